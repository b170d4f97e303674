/*
 * Carries the news_list of NewsListEntity items, and toString prints that list through ArrayList's
 * own toString.
 */
package com.dalmerix.entity;

import java.util.ArrayList;

/**
 * 头条新闻 <新闻列表> 头部基本信息实体类
 */
public class HeadlinesBaseEntity {
	private ArrayList<NewsListEntity> news_list;

	public ArrayList<NewsListEntity> getNews_list() {
		return news_list;
	}

	public void setNews_list(ArrayList<NewsListEntity> news_list) {
		this.news_list = news_list;
	}

	@Override
	public String toString() {
		return "HeadlinesBaseEntity [news_list=" + news_list + "]";
	}
}
