/*
 * Wraps one list of CollectList items; the setter keeps the caller's list itself, not a copy.
 */
package com.dalmerix.entity;

import com.dalmerix.bean.CollectList;

import java.util.ArrayList;

public class CollectData {

	private ArrayList<CollectList> list;

	public ArrayList<CollectList> getList() {
		return list;
	}

	public void setList(ArrayList<CollectList> list) {
		this.list = list;
	}
}
