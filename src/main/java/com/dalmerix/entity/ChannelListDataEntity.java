/*
 * Wraps a single cate_one_list of CateOneList items, the same field and accessors that ChannelData
 * has.
 */
package com.dalmerix.entity;

import com.dalmerix.bean.CateOneList;

import java.util.ArrayList;

public class ChannelListDataEntity {

	private ArrayList<CateOneList> cate_one_list;

	public ArrayList<CateOneList> getCate_one_list() {
		return cate_one_list;
	}

	public void setCate_one_list(ArrayList<CateOneList> cate_one_list) {
		this.cate_one_list = cate_one_list;
	}

}
