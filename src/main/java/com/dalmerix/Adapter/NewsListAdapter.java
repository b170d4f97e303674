/*
 * Binds a list of news entities to adapter rows, choosing one of four row layouts per item from
 * its video and image lists. getItemViewType classifies each entity. getView then inflates or
 * recycles the matching layout, caches its child views in a holder stored as the view's tag, and
 * fills in title, source, time, comment count and like count. Each row also gets a click handler
 * that greys the title and opens the detail screen with the news id and the first image URL. The
 * type is recomputed from the same position in getView and in the handler, so both pick the same
 * holder.
 */
package com.dalmerix.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmerix.entity.NewsListEntity;
import com.dalmerix.frags.FragChannel;
import com.dalmerix.utils.PhotoUtils;
import com.dalmerix.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytadex.avd.NewsDetailActivity;
import com.cytadex.avd.R;

import java.util.ArrayList;

/**
 * 新闻列表adapter,使用ViewHolder模式
 */
public class NewsListAdapter extends BaseAdapter {
	/**
	 * Used to inflate row layouts and to read color resources.
	 */
	private Context context;
	/**
	 * The caller's list is kept by reference. getCount treats null as empty, but getItem,
	 * getItemViewType and getView index it directly.
	 */
	private ArrayList<NewsListEntity> data;
	/**
	 * Must match the number of MODE_ constants, because every type returned by getItemViewType has
	 * to lie in 0 to TYPE_NUM - 1 for the adapter's view recycling to work.
	 */
	private final int TYPE_NUM = 4;// 定义类型数量
	/**
	 * These values double as view type ids, so they must stay distinct and within 0..3.
	 */
	private final int MODE_NO_PIC = 0;
	private final int MODE_SIN_PIC = 1;
	private final int MODE_MUL_PIC = 2;
	private final int MODE_VIDEO = 3;
	// 无图holder
	class NoPicHolder {
		TextView tvTitle;
		TextView tvOriginal;
		TextView tvTime;
		TextView tvCommentNum;
		ImageView iv_comment;
		ImageView iv_like;
		TextView tv_like;
		/**
		 * Looks up the child views once per inflated row, so rebinding a recycled row skips
		 * findViewById.
		 */
		public NoPicHolder(View convertView) {
			tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			tvOriginal = (TextView) convertView.findViewById(R.id.tvOriginal);
			tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			tvCommentNum = (TextView) convertView.findViewById(R.id.tvCommentNum);
			iv_comment=(ImageView) convertView.findViewById(R.id.frag_iv_comment);
			iv_like=(ImageView) convertView.findViewById(R.id.frag_iv_like);
			tv_like=(TextView) convertView.findViewById(R.id.frag_tv_like);
		}
	}

	// 单图holder
	class SingleHolder {
		ImageView ivNewsSingle;
		TextView tvTitle;
		TextView tvOriginal;
		TextView tvTime;
		TextView tvCommentNum;
		ImageView iv_comment;
		ImageView iv_like;
		TextView tv_like;
		public SingleHolder(View convertView) {
			ivNewsSingle = (ImageView) convertView.findViewById(R.id.ivNewsSingle);
			tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			tvOriginal = (TextView) convertView.findViewById(R.id.tvOriginal);
			tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			tvCommentNum = (TextView) convertView.findViewById(R.id.tvCommentNum);
			iv_comment=(ImageView) convertView.findViewById(R.id.frag_iv_comment);
			iv_like=(ImageView) convertView.findViewById(R.id.frag_iv_like);
			tv_like=(TextView) convertView.findViewById(R.id.frag_tv_like);
		}
	}

	

	// 视频holder
	class VideoHolder {
		TextView tvTitle;
		TextView tvOriginal;
		TextView tvTime;
		TextView tvCommentNum;
		ImageView iv_comment;
		ImageView iv_like;
		TextView tv_like;
		public VideoHolder(View convertView) {
			tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			tvOriginal = (TextView) convertView.findViewById(R.id.tvOriginal);
			tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			tvCommentNum = (TextView) convertView.findViewById(R.id.tvCommentNum);
			// The video layout's icon at frag_iv_video is stored as iv_comment, so the
			// comment-count visibility logic in getView shows and hides that icon.
			iv_comment=(ImageView) convertView.findViewById(R.id.frag_iv_video);
			iv_like=(ImageView) convertView.findViewById(R.id.frag_iv_like);
			tv_like=(TextView) convertView.findViewById(R.id.frag_tv_like);
		}
	}

	// 构造
	public NewsListAdapter(Context context, ArrayList<NewsListEntity> data) {
		this.context = context;
		this.data = data;

	}

	@Override
	public int getCount() {
		// Reports zero rows when no list was supplied.
		return (data == null) ? 0 : data.size();
	}

	@Override
	public Object getItem(int index) {
		// Unlike getCount, this has no null guard and throws for a null list or an out-of-range
		// index.
		return data.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so ids change when the list is reordered.
		return index;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_NUM;
	}

	@Override
	public int getItemViewType(int position) {
		// The checks run in order, so any video entry wins over images. Image counts of 1, 0 and 3
		// or more map to single, no-picture and multiple. A null image list, or exactly two
		// images, falls through to the no-picture default; for example, no video and 2 images
		// gives MODE_NO_PIC.
		NewsListEntity entity = data.get(position);
		if (entity.getVedio() != null && entity.getVedio().size() > 0) {
			return MODE_VIDEO;// 视频新闻
		} else if (entity.getImg() != null && entity.getImg().size() == 1) {
			return MODE_SIN_PIC;// 单图新闻
		} else if (entity.getImg() != null && entity.getImg().size() >= 3) {
			return MODE_MUL_PIC;// 多图新闻
		} else if (entity.getImg() != null && entity.getImg().size() == 0) {
			return MODE_NO_PIC;// 无图新闻
		}

		return MODE_NO_PIC;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder for this row's type is assigned below; the other three stay null.
		final NewsListEntity entity = data.get(position);
		VideoHolder videoHolder = null;
		MultipleHolder multipleHolder = null;
		SingleHolder singleHolder = null;
		NoPicHolder noPicHolder = null;
		String like_num = "";
		
		// A recycled convertView always comes from a row of the same view type, which is what
		// keeps the getTag casts below matching their holder classes.
		switch (getItemViewType(position)) {
		case MODE_NO_PIC:
			if (convertView == null) {
				// Inflated with a null parent, so layout params on the XML root are not applied to
				// the row.
				convertView = LayoutInflater.from(context).inflate(R.layout.news_list_no_pic, null);
				noPicHolder = new NoPicHolder(convertView);

				convertView.setTag(noPicHolder);
			} else {
				noPicHolder = (NoPicHolder) convertView.getTag();
			}

			noPicHolder.tvTitle.setText(StringUtil.formatString(entity.getTitle()));
			// The title color is reset on every bind because the click handler turns it grey, and
			// a recycled row would otherwise keep that color.
			noPicHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
			noPicHolder.tvOriginal.setText(StringUtil.formatString(entity.getSource()));
			noPicHolder.tvTime.setText(StringUtil.formatString(entity.getUpdate_time()));
			// The comment count and its icon are hidden for null, empty or "0". For example, "12"
			// shows both, with the text 12.
			if (((entity.getCommentNum() == null) || ("".equals(entity.getCommentNum())))||"0".equals(entity.getCommentNum())) {
				noPicHolder.tvCommentNum.setVisibility(View.GONE);
				noPicHolder.iv_comment.setVisibility(View.GONE);
			} else {
				noPicHolder.tvCommentNum.setText(StringUtil.formatString(entity.getCommentNum()));
				noPicHolder.iv_comment.setVisibility(View.VISIBLE);
				noPicHolder.tvCommentNum.setVisibility(View.VISIBLE);
			}
			like_num = "";
			// Empty or null like counts are displayed as 0.
			if ("".equals(entity.getLike_num())) {
				like_num = "0";
			} else if (entity.getLike_num() == null) {
				like_num = "0";
			} else {
				like_num = entity.getLike_num();
			}
			noPicHolder.tv_like.setText(like_num);
			break;

		case MODE_SIN_PIC:
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.news_list_single, null);
				singleHolder = new SingleHolder(convertView);
				convertView.setTag(singleHolder);
			} else {
				singleHolder = (SingleHolder) convertView.getTag();
			}

			// 没有配图时隐藏imageView,有配图再显示。
			if (entity.getImg().size() == 0) {
				singleHolder.ivNewsSingle.setVisibility(View.GONE);
			} else {
				singleHolder.ivNewsSingle.setVisibility(View.VISIBLE);
				// Loads the first URL asynchronously through the shared ImageLoader instance,
				// using the common display options from PhotoUtils.
				ImageLoader.getInstance().displayImage(entity.getImg().get(0), singleHolder.ivNewsSingle, PhotoUtils.normalImageOptions);
			}
			singleHolder.tvTitle.setText(StringUtil.formatString(entity.getTitle()));
			singleHolder.tvOriginal.setText(StringUtil.formatString(entity.getSource()));
			singleHolder.tvTime.setText(StringUtil.formatString(entity.getUpdate_time()));
			if (((entity.getCommentNum() == null) || ("".equals(entity.getCommentNum())))||"0".equals(entity.getCommentNum())) {
				singleHolder.tvCommentNum.setVisibility(View.GONE);
				singleHolder.iv_comment.setVisibility(View.GONE);
			} else {
				singleHolder.tvCommentNum.setText(StringUtil.formatString(entity.getCommentNum()));
				singleHolder.iv_comment.setVisibility(View.VISIBLE);
				singleHolder.tvCommentNum.setVisibility(View.VISIBLE);
			}
			like_num = "";
			if ("".equals(entity.getLike_num())) {
				like_num = "0";
			} else if (entity.getLike_num() == null) {
				like_num = "0";
			} else {
				like_num = entity.getLike_num();
			}
			singleHolder.tv_like.setText(like_num);
			// Here the title color reset comes after the counts, but the result is the same as in
			// the other branches.
			singleHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
			break;

		case MODE_MUL_PIC:
			if (convertView == null) {
				// Same inflate-or-reuse pattern as the other types, using the three-image layout.
				convertView = LayoutInflater.from(context).inflate(R.layout.news_list_multiple, null);
				multipleHolder = new MultipleHolder(convertView);
				convertView.setTag(multipleHolder);
			} else {
				multipleHolder = (MultipleHolder) convertView.getTag();
			}

			// Indexes 0 to 2 are in range because this type requires at least three images. Any
			// images past the third are not shown.
			ImageLoader.getInstance().displayImage(entity.getImg().get(0), multipleHolder.ivNewsMul1, PhotoUtils.normalImageOptions);
			ImageLoader.getInstance().displayImage(entity.getImg().get(1), multipleHolder.ivNewsMul2, PhotoUtils.normalImageOptions);
			ImageLoader.getInstance().displayImage(entity.getImg().get(2), multipleHolder.ivNewsMul3, PhotoUtils.normalImageOptions);

			multipleHolder.tvTitle.setText(StringUtil.formatString(entity.getTitle()));
			multipleHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
			multipleHolder.tvOriginal.setText(StringUtil.formatString(entity.getSource()));
			multipleHolder.tvTime.setText(StringUtil.formatString(entity.getUpdate_time()));
			if (((entity.getCommentNum() == null) || ("".equals(entity.getCommentNum())))||"0".equals(entity.getCommentNum())) {
				multipleHolder.tvCommentNum.setVisibility(View.GONE);
				multipleHolder.iv_comment.setVisibility(View.GONE);
			} else {
				multipleHolder.tvCommentNum.setText(StringUtil.formatString(entity.getCommentNum()));
				multipleHolder.iv_comment.setVisibility(View.VISIBLE);
				multipleHolder.tvCommentNum.setVisibility(View.VISIBLE);
			}
			like_num = "";
			if ("".equals(entity.getLike_num())) {
				like_num = "0";
			} else if (entity.getLike_num() == null) {
				like_num = "0";
			} else {
				like_num = entity.getLike_num();
			}
			multipleHolder.tv_like.setText(like_num);
			break;

		case MODE_VIDEO:
			if (convertView == null) {
				// Inflates the video layout, whose holder stores no image view.
				convertView = LayoutInflater.from(context).inflate(R.layout.news_list_vedio, null);
				videoHolder = new VideoHolder(convertView);
				convertView.setTag(videoHolder);
			} else {
				videoHolder = (VideoHolder) convertView.getTag();
			}

			videoHolder.tvTitle.setText(StringUtil.formatString(entity.getTitle()));
			videoHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
			videoHolder.tvOriginal.setText(StringUtil.formatString(entity.getSource()));
			videoHolder.tvTime.setText(StringUtil.formatString(entity.getUpdate_time()));
			if (((entity.getCommentNum() == null) || ("".equals(entity.getCommentNum())))||"0".equals(entity.getCommentNum())) {
				videoHolder.tvCommentNum.setVisibility(View.GONE);
				videoHolder.iv_comment.setVisibility(View.GONE);
			} else {
				videoHolder.tvCommentNum.setText(StringUtil.formatString(entity.getCommentNum()));
				videoHolder.iv_comment.setVisibility(View.VISIBLE);
				videoHolder.tvCommentNum.setVisibility(View.VISIBLE);
			}
			like_num = "";
			if ("".equals(entity.getLike_num())) {
				like_num = "0";
			} else if (entity.getLike_num() == null) {
				like_num = "0";
			} else {
				like_num = entity.getLike_num();
			}
			videoHolder.tv_like.setText(like_num);
			break;
		}
		// Final copies let the anonymous listener capture the holders; only the one matching this
		// row's type is non-null.
		final VideoHolder videoHolder2 = videoHolder;
		final MultipleHolder multipleHolder2 = multipleHolder;
		final SingleHolder singleHolder2 = singleHolder;
		final NoPicHolder noPicHolder2 = noPicHolder;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recomputes the type from the same position, so it selects the holder that the
				// switch above assigned.
				switch (getItemViewType(position)) {
				case MODE_NO_PIC:
					// Greys the title to mark the item as opened. The next bind of this row view
					// resets it to color_333333.
					if (noPicHolder2.tvTitle != null) {
                        noPicHolder2.tvTitle.setTextColor(context.getResources().getColor(R.color.color_999999));
                    }
					break;
				case MODE_SIN_PIC:
					if (singleHolder2.tvTitle != null) {
                        singleHolder2.tvTitle.setTextColor(context.getResources().getColor(R.color.color_999999));
                    }
					break;
				case MODE_MUL_PIC:
					if (multipleHolder2.tvTitle != null) {
                        multipleHolder2.tvTitle.setTextColor(context.getResources().getColor(R.color.color_999999));
                    }
					break;
				case MODE_VIDEO:
					if (videoHolder2.tvTitle != null) {
                        videoHolder2.tvTitle.setTextColor(context.getResources().getColor(R.color.color_999999));
                    }
					break;
				default:
					break;
				}
				// The detail screen receives the news id under "newsId" and the first image URL
				// under "imageUrl", or an empty string when the image list is null or empty.
				Bundle bundle = new Bundle();
				bundle.putInt("newsId", entity.getId());
				String strImg = "";
				if ((entity.getImg() != null) && (entity.getImg().size() > 0)) {
					strImg = entity.getImg().get(0);
				}
				bundle.putString("imageUrl", strImg);
				// Passes NewsDetailActivity and the bundle to the toActivity call on the object
				// returned by FragChannel.getChannel.
				FragChannel.getChannel().toActivity(NewsDetailActivity.class, bundle);
			}
		});
		// The listener is replaced on each bind, so a recycled row always opens the entity
		// currently bound to it.
		return convertView;
	}

	// 三图
	class MultipleHolder {
		/**
		 * Three image slots, filled in getView from the first three URLs of the entity's image
		 * list.
		 */
		ImageView ivNewsMul1;
		ImageView ivNewsMul2;
		ImageView ivNewsMul3;
		TextView tvTitle;
		TextView tvOriginal;
		TextView tvTime;
		TextView tvCommentNum;
		ImageView iv_comment;
		ImageView iv_like;
		TextView tv_like;
		public MultipleHolder(View convertView) {
			ivNewsMul1 = (ImageView) convertView.findViewById(R.id.ivNewsMul1);
			ivNewsMul2 = (ImageView) convertView.findViewById(R.id.ivNewsMul2);
			ivNewsMul3 = (ImageView) convertView.findViewById(R.id.ivNewsMul3);
			tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			tvOriginal = (TextView) convertView.findViewById(R.id.tvOriginal);
			tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			tvCommentNum = (TextView) convertView.findViewById(R.id.tvCommentNum);
			iv_comment=(ImageView) convertView.findViewById(R.id.frag_iv_comment);
			iv_like=(ImageView) convertView.findViewById(R.id.frag_iv_like);
			tv_like=(TextView) convertView.findViewById(R.id.frag_tv_like);
		}
	}

}
