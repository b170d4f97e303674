/*
 * Shows at most the first three comments of the list as hot comments, each with avatar, name,
 * time, text and praise count, and a divider under every row except the third. Tapping the praise
 * label opens the login screen for a logged-out user. Otherwise it sends one praise request, or
 * shows a toast if the comment was already praised. A successful reply updates the bound holder
 * and the entity's count and flag in place without a full rebind.
 */
package com.dalmerix.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmerix.entity.BaseEntity;
import com.dalmerix.entity.CommentEntity;
import com.dalmerix.init.BaseActivity;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.PraiseCommentService;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.FileUtil;
import com.dalmerix.utils.PhotoUtils;
import com.dalmerix.utils.StringUtil;
import com.dalmerix.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytadex.avd.LoginActivity;
import com.cytadex.avd.R;

import java.util.ArrayList;

public class CommentHotAdapter extends BaseAdapter {
	private Context context;
	private BaseActivity activity;
	private ArrayList<CommentEntity> data;
	
	public CommentHotAdapter(Context context,ArrayList<CommentEntity> data){
		this.context=context;
		this.data=data;
		// The context must be a BaseActivity; gotoActivity also starts from it and casts it to
		// Activity.
		activity =(BaseActivity) context;
	}

	@Override
	public int getCount() {
		// The row count is capped at three: a list of 5 gives 3, a list of 2 gives 2, and null
		// gives 0.
		int count=0;
		if(data==null){
			count=0;
		}else if(data.size()>=3){
			count=3;
		}else{
			count=data.size();
		}
		return count;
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
		CommentEntity entity =data.get(position);
		ViewHolder viewHolder =null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.comment_item, null);
			viewHolder =new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder =(ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(entity.getAvatar(), viewHolder.rivUserImage,PhotoUtils.myPicImageOptions);
		viewHolder.tvContent.setText(StringUtil.formatString(entity.getContent()));
		viewHolder.tvUserName.setText(StringUtil.formatString(entity.getUserName()));
		viewHolder.tvTime.setText(StringUtil.formatString(entity.getTime()));
		viewHolder.tvPraise.setText(StringUtil.formatString(""+entity.getZanNum()));
		// The icon shows as praised only for has_zan 1, while the label is selected for any value
		// except 0.
		if(entity.getHas_zan()==1){
			viewHolder.iv_zan.setImageBitmap(FileUtil
					.drawableToBitmap(context.getResources()
							.getDrawable(R.drawable.zan_h)));
		}else{
			viewHolder.iv_zan.setImageBitmap(FileUtil
					.drawableToBitmap(context.getResources()
							.getDrawable(R.drawable.zan)));
		}
		if(entity.getHas_zan()==0){
			viewHolder.tvPraise.setSelected(false);
		}else{
			viewHolder.tvPraise.setSelected(true);
		}
		// Position 2 is the last of the at most three rows, so its divider is hidden; the VISIBLE
		// branch restores the divider on a recycled row.
		if (position==2) {
			viewHolder.view_line.setVisibility(View.GONE);
		}else {
			viewHolder.view_line.setVisibility(View.VISIBLE);
		}
		viewHolder.tvPraise.setOnClickListener(new ClickHandler(position,viewHolder));
		return convertView;
	}
	
	class ClickHandler implements View.OnClickListener,HttpAysnResultInterface{
		private int position;
		private ViewHolder viewHolder;
		
		public ClickHandler(int position,ViewHolder viewHolder){
			this.position=position;
			this.viewHolder=viewHolder;
		}
		
		@Override
		public void onClick(View v){
			switch(v.getId()){
			// This case has no break, so it runs the same login and praise checks as tvPraise.
			case R.id.act_iv_zan:
				System.out.println("test");
			case R.id.tvPraise:
				// A logged-out user is sent to the login screen and no request is made.
				if(!DBService.isLogin()){
					gotoActivity(LoginActivity.class);
				}
				else if(data.get(position).getHas_zan()==0){
					praise();
				}else{
					activity.showToastText("你已赞过");
				}
				break;
			}
		}

		@Override
		public void dataCallBack(Object tag, int code, Object result) {
			if(result!=null){
				try{
					BaseEntity entity =(BaseEntity) result;
					if(activity.isSuccess(entity.getS())){
						viewHolder.tvPraise.setSelected(true);
						// Worked example: a zanNum of 7 becomes 8, is stored as an int and is
						// shown as "8", and the icon switches to the praised drawable.
						int total =data.get(position).getZanNum()+1;
						data.get(position).setZanNum(total);
						viewHolder.tvPraise.setText(""+total);
						viewHolder.iv_zan.setImageBitmap(FileUtil
								.drawableToBitmap(context.getResources()
										.getDrawable(R.drawable.zan_h)));
						// With has_zan set to 1, later taps show the toast instead of praising and
						// later binds show the praised state. No rebind is requested, so only the
						// holder captured at bind time changes on screen.
						data.get(position).setHas_zan(1);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		private void praise(){
			PraiseCommentService service =new PraiseCommentService(context, HttpTagUtil.PRAISE_COMMENT, this);
			service.praise(""+data.get(position).getId());
		}
		
	}

	/**
	 * Starts LoginActivity from the context with a slide-in-from-right transition; the context
	 * must be an Activity for the transition call.
	 */
	public void gotoActivity(Class<? extends Activity> activity) {
		
		
			Intent intent = new Intent(context, LoginActivity.class);
			this.context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.activity_enter_from_right,
					R.anim.activity_exit_to_left);
		
	}
	/**
	 * Caches the row's views, including the divider, once per inflated row.
	 */
	public class ViewHolder {
		RoundImageView rivUserImage;
		TextView tvUserName;
		TextView tvPraise;
		TextView tvTime;
		TextView tvContent;
		private ImageView iv_zan;
		private View view_line;
		
		public ViewHolder(View convertview){
			rivUserImage = (RoundImageView) convertview.findViewById(R.id.rivUserImage);
			tvUserName = (TextView) convertview.findViewById(R.id.tvUserName);
			tvPraise = (TextView) convertview.findViewById(R.id.tvPraise);
			tvTime = (TextView) convertview.findViewById(R.id.tvTime);
			tvContent = (TextView) convertview.findViewById(R.id.tvContent);
			iv_zan=(ImageView) convertview.findViewById(R.id.act_iv_zan);
			view_line = convertview.findViewById(R.id.view_line);
		}
	}
}
