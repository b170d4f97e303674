/*
 * Lists sub-channels, each with a title and an add button whose image and clickability follow the
 * entity's is_ordered flag. For a logged-in user, a tap sends an add-channel request, and the
 * reply marks the channel ordered on success. For a logged-out user, the channel is saved locally
 * through DBService and marked ordered at once. On either path a success calls the fragment's
 * addChannel and disables the button, which then shows the added image.
 */
package com.dalmerix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.topnewgrid.bean.ChannelItem;
import com.dalmerix.bean.CateTwoList;
import com.dalmerix.entity.UnLoginTokenCallbackEntity;
import com.dalmerix.frags.MoreChannelFragment;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.AddChannelService;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.StringUtil;
import com.cytadex.avd.R;

import java.util.ArrayList;

/**
 * 类似教育 资讯 长沙 等分类
 *
 */
public class MoreChannelAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<CateTwoList> twoLists;
	private MoreChannelFragment frag;

	public MoreChannelAdapter2(Context context, MoreChannelFragment frag, ArrayList<CateTwoList> twoLists) {
		this.context = context;
		this.twoLists = twoLists;
		this.frag = frag;
	}

	@Override
	public int getCount() {
		return twoLists == null ? 0 : twoLists.size();
	}

	@Override
	public Object getItem(int position) {
		return twoLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CateTwoList entity = twoLists.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.more_channel_item2, null);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_name.setText(StringUtil.formatString(entity.getTitle()));
		// A new handler on each bind ties the button to this row's position and holder.
		viewHolder.iv.setOnClickListener(new ClickHandler(position, viewHolder));
		if (entity.getIs_ordered()==1) {
			// setOnClickListener makes a view clickable, so disabling must come after it, as it
			// does here. The else branch re-enables taps because a recycled view may come from an
			// ordered row.
			viewHolder.iv.setClickable(false);
			viewHolder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_take_yes));
		}else {
			viewHolder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_take_no));
			viewHolder.iv.setClickable(true);
		}
		return convertView;
	}
	public class ViewHolder {
		private TextView tv_name;
		private  ImageView iv;
	}
	class ClickHandler implements View.OnClickListener,HttpAysnResultInterface{
		private int position;
		private ViewHolder viewHolder;
		public ClickHandler(int position,ViewHolder viewHolder){
			this.position=position;
			this.viewHolder=viewHolder;
		}
		@Override
		public void onClick(View v) {
			// A logged-in user goes through the server, and the row changes only when the reply
			// reports success.
			if (DBService.isLogin()) {
				//网络请求功能
				AddChannelService service = new AddChannelService(context, HttpTagUtil.GET_ADD_CHANNEL, this);
				service.get(twoLists.get(position).getId());
			}else {
				//本地保存数据
				CateTwoList cateTwoList = twoLists.get(position);
				ChannelItem record = new ChannelItem(cateTwoList.getTitle(),1, 1, cateTwoList.getId());
				DBService.upDateChannelInfo(record, 1);
				Toast.makeText(context,"添加频道成功" , Toast.LENGTH_SHORT).show();
				// The entity is updated first so a later rebind also shows it as ordered; then
				// this holder's button is disabled and the fragment is told.
				twoLists.get(position).setIs_ordered(1);
				viewHolder.iv.setClickable(false);
				viewHolder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_take_yes));
				frag.addChannel();
			}
		}
		@Override
		public void dataCallBack(Object tag, int code, Object result) {
			try{
				// The tag is the request tag given to the service, unboxed to an int. Other tags
				// are ignored, and any exception, such as a failed cast, is printed.
				switch (((Integer) tag).intValue()) {
					case HttpTagUtil.GET_ADD_CHANNEL:
						if(result!=null){
							UnLoginTokenCallbackEntity entity=(UnLoginTokenCallbackEntity)result;
							if(entity!=null){
								// Only status 200 counts as added; any other status shows a
								// failure toast and leaves the row unchanged.
								if(entity.getS()==200){
									frag.addChannel();
									Toast.makeText(context,"添加频道成功" , Toast.LENGTH_SHORT).show();
									twoLists.get(position).setIs_ordered(1);
									if (twoLists.get(position).getIs_ordered()==1) {
										viewHolder.iv.setClickable(false);
										viewHolder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_take_yes));
									}else {
										viewHolder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_take_no));
										viewHolder.iv.setClickable(true);
									}
								}else {
									Toast.makeText(context,"添加频道失败" , Toast.LENGTH_SHORT).show();
								}
							}
						}
						break;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
