/*
 * Holds a news item's title, source and time, its collected flag and its comment list, all read
 * through getters.
 */
package com.dalmerix.entity;

import java.util.ArrayList;

/**
 * 评论列表数据：新闻信息和评论
 */
public class CommentDataEntity {

	private String title;
	private String source;
	private String time;
	private int has_collected;
	private ArrayList<CommentListEntity> list;

	public String getTitle() {
		return title;
	}

	public String getSource() {
		return source;
	}

	public String getTime() {
		return time;
	}

	public int getHas_collected() {
		return has_collected;
	}

	/**
	 * has_collected is the only field with a setter, so the collected flag can be changed in place
	 * without rebuilding the object.
	 */
	public void setHas_collected(int has_collected) {
		this.has_collected = has_collected;
	}

	public ArrayList<CommentListEntity> getList() {
		return list;
	}
}
