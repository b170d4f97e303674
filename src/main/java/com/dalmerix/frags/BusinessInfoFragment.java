/*
 * Shows a vendor header card with the logo, a blurred copy of it as background, and the article
 * and follower counts; the intro text is hidden. The flow is: arguments give "vendor_id",
 * getNetHeaderData sends the request through HeadlinesDetailsService, dataCallBack fills the
 * views, and BlurTask loads the logo in the background. A static field keeps the latest instance,
 * so getFragment and setRefresh let other code trigger a reload.
 */
package com.dalmerix.frags;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmerix.entity.HeadlinesHeaderEntity;
import com.dalmerix.init.BaseFragment;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.HeadlinesDetailsService;
import com.dalmerix.utils.FileUtil;
import com.dalmerix.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytadex.avd.R;

public class BusinessInfoFragment extends BaseFragment implements HttpAysnResultInterface{
	private TextView tv_article;
	private TextView tv_hot;
	private TextView tv_brief;

	private String vendor_id;// ----商家id
	
	/**
	 * The latest instance, set in both onCreate and onCreateView. It is null before the first
	 * onCreate.
	 */
	private static BusinessInfoFragment business;
	private RoundImageView iv_head;
	private ImageView iv_bg;
	
	public static BusinessInfoFragment getFragment() {
		return business;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		business = this;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		business = this;
		return initVeiw(inflater);
	}
	
	public View initVeiw(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.business_fragment,null);
		
		tv_article = (TextView) view.findViewById(R.id.act_tv_article);
		tv_hot = (TextView) view.findViewById(R.id.act_tv_hot);
		tv_brief = (TextView) view.findViewById(R.id.act_tv_brief);
		iv_bg = (ImageView) view.findViewById(R.id.act_iv_bg);
		iv_head = (RoundImageView) view.findViewById(R.id.act_iv_head);
		
		// This variant hides only the intro view, so the head image and both counts stay visible.
		tv_brief.setVisibility(View.GONE);
		
		// getArguments must return a Bundle holding "vendor_id", or this line throws before any
		// request is sent.
		vendor_id = getArguments().getString("vendor_id");

		getNetHeaderData();
		return view;
	}
	
	/**
	 * 网络请求
	 */
	public void getNetHeaderData() {
		new HeadlinesDetailsService(getActivity(),HttpTagUtil.CHECK_APP_HEADLINES_HEADER,this).get(String.valueOf(vendor_id));
	}
	
	@Override
	protected String getFragmentName() {
		return "BusinessInfoFragment";
	}
	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {

		try{
			// Any exception in the casts or the nested getters is caught and printed, so the
			// counts may stay unset.
			switch ((Integer) tag) {
			case HttpTagUtil.CHECK_APP_HEADLINES_HEADER:
				// 成功
				if (result != null) {
					HeadlinesHeaderEntity entity = (HeadlinesHeaderEntity) result;
					if(entity.getData().getBaseInfo().getLogo()!=null 
							&&!"".equals(entity.getData().getBaseInfo().getLogo())){
						new BlurTask().execute(entity.getData().getBaseInfo().getLogo());
					}
					tv_article.setText(entity.getData().getBaseInfo().getIntro());
					tv_article.setText("文章　"+entity.getData().getBaseInfo().getNews_num());
					tv_hot.setText("关注　"+entity.getData().getBaseInfo().getGuanzhu_num());
				}
				break;
			default:
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/****
	 * 重新加载数据
	 */
	public void setRefresh(){
		getNetHeaderData();
	}
	
	public class BlurTask extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... args) {
			// Done in doInBackground because loadImageSync blocks until the bitmap is ready.
			ImageLoader imgeLoader = ImageLoader.getInstance();
			return imgeLoader.loadImageSync(args[0]);
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Bitmap bm) {
			if (bm != null&& !bm.isRecycled()) {
				// The same bitmap is used twice: shown sharp in the round head view and blurred as
				// the background.
				iv_head.setImageBitmap(bm);
				iv_bg.setBackground(FileUtil.BoxBlurFilter(bm));
			} 
		}

	}

}
