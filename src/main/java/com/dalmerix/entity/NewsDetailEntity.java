/*
 * Holds a news item's basic details. Most fields are read-only, and has_collected is the one field
 * with a setter.
 */
package com.dalmerix.entity;

/**
 * 新闻详情基本信息；like_num、has_liked是文本
 */
public class NewsDetailEntity {

	private int id;
	private String title;
	private String source;
	private String update_time;
	private String like_num;
	private String has_liked;
	private int commentNum;
	private int has_collected;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSource() {
		return source;
	}

	public String getUpdate_time() {
		return update_time;
	}

	/**
	 * Returned as raw text with no parsing. CommentListEntity, by contrast, turns its counts into
	 * ints.
	 */
	public String getLike_num() {
		return like_num;
	}

	public String getHas_liked() {
		return has_liked;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public int getHas_collected() {
		return has_collected;
	}

	public void setHas_collected(int has_collected) {
		this.has_collected = has_collected;
	}
}
