/*
 * Gson fills this from the news-list reply in GetNewsListService; it has getters only, so nothing
 * else sets it.
 */
package com.dalmerix.entity;

import java.util.ArrayList;

/**
 * 新闻列表接口返回
 */
public class NewsListCallbackEntity {

	private int s;
	private ArrayList<NewsListEntity> data;

	public int getS() {
		return s;
	}

	public ArrayList<NewsListEntity> getData() {
		return data;
	}
}
