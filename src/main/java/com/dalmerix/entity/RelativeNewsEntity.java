/*
 * Read-only id, title and source of a related news item; with no setters, only reflection such as
 * Gson's can fill it.
 */
package com.dalmerix.entity;

/**
 * 相关新闻
 */
public class RelativeNewsEntity {

	private int id;
	private String title;
	private String source;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSource() {
		return source;
	}
}
