/*
 * Holds two separate lists of ChannelEntity, list and hot_list, each with its own getter and
 * setter.
 */
package com.dalmerix.entity;

import java.util.ArrayList;

public class MyChannelDataEntity {

	private ArrayList<ChannelEntity> list;

	private ArrayList<ChannelEntity> hot_list;

	public ArrayList<ChannelEntity> getList() {
		return list;
	}

	public void setList(ArrayList<ChannelEntity> list) {
		this.list = list;
	}

	public ArrayList<ChannelEntity> getHot_list() {
		return hot_list;
	}

	public void setHot_list(ArrayList<ChannelEntity> hot_list) {
		this.hot_list = hot_list;
	}

	/**
	 * Prints both lists in order, each element through ChannelEntity.toString; an unset list
	 * prints as null.
	 */
	@Override
	public String toString() {
		return "MyChannelDataEntity [list=" + list + ", hot_list=" + hot_list + "]";
	}

}
