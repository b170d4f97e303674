/*
 * Holds one popular comment: the author's avatar and name, the content, the time, and a like count
 * with a flag.
 */
package com.dalmerix.entity;

/**
 * 热门评论
 */
public class CommentEntity {

	private int id;
	private String avatar;
	private String userName;
	private String content;
	private String time;
	private int zanNum;
	private int has_zan;

	public int getId() {
		return id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUserName() {
		return userName;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public int getZanNum() {
		return zanNum;
	}

	/**
	 * Only zanNum and has_zan have setters, so these two can change in place. Every other field is
	 * read-only.
	 */
	public void setZanNum(int zanNum) {
		this.zanNum = zanNum;
	}

	public int getHas_zan() {
		return has_zan;
	}

	public void setHas_zan(int has_zan) {
		this.has_zan = has_zan;
	}
}
