/*
 * Pairs an int s with a NewsDetailDataEntity payload, with getters only.
 */
package com.dalmerix.entity;

/**
 * 新闻详情接口返回
 */
public class NewsDetailCallbackEntity {

	private int s;
	private NewsDetailDataEntity data;

	public int getS() {
		return s;
	}

	public NewsDetailDataEntity getData() {
		return data;
	}
}
