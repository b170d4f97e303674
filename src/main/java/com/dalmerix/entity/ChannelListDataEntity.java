package com.dalmerix.entity;

import java.util.ArrayList;

/**
 * The getter returns the stored list itself, so caller changes show here.
 */
public class ChannelListDataEntity {

	private ArrayList<ChannelOneListEntity> cate_one_list;

	public ArrayList<ChannelOneListEntity> getCate_one_list() {
		return cate_one_list;
	}

	public void setCate_one_list(ArrayList<ChannelOneListEntity> cate_one_list) {
		this.cate_one_list = cate_one_list;
	}

}
