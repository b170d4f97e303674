/*
 * Holds one channel's data: an int id, a title and two int values, is_ordered and is_same, each
 * with a plain getter and setter.
 */
package com.dalmerix.entity;

public class ChannelEntity {

	private int id;
	private String title;
	private int is_ordered;

	private int is_same;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIs_ordered() {
		return is_ordered;
	}

	public void setIs_ordered(int is_ordered) {
		this.is_ordered = is_ordered;
	}

	public int getIs_same() {
		return is_same;
	}

	public void setIs_same(int is_same) {
		this.is_same = is_same;
	}

	/**
	 * Prints all four fields in one bracketed line; a null title prints as the text null.
	 */
	@Override
	public String toString() {
		return "ChannelEntity [id=" + id + ", title=" + title + ", is_ordered=" + is_ordered + ", is_same=" + is_same
				+ "]";
	}

}
