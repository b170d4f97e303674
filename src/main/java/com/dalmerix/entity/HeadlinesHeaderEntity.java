/*
 * Same shape as HeadlinesContentEntity, an int s beside a data object, but here data is a
 * HeadlinesHeaderBaseEntity that carries vendor info rather than a news list.
 */
package com.dalmerix.entity;

/**
 * 头条新闻 <顶部栏目> 头部实体类
 */
public class HeadlinesHeaderEntity {
	private int s;
	private HeadlinesHeaderBaseEntity data;

	@Override
	public String toString() {
		return "HeadlinesHeaderEntity [s=" + s + ", data=" + data + "]";
	}

	public int getS() {
		return s;
	}

	public void setS(int s) {
		this.s = s;
	}

	public HeadlinesHeaderBaseEntity getData() {
		return data;
	}

	public void setData(HeadlinesHeaderBaseEntity data) {
		this.data = data;
	}
}
