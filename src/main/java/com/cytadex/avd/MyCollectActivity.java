/*
 * Shows the user's collected items in a list that loads further pages from its end, with an edit
 * toggle that switches the adapter's editable state. initView binds the adapter to the shared data
 * list and asks for page 1. Each pull increments page and calls MyCollectService. dataCallBack
 * then merges the reply into data. The page field is shared between request and callback, so its
 * value when the reply arrives decides whether items replace or append. Tapping a row opens
 * NewsDetailActivity with that item's id.
 */
package com.cytadex.avd;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.dalmerix.Adapter.CollectAdapter;
import com.dalmerix.bean.CollectList;
import com.dalmerix.entity.CollectEntity;
import com.dalmerix.init.BaseActivity;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.MyCollectService;
import com.dalmerix.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,HttpAysnResultInterface,AdapterView.OnItemClickListener{
	private PullToRefreshListView pull_to_listView;
	private ListView realListView;
	/**
	 * Used only to stamp the last-updated label in onPullDownToRefresh.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
	/**
	 * False at start; flipped by the tv_next button and pushed to the adapter.
	 */
	private boolean isEditable;
	private CollectAdapter mAdapter;
	/**
	 * The adapter holds this same list, so changing it and calling notifyDataSetChanged redraws
	 * the rows.
	 */
	private ArrayList<CollectList> data = new ArrayList<CollectList>();
	/**
	 * 1-based number of the page last requested; dataCallBack reads it to choose between replacing
	 * and appending.
	 */
	private int page = 1;
	private LinearLayout ll_no;
	
	private TextView tvTitle;
	private TextView tv_next;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collect_activity);
		initView();
	}
	
	private void initView(){
		ll_no = (LinearLayout) findViewById(R.id.ll_no);
		findViewById(R.id.back_btn).setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("我的收藏");
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_next.setText("编辑");
		tv_next.setOnClickListener(this);
		
		pull_to_listView=(PullToRefreshListView) findViewById(R.id.pull_to_listView);
		// Only the pull-from-end gesture is enabled, which drives onPullUpToRefresh.
		pull_to_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pull_to_listView.setOnRefreshListener(this);
		realListView=pull_to_listView.getRefreshableView();
		// A 10 dp gap between rows, converted to pixels for this screen's density.
		realListView.setDividerHeight(DensityUtil.dip2px(this, 10));
	    mAdapter = new CollectAdapter(this, data);
	    realListView.setAdapter(mAdapter);
	    realListView.setOnItemClickListener(this);
	    // The first request goes out with page still 1.
	    loadData();
	}
	
	private void loadData(){
		// The tag routes the reply to the GET_MY_COLLECT case in dataCallBack, with this activity
		// as the callback.
		new MyCollectService(this, HttpTagUtil.GET_MY_COLLECT, this).get(page);
	}
	
	@Override
	protected String getActivityName() {
		return "MyCollectActivity";
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.tv_next:
			// The button label shows the action it will take next: "编辑" when not editing, "取消"
			// while editing.
			if (isEditable) {
				tv_next.setText("编辑");
				isEditable = false;
			} else {
				isEditable = true;
				tv_next.setText("取消");
			}
			mAdapter.setEditable(isEditable);
			mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		String label = format.format(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+label);
		// Back to the first page, so the reply clears data instead of appending.
		page = 1;
		loadData();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advanced before the request; if the reply fails, the finally block in dataCallBack steps
		// it back, e.g. 3 returns to 2 and the next pull asks for 3 again.
		page++;
		loadData();
	}
	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {
		boolean loaded = false;
		try {
			switch ((Integer) tag) {
			case HttpTagUtil.GET_MY_COLLECT:
				if (result != null) {
					CollectEntity entity = (CollectEntity) result;
					if (entity != null && isSuccess(entity.getS())) {
						// A first-page reply replaces the whole list.
						if (page==1) {
							data.clear();
						}
						// An empty first page hides the list and the edit button and shows ll_no;
						// a non-empty one restores them.
						if (page == 1
								&& (entity.getData().getList() == null || entity
										.getData().getList().size() == 0)) {
							pull_to_listView.setVisibility(View.GONE);
							ll_no.setVisibility(View.VISIBLE);
							tv_next.setVisibility(View.GONE);
						} else {
							if (page==1) {
								pull_to_listView.setVisibility(View.VISIBLE);
								ll_no.setVisibility(View.GONE);
								tv_next.setVisibility(View.VISIBLE);
							}
						}
						if (entity.getData().getList() != null) {
							// An empty later page still counts as loaded, so page stays advanced
							// and the next pull asks for the page after it.
							if (page>1&&entity.getData().getList().size()==0) {
								showToastText("没有更多收藏");
							}
							data.addAll(entity.getData().getList());
						}
						mAdapter.notifyDataSetChanged();
						loaded = true;
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs even after a failed status or an exception, so the refresh indicator never
			// stays spinning, and a failed later page is asked for again by the next pull.
			if (!loaded && page > 1) {
				page--;
			}
			pull_to_listView.onRefreshComplete();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// Subtracts the header count because ListView positions include header rows.
		bundle.putInt("newsId",
				data.get(position - realListView.getHeaderViewsCount()).getId());
		gotoActivity(NewsDetailActivity.class, bundle);
	}
}
