/*
 * Wraps one list of NewsListEntity items, the same element type that HeadlinesBaseEntity keeps
 * under news_list.
 */
package com.dalmerix.entity;

import java.util.ArrayList;

public class NewsListDataEntity {

	private ArrayList<NewsListEntity> list;

	public ArrayList<NewsListEntity> getList() {
		return list;
	}

	public void setList(ArrayList<NewsListEntity> list) {
		this.list = list;
	}

}
