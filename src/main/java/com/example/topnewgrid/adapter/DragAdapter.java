/*
 * An adapter for channel grid cells that shows each channel's name. Two settings hide a cell
 * without removing it. isVisible false hides the last cell, and removePosition hides one marked
 * position. remove() then deletes the marked item and clears the mark. The list belongs to the
 * caller, and addItem and remove change it in place.
 */
package com.example.topnewgrid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytadex.avd.R;
import com.example.topnewgrid.bean.ChannelItem;

import java.util.List;

/**
 * 用户已选频道的格子。移动频道时：新加的最后一格先隐藏(setVisible(false))，等飞过来的副本落下再显示；
 * 被移走的格子由setRemove标出并隐藏，动画结束后remove()真正删除。
 */
public class DragAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held as given and changed in place by addItem and remove.
	 */
	private List<ChannelItem> channelList;
	/** 最后一格是否显示 */
	private boolean isVisible = true;
	/** 要删除的位置，-1为没有 */
	private int removePosition = -1;

	public DragAdapter(Context context, List<ChannelItem> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled views are reused; only new cells are inflated.
			convertView = LayoutInflater.from(context).inflate(R.layout.channel_grid_item, null);
		}
		TextView item_text = (TextView) convertView.findViewById(R.id.text_item);
		item_text.setText(getItem(position).getName());
		// Hidden cells are INVISIBLE rather than GONE, so they keep their grid slot. For example,
		// with 5 items and isVisible false, position 4 is hidden.
		boolean hidden = (!isVisible && position == channelList.size() - 1) || position == removePosition;
		item_text.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	/** 添加到最后一个 */
	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	public void setVisible(boolean visible) {
		// Only sets the flag and does not call notifyDataSetChanged. The change shows when cells
		// are next bound.
		isVisible = visible;
	}

	/** 标出要删除的位置 */
	public void setRemove(int position) {
		removePosition = position;
		notifyDataSetChanged();
	}

	/** 删除setRemove标出的频道 */
	public void remove() {
		// With no mark, this only refreshes.
		if (removePosition >= 0) {
			// removePosition is an int, so this removes by index.
			channelList.remove(removePosition);
		}
		removePosition = -1;
		notifyDataSetChanged();
	}
}
