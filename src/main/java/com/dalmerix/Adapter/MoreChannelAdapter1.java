/*
 * Lists first-level categories as text rows and marks one row as selected. The selected index
 * comes from the constructor or setSelectedPosition, and getView compares every position against
 * it.
 */
package com.dalmerix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmerix.bean.CateOneList;
import com.dalmerix.utils.StringUtil;
import com.cytadex.avd.R;

import java.util.ArrayList;

/**
 * 一级分类，选中的一项用A_color标出
 *
 */
public class MoreChannelAdapter1 extends BaseAdapter {
	private Context context;
	private ArrayList<CateOneList> oneLists;
	/**
	 * Index of the highlighted row. A value outside 0 to count-1 highlights nothing.
	 */
	private int selectedPosition;

	public MoreChannelAdapter1(Context context, ArrayList<CateOneList> oneLists, int selectedPosition) {
		this.context = context;
		this.oneLists = oneLists;
		this.selectedPosition = selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		// Only stores the index. The caller must call notifyDataSetChanged to redraw the rows.
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return oneLists == null ? 0 : oneLists.size();
	}

	@Override
	public Object getItem(int position) {
		return oneLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.more_channel_item1, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(StringUtil.formatString(oneLists.get(position).getTitle()));
		// Both colors are set for every row, selected or not, because a recycled view would
		// otherwise keep the colors of the row it showed before.
		boolean selected = position == selectedPosition;
		tv_name.setTextColor(context.getResources().getColor(selected ? R.color.A_color : R.color.B_color));
		convertView.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.color_00000000));
		return convertView;
	}
}
