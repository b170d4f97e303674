/*
 * Wraps one list of MyCommentEntity items behind a plain getter and setter.
 */
package com.dalmerix.entity;

import java.util.ArrayList;

public class MyCommentDataEntity {

	private ArrayList<MyCommentEntity> list;

	public ArrayList<MyCommentEntity> getList() {
		return list;
	}

	public void setList(ArrayList<MyCommentEntity> list) {
		this.list = list;
	}
}
