/*
 * Hosts the home screen: a scrollable row of channel radio buttons kept in step with a ViewPager
 * of channel fragments, plus a bottom home/my tab pair that shows or hides a my-page container.
 * Logged-in users get their channels from a server request that answers in dataCallBack; everyone
 * else gets them from the local database. Both paths reset the list to a leading default channel
 * with id 0, then call setValue to rebuild buttons and pages. Button i gets id IdNum + i and sits
 * over page i, so clicks and swipes map to each other. A refresh click or a CHANNEL_REFRESH event
 * restarts the activity to reload everything.
 */
package com.cytadex.avd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.supertoasts.util.AppToast;
import com.example.topnewgrid.bean.ChannelItem;
import com.dalmerix.Adapter.ChannelViewPageAdapter;
import com.dalmerix.entity.ChannelEntity;
import com.dalmerix.entity.MyChannelCallbackEntity;
import com.dalmerix.frags.FragChannel;
import com.dalmerix.frags.myFragment;
import com.dalmerix.init.BaseFragment;
import com.dalmerix.init.BaseFragmentActivity;
import com.dalmerix.init.MyApplication;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.GetMyChannelsService;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.DensityUtil;
import com.dalmerix.utils.KVO;
import com.dalmerix.utils.KVOEvents;
import com.dalmerix.utils.UpdateManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, HttpAysnResultInterface, KVO.Observer,
		UpdateManager.NeedUpDateListener {

	private ImageView iv_home, iv_my;
	/**
	 * Set to the running instance in onCreate and returned by getActivity; null until the first
	 * MainActivity is created.
	 */
	private static Activity act_main;

	private TextView tv_home, tv_my;
	private View view_refresh;
	/** 導航的RadioGroup */
	private RadioGroup rgChannel;
	/** 存储fag的ViewPage */
	private ViewPager viewPageChannel;
	/** 导航的HorizontalScrollView */
	private HorizontalScrollView horizontalScrollViewChannel;
	/**
	 * Display order of channels; index 0 always holds the default channel from initChannelList,
	 * and an index equals both its page and its button id minus IdNum.
	 */
	private ArrayList<ChannelEntity> channels = new ArrayList<ChannelEntity>();
	/** RadioGroup的ID初始值 */
	private int IdNum = 291;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime = 0;
	private boolean misScrolled = false;
	// 标记上次停留在最后一页
	private boolean isLast = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy, so a CHANNEL_REFRESH event reaches this
		// instance for its whole life.
		MyApplication.getInstance().getKvo().registerObserver(KVOEvents.CHANNEL_REFRESH, this);
		setContentView(R.layout.main_activity);
		initView();
		new UpdateManager(this, this).checkUpdate();
		act_main = this;
	}

	private void initView() {
		// 刷新的view
		view_refresh = findViewById(R.id.act_view_refresh);
		iv_home = (ImageView) findViewById(R.id.act_iv_home);
		iv_my = (ImageView) findViewById(R.id.act_iv_my);
		tv_home = (TextView) findViewById(R.id.act_tv_home);
		tv_my = (TextView) findViewById(R.id.act_tv_my);

		findViewById(R.id.act_rl_home).setOnClickListener(this);
		findViewById(R.id.act_rl_my).setOnClickListener(this);
		findViewById(R.id.iv_my_tag).setOnClickListener(this);
		view_refresh.setOnClickListener(this);

		rgChannel = (RadioGroup) findViewById(R.id.rgChannel);
		viewPageChannel = (ViewPager) findViewById(R.id.viewPageChannel);
		horizontalScrollViewChannel = (HorizontalScrollView) findViewById(R.id.horizontalScrollViewChannel);

		rgChannel.setOnCheckedChangeListener(this);
		viewPageChannel.setOnPageChangeListener(this);
		// The my-page fragment is added once into act_fl_my; tab switches only change that
		// container's visibility.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		myFragment fl_my = new myFragment();
		fragmentTransaction.add(R.id.act_fl_my, fl_my);
		fragmentTransaction.commit();
		loadData();
	}

	private void loadData() {
		// On this path nothing is built here; the list arrives later in dataCallBack under
		// GET_MY_CHANNEL.
		if (DBService.isLogin()) {
			new GetMyChannelsService(this, HttpTagUtil.GET_MY_CHANNEL, this).getMyChannelList();
		} else {
			initChannelList();
			// Saved channels follow the default one, each marked ordered; if the saved list is
			// null or empty, setValue is never called and no buttons or pages exist.
			List<ChannelItem> myChannels = DBService.getMyChannelInfo();
			if (myChannels != null && myChannels.size() > 0) {
				for (int i = 0; i < myChannels.size(); i++) {
					ChannelEntity channelEntity = new ChannelEntity();
					channelEntity.setId(myChannels.get(i).getChannel_id());
					channelEntity.setIs_ordered(1);
					channelEntity.setTitle(myChannels.get(i).getName());
					channels.add(channelEntity);
				}
				setValue();
			}
		}
	}

	/**
	 * Finishing and relaunching rebuilds views, fragments and channels from scratch.
	 */
	private void refresh() {
		finish();
		gotoActivity(MainActivity.class);
	}

	private void initChannelList() {
		// 默认要先加推荐
		channels.clear();
		// Clearing first lets both loading paths call this again without duplicating channels; the
		// default entry's id 0 becomes the first page's channel_id.
		ChannelEntity c = new ChannelEntity();
		c.setId(0);
		c.setIs_ordered(1);
		c.setTitle("推荐");
		channels.add(c);
	}

	@SuppressWarnings("deprecation")
	private void setValue() {
		ArrayList<BaseFragment> frags = new ArrayList<BaseFragment>();
		// Removing old buttons makes a second call rebuild the row instead of appending to it.
		rgChannel.removeAllViews();
		if (channels != null && channels.size() > 0) {
			for (int i = 0; i < channels.size(); i++) {
				RadioButton rbTem = new RadioButton(this);
				rbTem.setButtonDrawable(android.R.color.transparent);
				rbTem.setText(channels.get(i).getTitle() + "");
				rbTem.setTextSize(14);
				rbTem.setBackgroundResource(android.R.color.transparent);
				// For example the third channel (i = 2) gets id 293, and onCheckedChanged
				// subtracts IdNum to get page 2 back.
				rbTem.setId(i + IdNum);
				rbTem.setGravity(Gravity.CENTER);
				// Only the first button starts checked, with the larger, darker style that
				// onCheckedChanged later gives whichever button is checked.
				if (i == 0) {
					rbTem.setChecked(true);
					rbTem.setTextColor(getResources().getColor(R.color.color_333333));
					rbTem.setTextSize(15);
				} else {
					rbTem.setChecked(false);
					rbTem.setTextColor(getResources().getColor(R.color.color_666666));
					rbTem.setTextSize(14);
				}
				rbTem.setPadding(8, 1, 8, 1);

				rgChannel.addView(rbTem, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
				// The params are read back after addView, once the group has created them, to add
				// a 12dp left margin converted to pixels.
				RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) rbTem.getLayoutParams();
				params.leftMargin = DensityUtil.dip2px(this, 12);
				rbTem.setLayoutParams(params);

				// Fragments are built in the same loop as the buttons so fragment i always matches
				// button i.
				Bundle bundle = new Bundle();
				bundle.putInt("channel_id", channels.get(i).getId());
				frags.add(FragChannel.getInstance(bundle));
			}

			viewPageChannel.setAdapter(new ChannelViewPageAdapter(getSupportFragmentManager(), frags));
		}
	}

	@Override
	protected String getActivityName() {
		return "MainActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_my_tag:
			gotoActivity(ChannelActivity.class);
			break;
		case R.id.act_rl_home:
			findViewById(R.id.act_fl_my).setVisibility(View.GONE);
			setTabStatu(v.getId());
			break;
		case R.id.act_rl_my:
			findViewById(R.id.act_fl_my).setVisibility(View.VISIBLE);
			setTabStatu(v.getId());
			break;

		case R.id.act_view_refresh:
			refresh();
			break;
		}

	}

	@SuppressLint("NewApi")
	public void setTabStatu(int viewId) {
		switch (viewId) {
		case R.id.act_rl_home:
			iv_home.setBackground(this.getResources().getDrawable(R.drawable.tab_home_focus));
			tv_home.setTextColor(this.getResources().getColor(R.color.color_f3713b));

			iv_my.setBackground(this.getResources().getDrawable(R.drawable.tab_my_general));
			tv_my.setTextColor(this.getResources().getColor(R.color.color_999999));

			break;
		case R.id.act_rl_my:
			iv_my.setBackground(this.getResources().getDrawable(R.drawable.tab_my_focus));
			tv_my.setTextColor(this.getResources().getColor(R.color.color_f3713b));

			iv_home.setBackground(this.getResources().getDrawable(R.drawable.tab_home_general));
			tv_home.setTextColor(this.getResources().getColor(R.color.color_999999));

			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// For example checkedId 293 gives 293 - 291 = 2: page 2 is shown and only button 2 keeps
		// the checked look.
		int id = checkedId - IdNum;
		viewPageChannel.setCurrentItem(id);
		int childs = group.getChildCount();
		for (int i = 0; i < childs; i++) {
			RadioButton r = (RadioButton) group.getChildAt(i);
			if (i == id) {
				r.setTextColor(getResources().getColor(R.color.color_333333));
				r.setTextSize(15);
			} else {
				r.setTextColor(getResources().getColor(R.color.color_666666));
				r.setTextSize(14);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE: // 空闲
			// Dragging clears misScrolled and settling sets it, so it is still false here only
			// when a drag ended without the pager moving; on the last page that means the user
			// pulled past it, which opens the my page.
			if (viewPageChannel.getCurrentItem() == viewPageChannel.getAdapter().getCount() - 1 && !misScrolled) {
				findViewById(R.id.act_fl_my).setVisibility(View.VISIBLE);
				setTabStatu(R.id.act_rl_my);
				isLast = true;
			} else {
				findViewById(R.id.act_fl_my).setVisibility(View.GONE);
				setTabStatu(R.id.act_rl_home);
				// If the last idle state had opened the my page, the pager is set back to the last
				// page so closing the my page keeps the final channel shown.
				if (isLast) {
					viewPageChannel.setCurrentItem(viewPageChannel.getAdapter().getCount() - 1);
				}
				isLast = false;
			}
			// Set after every idle state so the next one counts as an overscroll only if a fresh
			// drag starts and does not settle.
			misScrolled = true;
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			misScrolled = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			misScrolled = true;
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		try {
			// 选中对应的按钮并滚动到居中位置
			RadioButton radioButton = (RadioButton) rgChannel.getChildAt(position);
			// Checking the button also fires onCheckedChanged, which sets the pager to this same
			// page and restyles every button.
			radioButton.setChecked(true);
			int left = radioButton.getLeft();
			int right = radioButton.getRight();
			int width = MainActivity.this.getWindow().getDecorView().getWidth();
			// Centres the button in the window, e.g. left 800, right 900, width 1080 gives 800 -
			// 540 + 50 = 310.
			int x = (left - width / 2) + ((right - left) / 2);
			horizontalScrollViewChannel.scrollTo(x, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {
		try {
			switch ((Integer) tag) {
			case HttpTagUtil.GET_MY_CHANNEL:
				if (result != null) {
					MyChannelCallbackEntity entity = (MyChannelCallbackEntity) result;
					System.out.println("登录后返回的channel=====" + DBService.isLogin());
					System.out.println("登录后返回的channel=====" + entity.toString());
					// 有data就用list，否则尝试用hot_list
					if (entity != null && entity.getData() != null && entity.getData().getList() != null) {
						initChannelList();
						channels.addAll(entity.getData().getList());
						setValue();
					} else if (entity.getData() != null) {
						if (entity.getData().getHot_list().size() > 0) {
							initChannelList();
							channels.addAll(entity.getData().getHot_list());
							setValue();
						}
					}
				}
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEvent(String event, Object... args) {
		if (event.equals(KVOEvents.CHANNEL_REFRESH)) {
			refresh();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, presses at 0 and 1500 ms exit the app, while presses at 0 and 2500 ms
			// only show the toast twice.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				AppToast.toastMsg(getApplicationContext(), "再按一次退出程序", 1).show();
				exitTime = System.currentTimeMillis();
			} else {
				MyApplication.getInstance().exit();
			}
			// Consuming the key keeps the default back handling from finishing the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void isNeedUpdate(boolean isNeed) {

	}

	public static Activity getActivity() {
		return act_main;
	}

	/**
	 * Does the same as a home-tab click, for callers outside this class.
	 */
	public void setHideFrag() {
		findViewById(R.id.act_fl_my).setVisibility(View.GONE);
		setTabStatu(R.id.act_rl_home);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the finished instance would keep receiving refresh events and restart the
		// activity.
		MyApplication.getInstance().getKvo().removeObserver(KVOEvents.CHANNEL_REFRESH, this);
	}
}
