/*
 * Binds comments (avatar, user name, time, text, praise count) to comment_item rows and lets the
 * user praise a comment once. Tapping the praise label checks the entity's has_zan flag. If it is
 * unset, a handler sends a praise request; otherwise a toast says the comment was already praised.
 * On a successful reply the handler updates the holder it was made with, raises the stored count,
 * sets the flag and rebinds, so the entity list holds the praise state.
 */
package com.dalmerix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmerix.entity.BaseEntity;
import com.dalmerix.entity.CommentListEntity;
import com.dalmerix.init.BaseActivity;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.PraiseCommentService;
import com.dalmerix.utils.FileUtil;
import com.dalmerix.utils.PhotoUtils;
import com.dalmerix.utils.StringUtil;
import com.dalmerix.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytadex.avd.R;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	private Context context;
	private BaseActivity activity;
	private ArrayList<CommentListEntity> data;
	
	public CommentAdapter(Context context,ArrayList<CommentListEntity> data){
		this.context=context;
		this.data=data;
		// The context must be a BaseActivity; it supplies the toasts and reply status checks.
		activity =(BaseActivity) context;
	}

	@Override
	public int getCount() {
		return data==null?0:data.size();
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
		CommentListEntity entity =data.get(position);
		ViewHolder viewHolder =null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.comment_item, null);
			viewHolder =new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder =(ViewHolder) convertView.getTag();
		}
		// Avatars load through the shared ImageLoader singleton, which must be initialized before
		// the first bind.
		ImageLoader.getInstance().displayImage(entity.getImg(), viewHolder.rivUserImage,PhotoUtils.myPicImageOptions);
		viewHolder.tvContent.setText(StringUtil.formatString(entity.getComment()));
		viewHolder.tvUserName.setText(StringUtil.formatString(entity.getUsername()));
		viewHolder.tvTime.setText(StringUtil.formatString(entity.getTime()));
		viewHolder.tvPraise.setText(StringUtil.formatString(""+entity.getZan_total())+"赞");
		// has_zan 0 means not yet praised. Any other value marks the praise label selected and
		// shows the praised icon.
		if(entity.getHas_zan()==0){
			viewHolder.tvPraise.setSelected(false);
			viewHolder.iv_zan.setImageResource(R.drawable.zan);
		}else{
			viewHolder.tvPraise.setSelected(true);
			viewHolder.iv_zan.setImageResource(R.drawable.zan_h);
		}
		// The handler captures both this position and this holder, and the reply later writes into
		// that holder directly.
		viewHolder.tvPraise.setOnClickListener(new ClickHandler(position,viewHolder));
		return convertView;
	}
	
	/**
	 * Per-row listener for the praise label that also receives the reply to the praise request it
	 * sends.
	 */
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
			case R.id.tvPraise:
				// Checking has_zan here keeps a second praise for the same comment from being sent
				// from this list.
				if(data.get(position).getHas_zan()==0){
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
						// Worked example: a zan_total of 4 gives 5, which is passed to
						// setZan_total as "5"; the label then shows the stored total followed by
						// 赞.
						int total =data.get(position).getZan_total()+1;
						data.get(position).setZan_total(total+"");
						viewHolder.tvPraise.setText(data.get(position).getZan_total()+"赞");
						viewHolder.iv_zan.setImageBitmap(FileUtil
								.drawableToBitmap(context.getResources()
										.getDrawable(R.drawable.zan_h)));
						// Marking the entity praised makes later taps and rebinds treat it as
						// already praised. The rebind also puts right a holder that has since
						// been reused for another row.
						data.get(position).setHas_zan("1");
						notifyDataSetChanged();
					}
				}catch(Exception e){
					// Any failure while handling the reply, such as a result that is not a
					// BaseEntity, is printed and otherwise ignored.
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Sends the comment's id as a string; the reply arrives at dataCallBack on this same
		 * handler.
		 */
		private void praise(){
			PraiseCommentService service =new PraiseCommentService(context, HttpTagUtil.PRAISE_COMMENT, this);
			service.praise(""+data.get(position).getId());
		}
		
	}

	/**
	 * Holds the row's views, looked up once when the row is inflated.
	 */
	public class ViewHolder {
		RoundImageView rivUserImage;
		TextView tvUserName;
		TextView tvPraise;
		TextView tvTime;
		TextView tvContent;
		private ImageView iv_zan;
		public ViewHolder(View convertview){
			rivUserImage = (RoundImageView) convertview.findViewById(R.id.rivUserImage);
			tvUserName = (TextView) convertview.findViewById(R.id.tvUserName);
			tvPraise = (TextView) convertview.findViewById(R.id.tvPraise);
			tvTime = (TextView) convertview.findViewById(R.id.tvTime);
			iv_zan=(ImageView) convertview.findViewById(R.id.act_iv_zan);
			tvContent = (TextView) convertview.findViewById(R.id.tvContent);
		}
	}
}
