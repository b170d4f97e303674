/*
 * Pairs an int s with a CommentDataEntity payload, with getters only.
 */
package com.dalmerix.entity;

/**
 * 评论列表接口返回
 */
public class CommentListCallbackEntity {

	private int s;
	private CommentDataEntity data;

	public int getS() {
		return s;
	}

	public CommentDataEntity getData() {
		return data;
	}
}
