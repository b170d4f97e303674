/*
 * Holds one first-level channel category: its id, title and list of second-level channels, with
 * getters only.
 */
package com.dalmerix.bean;

import java.util.ArrayList;

/**
 * 一级频道分类
 */
public class CateOneList {

	private int id;
	private String title;
	/**
	 * Second-level channels under this category. May be null if never filled.
	 */
	private ArrayList<CateTwoList> cate_two_list;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<CateTwoList> getCate_two_list() {
		return cate_two_list;
	}
}
