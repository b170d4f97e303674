/*
 * A channel record with an id, name, order, selected flag and channel id. Only the name and
 * channel id can be read here, and only the selected flag can be changed. The four-argument
 * constructor leaves id at 0.
 */
package com.example.topnewgrid.bean;

/**
 * 频道，本地以KJDB存表：id为自增主键，selected为1表示用户已选。
 */
public class ChannelItem {

	private int id;
	private String name;
	private int orderId;
	/**
	 * An int flag, as the comment on the class describes.
	 */
	private int selected;
	private int channel_id;

	public ChannelItem() {
	}

	public ChannelItem(String name, int orderId, int selected, int channel_id) {
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
		this.channel_id = channel_id;
	}

	public String getName() {
		return name;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getChannel_id() {
		return channel_id;
	}
}
