/*
 * Lists collected items (title, source, time) and lets the user remove one while edit mode is on.
 * setEditable only stores the flag, so rows pick it up when they are next bound, for example after
 * notifyDataSetChanged. Tapping a row's cancel button sends a cancel request for that row's id. On
 * a successful reply the handler removes the item from the same list the caller passed in and
 * redraws, so the caller and this adapter share that list.
 */
package com.dalmerix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmerix.bean.CollectList;
import com.dalmerix.entity.BaseEntity;
import com.dalmerix.init.BaseActivity;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.CancleCollectService;
import com.dalmerix.utils.StringUtil;
import com.cytadex.avd.R;

import java.util.ArrayList;

public class CollectAdapter extends BaseAdapter {
	private Context context;
	private BaseActivity activity;
	private ArrayList<CollectList> data;
	private boolean isEditable;

	public CollectAdapter(Context context, ArrayList<CollectList> data) {
		this.context = context;
		this.data = data;
		// The context must be a BaseActivity, or this cast fails; the activity is used for reply
		// status checks and toasts.
		activity =(BaseActivity) context;
	}
	
	public void setEditable(boolean isEditable){
		this.isEditable =isEditable;
	}

	@Override
	public int getCount() {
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
		CollectList entity = data.get(position);
		ViewHolder viewHolder = null;
		// Inflate only when no recycled row is offered; the holder is stored as the tag, so a
		// reused row skips the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_collect_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tvTitle.setText(StringUtil.formatString(entity.getTitle()));
		viewHolder.tvOriginal.setText(StringUtil.formatString(entity.getSource()));
		viewHolder.tvTime.setText(StringUtil.formatString(entity.getTime()));
		// A fresh handler on each bind ties the button to the row now shown, replacing the handler
		// left from the view's previous row.
		viewHolder.ivCancle.setOnClickListener(new ClickHandler(position));
		if(isEditable){
			// In edit mode the cancel button is shown and slides in from 200 px to the right, with
			// a bounce over 1000 ms, on each bind; a hidden view would not run the animation.
			// Outside edit mode it is hidden.
			viewHolder.ivCancle.setVisibility(View.VISIBLE);
			TranslateAnimation traM =new TranslateAnimation(200, 0, 0, 0);
			traM.setInterpolator(new BounceInterpolator());
			traM.setDuration(1000);
			viewHolder.ivCancle.startAnimation(traM);
			traM.setAnimationListener(new MyAnimationListener(viewHolder));
		}else{
			viewHolder.ivCancle.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Keeps the cancel button visible once the slide-in ends; the other two callbacks do nothing.
	 */
	class MyAnimationListener implements Animation.AnimationListener{
		
		ViewHolder holder;
		
		public MyAnimationListener(ViewHolder holder) {
			this.holder=holder;
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			holder.ivCancle.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
	}

	/**
	 * Caches the row's child views so each bind avoids repeated lookups.
	 */
	class ViewHolder {
		TextView tvTitle;
		TextView tvOriginal;
		TextView tvTime;
		TextView tvCommentNum;
		View ivCancle;

		public ViewHolder(View convertview) {
			tvTitle = (TextView) convertview.findViewById(R.id.tvTitle);
			tvOriginal = (TextView) convertview.findViewById(R.id.tvOriginal);
			tvTime = (TextView) convertview.findViewById(R.id.tvTime);
			tvCommentNum = (TextView) convertview.findViewById(R.id.tvCommentNum);
			ivCancle = convertview.findViewById(R.id.ivCancle);
		}
	}
	
	/**
	 * One handler per bound row, serving as both the button's click listener and the callback for
	 * the cancel request it sends.
	 */
	class ClickHandler implements View.OnClickListener,HttpAysnResultInterface{
		private int position;
		// The row being cancelled, kept because an earlier reply may shift the positions.
		private CollectList item;
		
		public ClickHandler(int position){
			this.position=position;
		}
		@Override
		public void onClick(View v){
			switch(v.getId()){
			case R.id.ivCancle:
				cancleCollect();
				break;
			}
		}
		
		private void cancleCollect(){
			CancleCollectService service =new CancleCollectService(context, HttpTagUtil.CANCLE_COLLECT, this);
			item = data.get(position);
			// The id goes out as a decimal string, and the reply comes back to dataCallBack on
			// this same handler.
			service.cancle(""+item.getId());
		}

		@Override
		public void dataCallBack(Object tag, int code, Object result) {
			// A null result, or a status that isSuccess rejects, leaves the list and the screen
			// unchanged.
			if(result!=null){
				BaseEntity entity =(BaseEntity) result;
				if(activity.isSuccess(entity.getS())){
					activity.showToastText("取消成功收藏");
					// Removing by object and then calling notifyDataSetChanged rebinds every row,
					// so each remaining handler gets its new position.
					data.remove(item);
					notifyDataSetChanged();
				}
			}
		}
		
	}
}
