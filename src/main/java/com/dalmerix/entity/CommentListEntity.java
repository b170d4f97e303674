/*
 * Holds one comment row whose zan_total and has_zan are stored as text and turned into ints by
 * their getters.
 */
package com.dalmerix.entity;

/**
 * 评论列表项；zan_total、has_zan是文本，取值时转成int
 */
public class CommentListEntity {

	private int id;
	private String img;
	private String username;
	private String comment;
	private String time;
	private String zan_total;
	private String has_zan;

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getUsername() {
		return username;
	}

	public String getComment() {
		return comment;
	}

	public String getTime() {
		return time;
	}

	public int getZan_total() {
		// Parses on every call. "12" gives 12, while null or text such as "abc" throws
		// NumberFormatException.
		return Integer.parseInt(zan_total);
	}

	/**
	 * Stores the text as given, so a bad value only fails later when the getter parses it.
	 */
	public void setZan_total(String zan_total) {
		this.zan_total = zan_total;
	}

	public int getHas_zan() {
		return Integer.parseInt(has_zan);
	}

	public void setHas_zan(String has_zan) {
		this.has_zan = has_zan;
	}
}
