/*
 * Shows a paged news list for one channel, with pull-to-refresh at both ends. getInstance stores
 * the arguments, and onCreate reads "channel_id" from them. initView wires the list to an adapter
 * over the shared data list and, while that list is empty, starts a refresh after 800 ms.
 * Pull-down and the refresh button reset page to 1, and pull-up moves it forward; each then calls
 * loadData. The response arrives in dataCallBack, which replaces the list on page 1 and appends to
 * it on later pages. getChannel exposes the most recently created instance.
 */
package com.dalmerix.frags;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.dalmerix.Adapter.NewsListAdapter;
import com.dalmerix.entity.NewsListCallbackEntity;
import com.dalmerix.entity.NewsListEntity;
import com.dalmerix.init.BaseFragment;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.GetNewsListService;
import com.dalmerix.utils.DensityUtil;
import com.cytadex.avd.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Fragment实例化流程：
 * 1.实例化：getInstance。说明：实例化时，由于有setArguments，所以之后的getArguments()才有数据
 * 2.执行onCreate。说明：此时设置channel_id
 * 3.生命周期其他阶段
 */
public class FragChannel extends BaseFragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>, HttpAysnResultInterface {
	/**
	 * Read once in onCreate from the arguments. Bundle.getInt gives 0 if the key is missing, and
	 * that 0 is then sent as the channel.
	 */
	private int channel_id;//栏目ID
	
	//---------------------------------------Fragment属性
	private static FragChannel frag_channel;//静态本Frag
	/**
	 * Shown when a response holds no data and hidden after a usable page. Tapping it reloads page
	 * 1.
	 */
	private View ivRefresh;

	private PullToRefreshListView pullToRefreshListView;
	private ListView realListView; 
	private NewsListAdapter mAdapter;
	/**
	 * The adapter holds this same list, so changes here appear after notifyDataSetChanged.
	 */
	private ArrayList<NewsListEntity> data = new ArrayList<NewsListEntity>();//文章信息列表
	/**
	 * Counts from 1. dataCallBack treats page 1 as a replace and any higher page as an append.
	 */
	private int page = 1;//当前页数  (初始为第1页)
	
	
	/**
	 * Fragment实例化
	 * @param bundle 包含栏目id信息
	 * @return
	 */
	public static FragChannel getInstance(Bundle bundle) {
		FragChannel frag = new FragChannel();
		frag.setArguments(bundle);
		return frag;
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		channel_id = getArguments().getInt("channel_id");

		frag_channel=this;
	}

	/**
	 * 获取网络请求文章列表
	 */
	public void loadData() {
		// Sends the current channel_id and page. The result comes back to dataCallBack under the
		// GET_NEWS_LIST tag.
		new GetNewsListService(getActivity(),HttpTagUtil.GET_NEWS_LIST,this).getNewsList(channel_id,page);
	}

	/**
	 * Frag创建View时调用
	 * 加载视图并初始化控件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_channel,null);
		initView(view);
		return view;
	}
	
	/**
	 * 实例化操作控件
	 * @param view
	 */
	private void initView(View view) {
		ivRefresh = (ImageView) view.findViewById(R.id.ivRefresh);
		ivRefresh.setOnClickListener(this);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		pullToRefreshListView.setOnRefreshListener(this);
		// BOTH enables pull-down, which calls onPullDownToRefresh, and pull-up, which calls
		// onPullUpToRefresh.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		realListView = pullToRefreshListView.getRefreshableView();
		mAdapter = new NewsListAdapter(getActivity(), data);
		realListView.setAdapter(mAdapter);
		//设置分割线的高度
		realListView.setDividerHeight(DensityUtil.dip2px(getActivity(), 1));

        // 列表为空时延迟触发下拉刷新
        if (data.isEmpty()){
            // data is an instance field, so it survives a rebuilt view. This delayed refresh
            // therefore runs only while nothing has been loaded yet.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.setRefreshing(true);
                }
            },800);
        }
	}

	


	@Override
	protected String getFragmentName() {
		return "FragChannel";
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivRefresh:
			try {
				// Scrolls back to the top before page 1 is reloaded.
				realListView.setSelection(0);//点击刷新按钮,回到顶部
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Resetting page makes the response replace the list instead of appending to it.
			page=1;
			loadData();	
			break;
		default:
			break;
		}
	}	
	
	
	/**
	 * Month-day plus 24-hour time, used for the last-updated label on pull-down.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
	
	/**
	 *下拉刷新
	 * @param refreshView
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Sets the label before loading, so it shows when the refresh started rather than when it
		// finished.
		String label = format.format(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+ label);	
		page=1;
		loadData();
	}
	/**
	 * 加载更多
	 * @param refreshView
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number moves forward before the response arrives, and back if that page fails.
		// Two quick pull-ups request two different pages.
		page+=1;
		loadData();
	}

	/**
	 * A message with what 0 calls loadData again with the current page.
	 */
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==0) {
				System.out.println("没有数据了...");
				loadData();
			}
		};
	};
	
	/**
	 * 跳转到Activity
	 * @param activity 要跳转的Activity
	 * @param bundle 要传递的数据Bundle
	 */
public void toActivity(Class<? extends Activity> activity, Bundle bundle) {
		
		gotoActivity(activity, bundle);
	}
/**
 * Returns the instance from the latest onCreate, or null if none has been created yet.
 */
public static FragChannel getChannel() {
	return frag_channel;
}

	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {
		try {
			// The tag is unboxed as an Integer. Any exception inside is caught below and only
			// printed.
			switch ((Integer) tag) {
			case HttpTagUtil.GET_NEWS_LIST:
				//关闭刷新
				pullToRefreshListView.onRefreshComplete();
				// A failed later page is asked for again by the next pull.
				if (page > 1 && (result == null || ((NewsListCallbackEntity) result).getData() == null)) {
					page--;
				}
				if (result != null) {
					NewsListCallbackEntity entity = (NewsListCallbackEntity) result;
					if(entity.getData()==null&&entity.getData().size()<=0){
						ivRefresh.setVisibility(View.VISIBLE);
						Message msg=new Message();
						msg.what=0;
						mHandler.sendMessage(msg);
							break;
					}
					ivRefresh.setVisibility(View.GONE);
					//跳转到下一页,而且没有数据
					if(page==1){
						// Page 1 drops the old entries so a refresh replaces them; later pages
						// keep them and add the new ones after.
						data.clear();
					}else if(!(entity != null && entity.getData().size()>0)){
						showToastText("没有更多内容了");
					 }
					// New entries are appended in server order, and the adapter is refreshed right
					// after.
					data.addAll(entity.getData());
					//刷新列表
					mAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
