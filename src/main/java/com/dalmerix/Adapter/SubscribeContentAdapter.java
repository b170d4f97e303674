/*
 * Binds a list of news entities to list rows in four layouts: no image, one image, three images,
 * or video. getItemViewType picks the layout from each entity's video and image lists. getView
 * inflates that layout only when no recycled row is given, and it keeps the row's child views in
 * the matching holder stored as the row's tag. Each bind rewrites the title, source, time, comment
 * and like fields. It then installs a click listener that greys the title and opens the detail
 * screen with the news id and first image URL.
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
import com.dalmerix.utils.DensityUtil;
import com.dalmerix.utils.PhotoUtils;
import com.dalmerix.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytadex.avd.NewsDetailActivity;
import com.cytadex.avd.R;
import com.cytadex.avd.SubscribeActivity;

import java.util.ArrayList;

public class SubscribeContentAdapter extends BaseAdapter {

	/**
	 * Must equal the number of distinct values getItemViewType can return (0 to 3), because the
	 * list sizes its recycling pool from it and a type at or above it breaks row reuse.
	 */
	private final int TYPE_NUM = 4;

	/**
	 * 无图模式
	 */
	private final int MODE_NO_PIC = 0;

	/**
	 * 单图模式
	 */
	private final int MODE_SIN_PIC = 1;

	/**
	 * 多图模式
	 */
	private final int MODE_MUL_PIC = 2;

	/**
	 * 视频模式
	 */
	private final int MODE_VIDEO = 3;

	/**
	 * Used to inflate layouts, convert dip to pixels and look up title colours.
	 */
	private Context context;
	/**
	 * Held by reference and not copied, so the caller's list is the adapter's backing data; it may
	 * be null, which getCount treats as empty.
	 */
	private ArrayList<NewsListEntity> data;

	public SubscribeContentAdapter(Context context,
                                   ArrayList<NewsListEntity> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list never asks getView or getItemViewType about
		// it.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int index) {
		return data.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Ids follow the row position, not the news item, so they change when items are inserted
		// or removed.
		return index;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_NUM;
	}

	@Override
	public int getItemViewType(int position) {
		// A non-empty video list gives MODE_VIDEO whatever the images are. Otherwise exactly one
		// image gives MODE_SIN_PIC and three or more give MODE_MUL_PIC. Every other case (a null
		// image list, zero images, or exactly two) ends in MODE_NO_PIC. For example, no video and
		// four images: the first test fails, 1 == 4 fails, 3 <= 4 holds, so MODE_MUL_PIC.
		return (null != data.get(position).getVedio())
				&& (0 < data.get(position).getVedio().size()) ? MODE_VIDEO
				: (null != data.get(position).getImg())
						&& 1 == (data.get(position).getImg().size()) ? MODE_SIN_PIC
						: (null != data.get(position).getImg())
								&& 3 <= (data.get(position).getImg().size()) ? MODE_MUL_PIC
								: (null != data.get(position).getImg())
										&& 0 == (data.get(position).getImg()
												.size()) ? MODE_NO_PIC
										: MODE_NO_PIC;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Final so that the click listener opens the same item that this call binds.
		final NewsListEntity entity = data.get(position);

		// Only the holder for this row's type gets assigned; the other three stay null, and
		// onClick relies on recomputing the same type to reach the assigned one.
		NoPicHolder noPicHolder = null;
		SingleHolder singleHolder = null;
		MultipleHolder multipleHolder = null;
		VideoHolder videoHolder = null;
		// The list passes back as convertView only a row built earlier for the same view type, so
		// the tag cast in each branch finds the holder made for that layout.
		switch (getItemViewType(position)) {
		case MODE_NO_PIC:
			if (null == convertView) {
				// Inflated without a parent, so padding is set in code: 15dip left and right, 8dip
				// top and bottom, converted to pixels for the screen density. A recycled row keeps
				// this padding, so it is applied only at inflation.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_list_no_pic, null);
				convertView
						.setPadding(
								DensityUtil.dip2px(context, 15),
								DensityUtil.dip2px(context, 8),
								DensityUtil.dip2px(context, 15),
								DensityUtil.dip2px(context, 8));
				noPicHolder = new NoPicHolder(convertView);
				convertView.setTag(noPicHolder);
			} else {
				noPicHolder = (NoPicHolder) convertView.getTag();
			}
			noPicHolder.tvTitle
					.setText(StringUtil.formatString(entity.getTitle()));
			// The title colour is reset on every bind, because a click greys it on a view that
			// may later be reused for another item.
			noPicHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
			noPicHolder.tvOriginal.setText(StringUtil.formatString(entity
					.getSource()));
			noPicHolder.tvTime.setText(StringUtil.formatString(entity
					.getUpdate_time()));
			// A null, empty or "0" comment count hides both the count and its icon; any other
			// value shows both. Both branches set visibility because a recycled row may still
			// carry the other state from its previous item.
			if ((null == entity.getCommentNum() || ""
					.equals(entity.getCommentNum()))
					|| "0".equals(entity.getCommentNum())) {

				noPicHolder.tvCommentNum.setVisibility(View.GONE);
				noPicHolder.iv_comment.setVisibility(View.GONE);
			} else {
				noPicHolder.tvCommentNum.setText(StringUtil.formatString(entity
						.getCommentNum()));
				noPicHolder.iv_comment.setVisibility(View.VISIBLE);
				noPicHolder.tvCommentNum.setVisibility(View.VISIBLE);
			}

			// A missing like count, null or empty, shows as "0"; any other string is displayed as
			// given, with no check that it is numeric.
			String like_num = "";
			if ("".equals(entity.getLike_num())) {
				like_num = "0";
			} else if (null == entity.getLike_num()) {
				like_num = "0";
			} else {
				like_num = entity.getLike_num();
			}
			noPicHolder.tv_like.setText(like_num);
			break;
		case MODE_SIN_PIC:
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_list_single, null);
				convertView
						.setPadding(
								DensityUtil.dip2px(context, 15),
								DensityUtil.dip2px(context, 8),
								DensityUtil.dip2px(context, 15),
								DensityUtil.dip2px(context, 8));
				singleHolder = new SingleHolder(convertView);
				convertView.setTag(singleHolder);
			} else {
				singleHolder = (SingleHolder) convertView.getTag();
			}

			// This branch is reached only when the image list has one entry, so get(0) is the
			// picture shown; visibility is set explicitly because the row may be recycled.
			if (0 == entity.getImg().size()) {
				singleHolder.ivNewsSingle.setVisibility(View.GONE);
			} else {
				singleHolder.ivNewsSingle.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(entity.getImg().get(0),
						singleHolder.ivNewsSingle,
						PhotoUtils.normalImageOptions);
			}
			singleHolder.tvTitle
					.setText(StringUtil.formatString(entity.getTitle()));
			// Reset for the same reason as in the no-picture row: a title greyed by a click would
			// otherwise carry over to the next item bound into this row.
			singleHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
			singleHolder.tvOriginal.setText(StringUtil.formatString(entity
					.getSource()));
			singleHolder.tvTime.setText(StringUtil.formatString(entity
					.getUpdate_time()));
			if ((null == entity.getCommentNum() || ""
					.equals(entity.getCommentNum()))
					|| "0".equals(entity.getCommentNum())) {

				singleHolder.tvCommentNum.setVisibility(View.GONE);
				singleHolder.iv_comment.setVisibility(View.GONE);
			} else {
				singleHolder.tvCommentNum.setText(StringUtil.formatString(entity
						.getCommentNum()));
				singleHolder.iv_comment.setVisibility(View.VISIBLE);
				singleHolder.tvCommentNum.setVisibility(View.VISIBLE);
			}

			String like_num_1 = "";
			if ("".equals(entity.getLike_num())) {
				like_num_1 = "0";
			} else if (null == entity.getLike_num()) {
				like_num_1 = "0";
			} else {
				like_num_1 = entity.getLike_num();
			}
			singleHolder.tv_like.setText(like_num_1);
			break;

		case MODE_MUL_PIC:
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_list_multiple, null);
				convertView
						.setPadding(
								DensityUtil.dip2px(context, 15),
								DensityUtil.dip2px(context, 8),
								DensityUtil.dip2px(context, 15),
								DensityUtil.dip2px(context, 8));
				multipleHolder = new MultipleHolder(convertView);
				convertView.setTag(multipleHolder);
			} else {
				multipleHolder = (MultipleHolder) convertView.getTag();
			}

			// getItemViewType guarantees at least three images here, so indexes 0 to 2 exist;
			// images beyond the third are not shown.
			ImageLoader.getInstance().displayImage(entity.getImg().get(0),
					multipleHolder.ivNewsMul1, PhotoUtils.normalImageOptions);
			ImageLoader.getInstance().displayImage(entity.getImg().get(1),
					multipleHolder.ivNewsMul2, PhotoUtils.normalImageOptions);
			ImageLoader.getInstance().displayImage(entity.getImg().get(2),
					multipleHolder.ivNewsMul3, PhotoUtils.normalImageOptions);
			multipleHolder.tvTitle
					.setText(StringUtil.formatString(entity.getTitle()));
			multipleHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
			multipleHolder.tvOriginal.setText(StringUtil.formatString(entity
					.getSource()));
			multipleHolder.tvTime.setText(StringUtil.formatString(entity
					.getUpdate_time()));
			if ((null == entity.getCommentNum() || ""
					.equals(entity.getCommentNum()))
					|| "0".equals(entity.getCommentNum())) {

				multipleHolder.tvCommentNum.setVisibility(View.GONE);
				multipleHolder.iv_comment.setVisibility(View.GONE);
			} else {
				multipleHolder.tvCommentNum.setText(StringUtil.formatString(entity
						.getCommentNum()));
				multipleHolder.iv_comment.setVisibility(View.VISIBLE);
				multipleHolder.tvCommentNum.setVisibility(View.VISIBLE);
			}

			String like_num_2 = "";
			if ("".equals(entity.getLike_num())) {
				like_num_2 = "0";
			} else if (null == entity.getLike_num()) {
				like_num_2 = "0";
			} else {
				like_num_2 = entity.getLike_num();
			}
			multipleHolder.tv_like.setText(like_num_2);
			break;

		case MODE_VIDEO:
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.news_list_vedio, null);
				convertView
						.setPadding(
								DensityUtil.dip2px(context, 15),
								DensityUtil.dip2px(context, 8),
								DensityUtil.dip2px(context, 15),
								DensityUtil.dip2px(context, 8));
				videoHolder = new VideoHolder(convertView);
				convertView.setTag(videoHolder);
			} else {
				videoHolder = (VideoHolder) convertView.getTag();
			}

			// The video layout binds only the text fields and icons; no image or video preview is
			// loaded into it.
			videoHolder.tvTitle
					.setText(StringUtil.formatString(entity.getTitle()));
			videoHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
			videoHolder.tvOriginal.setText(StringUtil.formatString(entity
					.getSource()));
			videoHolder.tvTime.setText(StringUtil.formatString(entity
					.getUpdate_time()));
			if ((null == entity.getCommentNum() || ""
					.equals(entity.getCommentNum()))
					|| "0".equals(entity.getCommentNum())) {

				videoHolder.tvCommentNum.setVisibility(View.GONE);
				videoHolder.iv_comment.setVisibility(View.GONE);
			} else {
				videoHolder.tvCommentNum.setText(StringUtil.formatString(entity
						.getCommentNum()));
				videoHolder.iv_comment.setVisibility(View.VISIBLE);
				videoHolder.tvCommentNum.setVisibility(View.VISIBLE);
			}

			String like_num_3 = "";
			if ("".equals(entity.getLike_num())) {
				like_num_3 = "0";
			} else if (null == entity.getLike_num()) {
				like_num_3 = "0";
			} else {
				like_num_3 = entity.getLike_num();
			}
			videoHolder.tv_like.setText(like_num_3);
			break;

		default:
			break;
		}
		
		// Final copies let the anonymous listener capture the holders; exactly one of them is
		// non-null, the one matching this row's type.
		final MultipleHolder multipleHolder2 = multipleHolder;
		final NoPicHolder noPicHolder2 = noPicHolder;
		final SingleHolder singleHolder2 = singleHolder;
		final VideoHolder videoHolder2 = videoHolder;

		// A new listener replaces any listener left on a recycled row, so a click always refers to
		// the position and entity of the latest bind.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Grey out the title to mark the item as read
				switch (getItemViewType(position)) {
				// The type is recomputed from the position, so onClick takes the same branch
				// getView took and reads the holder that getView assigned.
				case MODE_NO_PIC:
					if (null != noPicHolder2.tvTitle) {

						noPicHolder2.tvTitle.setTextColor(context
								.getResources().getColor(R.color.color_999999));
					}
					break;

				case MODE_SIN_PIC:

					if (null != singleHolder2.tvTitle) {

						singleHolder2.tvTitle.setTextColor(context
								.getResources().getColor(R.color.color_999999));
					}
					break;

				case MODE_MUL_PIC:

					if (null != multipleHolder2.tvTitle) {

						multipleHolder2.tvTitle
								.setTextColor(context.getResources().getColor(
										R.color.color_999999));
					}
					break;

				case MODE_VIDEO:

					if (null != videoHolder2.tvTitle) {

						videoHolder2.tvTitle.setTextColor(context
								.getResources().getColor(R.color.color_999999));
					}
					break;
				}

				// The detail screen gets the news id under "newsId" and the first image URL under
				// "imageUrl". The URL is an empty string when the image list is null or empty. The
				// bundle is handed to the activity returned by SubscribeActivity.getActivity(),
				// cast to SubscribeActivity, which starts NewsDetailActivity with it.
				Bundle bundle = new Bundle();
				bundle.putInt("newsId", entity.getNews_id());
				String imageUrl = "";
				if ( null != entity.getImg() && entity.getImg().size() > 0) {
					imageUrl = entity.getImg().get(0);
				}
				bundle.putString("imageUrl",imageUrl);
				((SubscribeActivity) SubscribeActivity.getActivity())
						.gotoActivity(NewsDetailActivity.class, bundle);
			}
		});

		// The row returned is either the recycled convertView or a newly inflated one, and in both
		// cases it is now bound to this position.
		return convertView;
	}

	/**
	 * Caches a no-picture row's child views so that later binds skip findViewById. It is built
	 * once per inflated row and kept in that row's tag.
	 */
	class NoPicHolder {
		TextView tvTitle;
		TextView tvOriginal;
		TextView tvTime;
		TextView tvCommentNum;
		ImageView iv_comment;
		ImageView iv_like;
		TextView tv_like;

		public NoPicHolder(View convertView) {
			this.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			this.tvOriginal = (TextView) convertView
					.findViewById(R.id.tvOriginal);
			this.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			this.tvCommentNum = (TextView) convertView
					.findViewById(R.id.tvCommentNum);
			this.iv_comment = (ImageView) convertView.findViewById(R.id.frag_iv_comment);
			this.iv_like = (ImageView) convertView
					.findViewById(R.id.frag_iv_like);
			this.tv_like = (TextView) convertView.findViewById(R.id.frag_tv_like);
		}
	}

	/**
	 * Holds the same text and icon views as NoPicHolder, plus the single image view.
	 */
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
			this.ivNewsSingle = (ImageView) convertView
					.findViewById(R.id.ivNewsSingle);
			this.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			this.tvOriginal = (TextView) convertView
					.findViewById(R.id.tvOriginal);
			this.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			this.tvCommentNum = (TextView) convertView
					.findViewById(R.id.tvCommentNum);
			this.iv_comment = (ImageView) convertView.findViewById(R.id.frag_iv_comment);
			this.iv_like = (ImageView) convertView
					.findViewById(R.id.frag_iv_like);
			this.tv_like = (TextView) convertView.findViewById(R.id.frag_tv_like);
		}
	}

	/**
	 * Adds the three image views, which are filled from the first three image URLs.
	 */
	class MultipleHolder {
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
			this.ivNewsMul1 = (ImageView) convertView
					.findViewById(R.id.ivNewsMul1);
			this.ivNewsMul2 = (ImageView) convertView
					.findViewById(R.id.ivNewsMul2);
			this.ivNewsMul3 = (ImageView) convertView
					.findViewById(R.id.ivNewsMul3);
			this.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			this.tvOriginal = (TextView) convertView
					.findViewById(R.id.tvOriginal);
			this.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			this.tvCommentNum = (TextView) convertView
					.findViewById(R.id.tvCommentNum);
			this.iv_comment = (ImageView) convertView.findViewById(R.id.frag_iv_comment);
			this.iv_like = (ImageView) convertView
					.findViewById(R.id.frag_iv_like);
			this.tv_like = (TextView) convertView.findViewById(R.id.frag_tv_like);
		}
	}

	/**
	 * Holds the same text and icon views as NoPicHolder, looked up in the video layout.
	 */
	class VideoHolder {
		TextView tvTitle;
		TextView tvOriginal;
		TextView tvTime;
		TextView tvCommentNum;

		ImageView iv_comment;
		ImageView iv_like;
		TextView tv_like;
		

		public VideoHolder(View convertView) {
			this.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			this.tvOriginal = (TextView) convertView
					.findViewById(R.id.tvOriginal);
			this.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			this.tvCommentNum = (TextView) convertView
					.findViewById(R.id.tvCommentNum);
			this.iv_comment = (ImageView) convertView.findViewById(R.id.frag_iv_comment);
			this.iv_like = (ImageView) convertView
					.findViewById(R.id.frag_iv_like);
			this.tv_like = (TextView) convertView.findViewById(R.id.frag_tv_like);
		}
	}
}
