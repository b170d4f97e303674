/*
 * Shows the detail screen of one subscription account, chosen by the vendor_id extra. The screen
 * has a header with two swipeable fragment pages, the account's name, description, type badge and
 * follow button, and below it a pull-to-refresh list of news items. Each network request is made
 * through a service object that reports back to dataCallBack, which branches on the request tag to
 * fill the header, replace or append list pages, or flip the follow state. The list is paged by
 * the page field. The current instance is kept in a static field that getActivity hands out to
 * other code.
 */
package com.cytadex.avd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.base.pulltorefresh.view.PullToRefreshScrollView;
import com.dalmerix.Adapter.SubscribeContentAdapter;
import com.dalmerix.Adapter.ChannelViewPageAdapter;
import com.dalmerix.entity.BaseEntity;
import com.dalmerix.entity.HeadlinesContentEntity;
import com.dalmerix.entity.HeadlinesHeaderEntity;
import com.dalmerix.entity.NewsListEntity;
import com.dalmerix.frags.BusinessBriefFragment;
import com.dalmerix.frags.BusinessInfoFragment;
import com.dalmerix.init.BaseFragment;
import com.dalmerix.init.BaseFragmentActivity;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.HeadlinesContentService;
import com.dalmerix.service.HeadlinesDetailsService;
import com.dalmerix.service.HeadlinesSubscribeService;
import com.dalmerix.utils.DensityUtil;
import com.dalmerix.utils.FileUtil;
import com.dalmerix.utils.UMShareUtil;
import com.dalmerix.view.ListViewForScrollView;

import java.util.ArrayList;

/**
 * 
 * 订阅号的详情界面
 *
 */

public class SubscribeActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,HttpAysnResultInterface{
	
	/**
	 * Pull-to-refresh wrapper whose inner ListView is lv_content; dataCallBack stops its indicator
	 * whenever a list response arrives, whether it succeeded or failed.
	 */
	private PullToRefreshListView pr_content;
	private PullToRefreshScrollView ps_content;

	private ListView lv_content;

	private ChannelViewPageAdapter ap_header;
	private SubscribeContentAdapter ap_headlines;
	private ListViewForScrollView ls_content;
	
	private ViewPager vp_header;

	private RelativeLayout rl_title;
	private ImageView iv_back,iv_spot1,iv_spot2;
	private RelativeLayout rl_spot;
	private ImageView iv_share;
	private ImageView iv_titleBg;

	private RelativeLayout rl_header;

	/**
	 * One-based page number sent with every list request: pull-down resets it to 1, pull-up raises
	 * it, and a failed later page rolls it back by one.
	 */
	private int page=1;

	private TextView tv_user;

	private ImageView iv_type;

	private TextView tv_des;

	private ImageView iv_sub;

	/**
	 * Last header response; the share handlers read name, intro and logo from it, so sharing does
	 * nothing until the header has loaded.
	 */
	private HeadlinesHeaderEntity entity;

	/**
	 * Whether the account is followed; set from has_ordered in the header and after a successful
	 * (un)subscribe, and read by onClick to choose which request to send.
	 */
	private boolean is_sub;

	/**
	 * Share dialog, rebuilt by select on each share tap and passed to the share helper.
	 */
	private Dialog selectPhotoDialog;

	
	/*
	 * listview的数据
	 */
	private ArrayList<NewsListEntity> data=new ArrayList<NewsListEntity>();
	
	/**
	 * A colour value of zero is fully transparent, so the share dialog's window shows only its
	 * inflated layout.
	 */
	ColorDrawable dw = new ColorDrawable(0x0000);
	
	/**
	 * Account id from the intent, defaulting to 1; it is sent as a string with every request and
	 * given to both header fragments.
	 */
	private int vendor_id;
	
	private static Activity subscribe;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// vendor_id is read before initView because getHeaderData hands it to the fragments there.
		vendor_id=getIntent().getIntExtra("vendor_id", 1);
		subscribe=SubscribeActivity.this;
		
		// initView creates the list adapter that the list callback fills, so it runs before the
		// first list request.
		initView();
		getHeadlinesData();
	}

	
	/*
	 * 初始化控件
	 */
	public void initView() {
		setContentView(R.layout.subscribe_act);
		
		pr_content=(PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		lv_content = pr_content.getRefreshableView();
		
		// The header layout becomes a list header, so it scrolls together with the news items.
		View view_header=LayoutInflater.from(this).inflate(R.layout.subscribe_header_act, null);
		lv_content.addHeaderView(view_header);
		
		// Dividers are one dp, converted to pixels for this screen's density.
		lv_content.setDividerHeight(DensityUtil.dip2px(this,1));
		
		rl_title=(RelativeLayout) findViewById(R.id.act_rl_title);
		iv_back=(ImageView) findViewById(R.id.act_iv_back);
		rl_spot=(RelativeLayout) findViewById(R.id.act_rl_menu);
		iv_spot1=(ImageView) findViewById(R.id.act_iv_spot1);
		iv_spot2=(ImageView) findViewById(R.id.act_iv_spot2);
		iv_share=(ImageView) findViewById(R.id.act_iv_share);
		
		vp_header=(ViewPager) findViewById(R.id.act_vp_header);
		
		tv_user=(TextView) findViewById(R.id.act_tv_name);
		
		iv_type=(ImageView) findViewById(R.id.act_iv_sub);
		
		
		tv_des=(TextView) findViewById(R.id.act_tv_des);
		
		iv_sub=(ImageView) findViewById(R.id.act_iv_follow);
		
		iv_titleBg=(ImageView) findViewById(R.id.act_iv_bg);
		
		rl_header=(RelativeLayout) findViewById(R.id.act_rl_header);
		
		iv_back.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		iv_spot1.setOnClickListener(this);
		iv_spot2.setOnClickListener(this);
		iv_sub.setOnClickListener(this);
		
		vp_header.setOnPageChangeListener(this);
		
		pr_content.setOnRefreshListener(this);
		// Only pulling from the end of the list is enabled, which fires onPullUpToRefresh to load
		// the next page.
		pr_content.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		// The first dot is highlighted to match pager page 0.
		setSpotStu(iv_spot1,iv_spot2);
		vp_header.setAdapter(ap_header);
		
		ap_header=new ChannelViewPageAdapter(getSupportFragmentManager(), getHeaderData());
		// The adapter wraps the shared data list; later updates change that list in place and call
		// notifyDataSetChanged.
		ap_headlines=new SubscribeContentAdapter(this, data);
		lv_content.setAdapter(ap_headlines);
		/*
		 * 初始化数据
		 */
		vp_header.setAdapter(ap_header);
	   
		
		
		
	}
	@Override
	public void onClick(View view) {
		// One listener serves the toolbar buttons, the follow button and both rows of the share
		// dialog.
		switch (view.getId()) {
		case R.id.act_iv_back:
			//返回键
			finish();
			break;
		case R.id.act_iv_share:
			//分享
			select();
			break;
		case R.id.act_iv_spot1://选项卡切换1
			vp_header.setCurrentItem(0);
			setSpotStu(iv_spot1,iv_spot2);
			break;
		case R.id.act_iv_spot2://选项卡切换2
			vp_header.setCurrentItem(1);
			setSpotStu(iv_spot2,iv_spot1);
			break;
		
		
			
		// The tag decides which dataCallBack branch handles the reply; the string resource goes to
		// the service as its second argument.
		case R.id.act_iv_follow://关注 订阅
			if(!is_sub){
				sendSubscribe(HttpTagUtil.CHECK_APP_SUBSCRIBE,this.getResources().getString(R.string.send_subscribe));
			}else{
				sendSubscribe(HttpTagUtil.CHECK_APP_UNSUBSCRIBE,this.getResources().getString(R.string.send_unsubscribe));
			}
			break;
			
		
		// These rows exist only in the dialog built by select; the message joins the account name
		// and intro, with the logo as its image.
		case R.id.ll_friend://微信朋友
			if(entity!=null&&entity.getData()!=null){
				String linkUrl="http://share.example/app/page.html";
				UMShareUtil.getInstance(SubscribeActivity.this, selectPhotoDialog).shareToWX("推荐《"
						+entity.getData().getBaseInfo().getName()+"》："+entity.getData().getBaseInfo().getIntro(), entity.getData().getBaseInfo().getLogo(), linkUrl);
			}
			
			break;
		case R.id.ll_sms://微信朋友圈
			if(entity!=null&&entity.getData()!=null){
				String linkUrl="http://share.example/app/page.html";
				UMShareUtil.getInstance(SubscribeActivity.this, selectPhotoDialog).shareToWXCircle("推荐《"
						+entity.getData().getBaseInfo().getName()+"》："+entity.getData().getBaseInfo().getIntro(), entity.getData().getBaseInfo().getLogo(), linkUrl);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Gives the first view the selected drawable and the second the unselected one.
	 */
	@SuppressLint("NewApi") public void setSpotStu(ImageView iv,ImageView iv1) {
		if(iv!=null||iv1!=null){
			iv.setBackground(getResources().getDrawable(R.drawable.menu1));
			iv1.setBackground(getResources().getDrawable(R.drawable.menu2));
		}
	}
	
	/**
	 * 
	 * 创建标题栏的页面
	 * 
	 * @return
	 */
	public ArrayList<BaseFragment> getHeaderData(){
		ArrayList<BaseFragment> frags=new ArrayList<BaseFragment>();
		/**
		 * 业务简介
		 */
		BusinessBriefFragment frag_brief=new BusinessBriefFragment();
		Bundle brief=new Bundle();
		brief.putString("vendor_id", String.valueOf(vendor_id));
		frag_brief.setArguments(brief);
		/**
		 * 业务信息
		 */
		BusinessInfoFragment frag_info=new BusinessInfoFragment();
		Bundle info=new Bundle();
		info.putString("vendor_id",String.valueOf(vendor_id));
		frag_info.setArguments(info);
		frags.add(frag_info);
		frags.add(frag_brief);
		return frags;
	}

	/**
	 * 
	 * 下拉刷新
	 * 
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page=1;
		BusinessBriefFragment.getFragment().setRefresh();
		BusinessInfoFragment.getFragment().setRefresh();
		getNetHeaderData();
		getHeadlinesData();
		
	}

	/**
	 * 
	 * 上拉加载更多 
	 * 
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is raised before the request; if the reply is null, dataCallBack lowers it
		// again.
		page++;
		getHeadlinesData();
	}
	
	/*
	 * 获取标题栏数据
	 */
	public void getNetHeaderData(){
		//获取网络数据
		new HeadlinesDetailsService(this, HttpTagUtil.CHECK_APP_HEADLINES_HEADER, this).get(String.valueOf(vendor_id));
		
	}
	
	/*
	 * 获取列表数据
	 */
	public void getHeadlinesData(){
		// Sends the vendor id and current page; the reply comes back in dataCallBack under the
		// list tag.
		new HeadlinesContentService(this, HttpTagUtil.CHECK_APP_HEADLINES_CONTENT, this).get(String.valueOf(vendor_id),String.valueOf(page));
	}
	
	/*
	 * 发送订阅请求
	 */
	public void sendSubscribe(int mTag,String url){
		System.out.println("url======sub====="+url);
		new HeadlinesSubscribeService(this, mTag, this).get(String.valueOf(vendor_id),url);
		
	}
	
	/**
	 * Every service reply lands here with an Integer tag; any exception while handling it, such as
	 * a bad cast or missing nested data, is caught and printed, which ends handling of that reply.
	 */
	@SuppressLint("NewApi") 
	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {
		try {
			int mTag=((Integer)tag).intValue();
			switch (mTag) {
			case HttpTagUtil.CHECK_APP_HEADLINES_HEADER://标题栏数据
				if(result!=null){
					entity=(HeadlinesHeaderEntity) result;
					tv_user.setText(entity.getData().getBaseInfo().getName());
					tv_des.setText(entity.getData().getBaseInfo().getV_info());
					// Type "1" shows the business badge and "2" the media badge; any other value
					// leaves the badge as it was.
					if("1".equals(entity.getData().getBaseInfo().getV_type())){
						iv_type.setImageBitmap(FileUtil.drawableToBitmap(getResources().getDrawable(R.drawable.type_business)));
					}else if("2".equals(entity.getData().getBaseInfo().getV_type())){
						iv_type.setImageBitmap(FileUtil.drawableToBitmap(getResources().getDrawable(R.drawable.type_media)));
					}
					
					System.out.println("订阅======"+entity.getData().getBaseInfo().getHas_ordered());
					// Only "1" or "0" changes the button and is_sub; any other value leaves both
					// unchanged.
					if("1".equals(entity.getData().getBaseInfo().getHas_ordered())){//订阅状态
						// In the followed state the foreground image is cleared, so only the
						// background drawable shows.
						iv_sub.setImageBitmap(null);
						iv_sub.setBackground(getResources().getDrawable(R.drawable.sub_followbg_yes));
						
						is_sub=true;
					}else if("0".equals(entity.getData().getBaseInfo().getHas_ordered())){//未订阅
						iv_sub.setImageBitmap(FileUtil.drawableToBitmap(getResources().getDrawable(R.drawable.sub_follow)));
                        iv_sub.setBackground(getResources().getDrawable(R.drawable.sub_followbg));
						
						is_sub=false;
					}
					
				}
				
				
				break;
			case HttpTagUtil.CHECK_APP_HEADLINES_CONTENT://列表数据
				if(result!=null){
					HeadlinesContentEntity entity = (HeadlinesContentEntity) result;
					pr_content.onRefreshComplete();
					// Page 1 replaces the list and later pages append; for example, after two
					// pulls up, the page 3 items follow those of pages 1 and 2.
					if(page==1){
						data.clear();
						data.addAll(entity.getData().getNews_list());
					}else{
						data.addAll(entity.getData().getNews_list());
						// An empty later page shows the no-more-content toast; page keeps its
						// raised value, so the next pull asks for the page after it.
						if(entity==null||entity.getData().getNews_list().size()<=0){
							showToastText("没有更多内容了");
						}
					}
					ap_headlines.notifyDataSetChanged();
				}else{
					// A failed request stops the indicator, and the next pull asks for the same
					// page again.
					if(page>1){
						page--;
					}
					pr_content.onRefreshComplete();
				}
				break;
			case HttpTagUtil.CHECK_APP_SUBSCRIBE://订阅
				if(result!=null){
					BaseEntity entity=(BaseEntity) result;
					// The button and is_sub change only on status 200; any other status leaves
					// them as they were.
					if(entity.getS()==200){
						System.out.println("======订阅=========");
						showToastText("订阅成功");
						iv_sub.setImageBitmap(null);
						iv_sub.setBackground(getResources().getDrawable(R.drawable.sub_followbg_yes));
						
						is_sub=true;
					}
				}
				
				break;
			case HttpTagUtil.CHECK_APP_UNSUBSCRIBE://取消订阅
				if(result!=null){
					BaseEntity entity=(BaseEntity) result;
					if(entity.getS()==200){
						showToastText("取消订阅成功");
						System.out.println("======取消订阅=========");
						iv_sub.setImageBitmap(FileUtil.drawableToBitmap(getResources().getDrawable(R.drawable.sub_follow)));
                        iv_sub.setBackground(getResources().getDrawable(R.drawable.sub_followbg));
						
						is_sub=false;
					}
				}
				
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int selectId) {
		// Keeps the dots in step with swiping: page 0 highlights spot1, page 1 highlights spot2.
		switch (selectId) {
		case 0:
			setSpotStu(iv_spot1, iv_spot2);

			break;
		case 1:
			setSpotStu(iv_spot2, iv_spot1);
			break;
		default:
			break;
		}
	}

	@Override
	protected String getActivityName() {
		return "SubscribeActivity";
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The screen in front is the one that getActivity hands out.
		subscribe=this;
		// The header is asked for on every resume; the list only once, in onCreate.
		getNetHeaderData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets go of this screen, unless a later one has taken its place.
		if(subscribe==this){
			subscribe=null;
		}
	}
	
	
	/*
	 * 提供给简介，信息使用的获取当前Activity
	 * 
	 */
	public static Activity getActivity(){
		// Returns null before any instance has been created and after the stored one is destroyed.
		return subscribe;
	}
	
	/*
	 * 隐藏选项卡
	 */
	public void hideSpot(){
		// Looks the view up if the field is still unset, then hides the tab dots entirely.
		if(rl_spot==null){
			rl_spot=(RelativeLayout) findViewById(R.id.act_rl_menu);
		}
		rl_spot.setVisibility(View.GONE);
	}
	
	/*
	 * 设置title的背景
	 * 
	 */
	@SuppressLint("NewApi") public void setTitleBg(Bitmap bitmap){
		// A null bitmap clears the image and sets a colour resource as background; a non-null
		// bitmap replaces only the image.
		if(iv_titleBg==null){
			iv_titleBg=(ImageView) findViewById(R.id.act_iv_bg);
		}
		if(bitmap==null){
			iv_titleBg.setBackgroundColor(getResources().getColor(R.color.color_00000000));
			iv_titleBg.setImageBitmap(null);
		}else{
			iv_titleBg.setImageBitmap(bitmap);
		}
	}
	
	private void select() {
		// Both rows use this activity as listener, so their taps reach onClick.
		View view=View.inflate(this,R.layout.share_button,null);
		LinearLayout ll_friend=(LinearLayout) view.findViewById(R.id.ll_friend);
		LinearLayout ll_sms=(LinearLayout) view.findViewById(R.id.ll_sms);
		ll_friend.setOnClickListener(this);
		ll_sms.setOnClickListener(this);
		selectPhotoDialog=new Dialog(this);
		selectPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		selectPhotoDialog.setContentView(view);
		Window regionWindow = selectPhotoDialog.getWindow();
		// The dialog sits at the bottom, spans the full width and is as tall as its content.
		regionWindow.setGravity(Gravity.BOTTOM);
		regionWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		regionWindow.setWindowAnimations(R.style.view_animation);
		regionWindow.setBackgroundDrawable(dw);
		selectPhotoDialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
		selectPhotoDialog.show();
		
	}
	
	@SuppressLint("NewApi") 
	public Rect getRect(){
		// Returns a rectangle from the origin to the display's width and height in pixels, as
		// reported by Display.getSize.
		Point point = new Point();
	    getWindowManager().getDefaultDisplay().getSize(point);
	    int screenWidth=point.x;
	    int screenHeight=point.y;
	    Rect outRect = new Rect(0, 0, screenWidth, screenHeight);
		int[] location = new int[2];
		vp_header.getLocationInWindow(location);
		return outRect;
	}
	

}
