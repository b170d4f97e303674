/*
 * Holds one cate_one_list of CateOneList items; the setter stores the caller's list itself and the
 * getter returns that same list.
 */
package com.dalmerix.bean;

import java.util.ArrayList;

public class ChannelData {

	private ArrayList<CateOneList> cate_one_list;

	public ArrayList<CateOneList> getCate_one_list() {
		return cate_one_list;
	}

	public void setCate_one_list(ArrayList<CateOneList> cate_one_list) {
		this.cate_one_list = cate_one_list;
	}

}
