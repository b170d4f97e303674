/*
 * Pairs an int s with a MyChannelDataEntity payload and prints both in toString.
 */
package com.dalmerix.entity;

/**
 * 我的频道接口返回
 */
public class MyChannelCallbackEntity {

	private int s;
	private MyChannelDataEntity data;

	public int getS() {
		return s;
	}

	public MyChannelDataEntity getData() {
		return data;
	}

	@Override
	public String toString() {
		// The data part prints through that object's own toString, or as "null" when it is
		// missing.
		return "MyChannelCallbackEntity [s=" + s + ", data=" + data + "]";
	}
}
