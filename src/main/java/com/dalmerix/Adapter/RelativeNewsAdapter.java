/*
 * Lists related news as rows of title and source. It caches each row's two text views in a
 * ViewHolder stored as the view's tag, so a recycled row skips the findViewById lookups.
 */
package com.dalmerix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmerix.entity.RelativeNewsEntity;
import com.dalmerix.utils.StringUtil;
import com.cytadex.avd.R;

import java.util.ArrayList;

/**
 * 相关新闻：标题和来源。
 */
public class RelativeNewsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RelativeNewsEntity> data;

	public RelativeNewsAdapter(Context context, ArrayList<RelativeNewsEntity> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list shows empty instead of throwing.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeNewsEntity entity = data.get(position);
		ViewHolder viewHolder = null;
		// A new row is inflated and its views are looked up once. A recycled row gets its holder
		// back from the tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.relative_news_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			viewHolder.tvOriginal = (TextView) convertView.findViewById(R.id.tvOriginal);
			// The tag is what lets the else branch find the views again when this row is reused.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set for every row so that a reused view never shows its earlier item.
		viewHolder.tvTitle.setText(StringUtil.formatString(entity.getTitle()));
		viewHolder.tvOriginal.setText(StringUtil.formatString(entity.getSource()));
		return convertView;
	}

	/**
	 * Holds the two text views found once per inflated row.
	 */
	class ViewHolder {
		TextView tvTitle;
		TextView tvOriginal;
	}
}
