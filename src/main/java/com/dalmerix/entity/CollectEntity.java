/*
 * Pairs an int s with a CollectData payload, with getters only.
 */
package com.dalmerix.entity;

/**
 * 我的收藏接口返回
 */
public class CollectEntity {

	private int s;
	private CollectData data;

	public int getS() {
		return s;
	}

	public CollectData getData() {
		return data;
	}
}
