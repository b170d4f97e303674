/*
 * One news-list item as Gson reads it from JSON. Each field name must match the reply's key
 * exactly, including vedio, or Gson leaves that field null or zero.
 */
package com.dalmerix.entity;

import java.util.ArrayList;

/**
 * 新闻列表项；commentNum、like_num是文本；vedio非空时是视频新闻
 */
public class NewsListEntity {

	private int id;
	private int news_id;
	private String title;
	private String source;
	private String update_time;
	private String commentNum;
	private String like_num;
	/**
	 * Gson leaves this null when the key is absent, so check for null before reading its size.
	 */
	private ArrayList<String> img;
	private ArrayList<String> vedio;

	public int getId() {
		return id;
	}

	public int getNews_id() {
		return news_id;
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

	public String getCommentNum() {
		return commentNum;
	}

	public String getLike_num() {
		return like_num;
	}

	public ArrayList<String> getImg() {
		return img;
	}

	public ArrayList<String> getVedio() {
		return vedio;
	}
}
