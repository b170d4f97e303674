/*
 * Pairs an int s with a HeadlinesBaseEntity data field; toString nests the data object's own
 * toString output inside its brackets.
 */
package com.dalmerix.entity;

/**
 * 头条新闻 <新闻列表> 头部实体类
 */
public class HeadlinesContentEntity {
	private int s;
	private HeadlinesBaseEntity data;

	public int getS() {
		return s;
	}

	public void setS(int s) {
		this.s = s;
	}

	public HeadlinesBaseEntity getData() {
		return data;
	}

	public void setData(HeadlinesBaseEntity data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "HeadlinesContentEntity [s=" + s + ", data=" + data + "]";
	}
}
