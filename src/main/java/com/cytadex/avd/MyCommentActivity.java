/*
 * Shows the user's comments in a pull-to-refresh list, one page per request. initView loads page
 * 1. Each pull changes the shared page counter, and dataCallBack either replaces or extends the
 * data list that the inner adapter reads, or steps the counter back. Every response ends with
 * onRefreshComplete so the list can be pulled again. Tapping a row passes that comment's news id
 * to NewsDetailActivity.
 */
package com.cytadex.avd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.dalmerix.entity.MyCommentCallbackEntity;
import com.dalmerix.entity.MyCommentEntity;
import com.dalmerix.init.BaseActivity;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.MyCommentService;
import com.dalmerix.utils.DensityUtil;
import com.dalmerix.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Lists the user's comments one page at a time. Pulling up loads the next page, and tapping a row
 * opens the commented news.
 */
public class MyCommentActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,HttpAysnResultInterface,AdapterView.OnItemClickListener{
	private PullToRefreshListView pull_to_listView;
	private ListView realListView;
	/**
	 * Formats the current time as month-day hour:minute for the last updated label.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
	private MyCommentAdapter mAdapter;
	/**
	 * Shared with MyCommentAdapter, which reads this list directly, so every change must be
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<MyCommentEntity> data = new ArrayList<MyCommentEntity>();
	/**
	 * 1-based page number: page 1 replaces the list, later pages append to it.
	 */
	private int page = 1;
	private LinearLayout ll_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycomment_activity);
		initView();
	}

	private void initView(){
		ll_no = (LinearLayout) findViewById(R.id.ll_no);
		findViewById(R.id.back_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("我的评论");

		pull_to_listView=(PullToRefreshListView) findViewById(R.id.pull_to_listView);
		// Only pulling up from the end is allowed, so the pull that fetches the next page is the
		// one the user can make.
		pull_to_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pull_to_listView.setOnRefreshListener(this);
		realListView=pull_to_listView.getRefreshableView();
		realListView.setDividerHeight(DensityUtil.dip2px(this, 10));
		mAdapter = new MyCommentAdapter();
		realListView.setAdapter(mAdapter);
		realListView.setOnItemClickListener(this);
		// Requests page 1 at once. The answer arrives later in dataCallBack.
		loadData();
	}

	private void loadData(){
		// Passes this activity as the result listener, along with GET_MY_COMMENT, the tag that
		// dataCallBack switches on.
		new MyCommentService(this, HttpTagUtil.GET_MY_COMMENT, this).get(page);
	}

	@Override
	protected String getActivityName() {
		return "MyCommentActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = format.format(new Date());
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+label);
		// Resetting to 1 makes the answer replace the list instead of appending to it.
		page = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request, and dataCallBack steps it back if that page
		// fails or comes back empty.
		page++;
		loadData();
	}

	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {
		// Stays false unless a successful response is fully applied, which tells the finally block
		// whether to undo the page step.
		boolean loaded = false;
		try {
			// A tag that is not an Integer throws here. The catch logs it, and the finally block
			// still runs.
			switch ((Integer) tag) {
			case HttpTagUtil.GET_MY_COMMENT:
				if (result != null) {
					MyCommentCallbackEntity entity = (MyCommentCallbackEntity) result;
					if (isSuccess(entity.getS())) {
						ArrayList<MyCommentEntity> list = entity.getData().getList();
						if (page == 1) {
							// Page 1 always clears the old rows, even when the new list turns out
							// to be empty.
							data.clear();
						}
						// An empty first page shows the ll_no view instead of the list.
						if (page == 1 && (list == null || list.size() == 0)) {
							pull_to_listView.setVisibility(View.GONE);
							ll_no.setVisibility(View.VISIBLE);
						} else if (page == 1) {
							pull_to_listView.setVisibility(View.VISIBLE);
							ll_no.setVisibility(View.GONE);
						}
						if (list != null) {
							if (page > 1 && list.size() == 0) {
								// Stays on the last page that had comments, so the next pull asks it again.
								page--;
								showToastText("没有更多评论了");
							}
							data.addAll(list);
						}
						mAdapter.notifyDataSetChanged();
						// Setting this after the empty-page decrement above keeps finally from
						// stepping back a second time. For example, an empty page 3 leaves page at
						// 2, not 1.
						loaded = true;
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A failed later page is asked for again by the next pull.
			if (!loaded && page > 1) {
				page--;
			}
			// Closes the header and footer on every outcome. While a refresh is open, touches are
			// ignored, so skipping this would freeze pulling.
			pull_to_listView.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// List positions include header views, so those are subtracted to index data. news_id is
		// text, and parseInt throws if it is not a number.
		bundle.putInt("newsId",
				Integer.parseInt(data.get(position - realListView.getHeaderViewsCount()).getNews_id()));
		gotoActivity(NewsDetailActivity.class, bundle);
	}

	/**
	 * 评论列表：新闻标题、评论内容和时间。
	 */
	class MyCommentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts rows straight from the activity's data list.
			return data.size();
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
			MyCommentEntity entity = data.get(position);
			if (convertView == null) {
				// A recycled row is reused as is. Every field is set again below, so no text from
				// its previous row remains.
				convertView = LayoutInflater.from(MyCommentActivity.this).inflate(R.layout.mycomment_item, null);
			}
			((TextView) convertView.findViewById(R.id.tvTitle)).setText(StringUtil.formatString(entity.getTitle()));
			((TextView) convertView.findViewById(R.id.tvComment)).setText(StringUtil.formatString(entity.getComment()));
			((TextView) convertView.findViewById(R.id.tvTime)).setText(StringUtil.formatString(entity.getTime()));
			return convertView;
		}
	}
}
