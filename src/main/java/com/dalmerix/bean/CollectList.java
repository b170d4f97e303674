/*
 * Holds one favorite entry with a news id and its title, source and time as text, with getters
 * only.
 */
package com.dalmerix.bean;

/**
 * 收藏项，id是新闻id
 */
public class CollectList {

	private int id;
	private String title;
	private String source;
	private String time;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSource() {
		return source;
	}

	public String getTime() {
		return time;
	}
}
