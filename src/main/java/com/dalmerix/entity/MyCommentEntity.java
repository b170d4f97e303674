/*
 * Holds one of the user's comments, with every field kept as text, including news_id.
 */
package com.dalmerix.entity;

/**
 * 我的评论
 */
public class MyCommentEntity {

	private String news_id;
	private String title;
	private String comment;
	private String time;

	/**
	 * Returned as text, so MyCommentActivity parses it with Integer.parseInt before opening the
	 * news.
	 */
	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
