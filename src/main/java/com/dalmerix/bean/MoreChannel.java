/*
 * Pairs an int s with a ChannelData payload, with getters only.
 */
package com.dalmerix.bean;

/**
 * 更多频道接口返回
 */
public class MoreChannel {

	private int s;
	private ChannelData data;

	public int getS() {
		return s;
	}

	public ChannelData getData() {
		return data;
	}
}
