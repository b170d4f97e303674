/*
 * Pairs an int s with a MyCommentDataEntity payload, with getters only.
 */
package com.dalmerix.entity;

/**
 * 我的评论接口返回
 */
public class MyCommentCallbackEntity {

	private int s;
	private MyCommentDataEntity data;

	public int getS() {
		return s;
	}

	public MyCommentDataEntity getData() {
		return data;
	}
}
