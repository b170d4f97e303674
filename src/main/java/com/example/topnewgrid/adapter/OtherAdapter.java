/*
 * The DragAdapter behaviour under another name, with no members of its own.
 */
package com.example.topnewgrid.adapter;

import android.content.Context;

import com.example.topnewgrid.bean.ChannelItem;

import java.util.List;

/**
 * 其他频道的格子：格子与移动的方式都和用户频道一样。
 */
public class OtherAdapter extends DragAdapter {

	public OtherAdapter(Context context, List<ChannelItem> channelList) {
		super(context, channelList);
	}
}
