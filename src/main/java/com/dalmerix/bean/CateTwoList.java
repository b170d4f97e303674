/*
 * Holds a second-level channel with an id, a title and is_ordered. Only is_ordered has a setter,
 * so it is the one field that can change in place.
 */
package com.dalmerix.bean;

/**
 * 二级频道，is_ordered为1时已加入我的频道
 */
public class CateTwoList {

	private int id;
	private String title;
	private int is_ordered;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getIs_ordered() {
		return is_ordered;
	}

	public void setIs_ordered(int is_ordered) {
		this.is_ordered = is_ordered;
	}
}
