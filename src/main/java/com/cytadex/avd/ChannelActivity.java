/*
 * Hosts two channel fragments in a ViewPager behind two tab buttons and shows a "+n" badge
 * counting added channels. The activity joins the app-wide KVO bus: it registers in onCreate,
 * removes the same keys in onDestroy, and fires CHANNEL_REFRESH in onPause. Tapping a tab restyles
 * the tabs, fires a KVO event and moves the pager. A swipe only restyles the tabs through
 * onPageSelected. onEvent acts only on ADD_CHANNEL.
 */
package com.cytadex.avd;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmerix.Adapter.ChannelViewPageAdapter;
import com.dalmerix.frags.MoreChannelFragment;
import com.dalmerix.frags.MyChannel;
import com.dalmerix.init.BaseFragment;
import com.dalmerix.init.BaseFragmentActivity;
import com.dalmerix.init.MyApplication;
import com.dalmerix.utils.KVO;
import com.dalmerix.utils.KVOEvents;

import java.util.ArrayList;

public class ChannelActivity extends BaseFragmentActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener,KVO.Observer{
	private Button rb_subject;
	private Button rb_member;
	private ChannelViewPageAdapter mAdapter;
	private ViewPager missionViewPager;
	/**
	 * Holds the page index (0 or 1) chosen by the last tab tap. Swipes leave it unchanged.
	 */
	int currentId = 0;
	private TextView tv_type;
	/**
	 * Counts the non-zero ADD_CHANNEL events since the last zero event. The badge displays this
	 * count.
	 */
	private int newAddNum;
	private View view1;
	private View view2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each key registered here is removed with the same key in onDestroy.
		MyApplication.getInstance().getKvo().registerObserver("ADD_CHANNEL", this);
		MyApplication.getInstance().getKvo().registerObserver(KVOEvents.CHANNEL_REFRESH, this);
		setContentView(R.layout.channel_activity);
		init();
		setValue();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().getKvo().removeObserver("ADD_CHANNEL", this);
		MyApplication.getInstance().getKvo().removeObserver(KVOEvents.CHANNEL_REFRESH, this);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Fires CHANNEL_REFRESH with 0 every time the screen leaves the foreground. This
		// activity's own onEvent ignores that key.
		MyApplication.getInstance().getKvo().fire(KVOEvents.CHANNEL_REFRESH, 0);
	}
	private void init(){
		findViewById(R.id.back_btn).setOnClickListener(this);
		rb_subject = (Button) findViewById(R.id.rb_subject);
		rb_subject.setOnClickListener(this);
		rb_member = (Button) findViewById(R.id.rb_member);
		rb_member.setOnClickListener(this);
		tv_type = (TextView) findViewById(R.id.tv_type);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		missionViewPager = (ViewPager) findViewById(R.id.missionViewPager);
	}
	private void setValue(){
		// Page order is fixed: index 0 is MyChannel and index 1 is MoreChannelFragment, matching
		// the tab indices used in onClick. Both fragments receive the same empty Bundle.
		ArrayList<BaseFragment> frags = new ArrayList<BaseFragment>();
		Bundle bundle = new Bundle();
		frags.add(MyChannel.getInstance(bundle));
		frags.add(MoreChannelFragment.getInstance(bundle));
		mAdapter = new ChannelViewPageAdapter(this.getSupportFragmentManager(),frags);
		missionViewPager.setAdapter(mAdapter);
		missionViewPager.setOnPageChangeListener(this);
	}
	@Override
	protected String getActivityName() {
		return "ChannelActivity";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_subject:
			currentId = 0;
			selectRole(currentId);
			// Firing ADD_CHANNEL with 0 makes onEvent reset the counter and hide the badge. The
			// second tab fires CHANNEL_MORE instead, a key this activity does not observe.
			MyApplication.getInstance().getKvo().fire("ADD_CHANNEL", 0);
			missionViewPager.setCurrentItem(currentId);
			break;
		case R.id.rb_member:
			currentId = 1;
			selectRole(currentId);
			MyApplication.getInstance().getKvo().fire("CHANNEL_MORE", 0);
			missionViewPager.setCurrentItem(currentId);
			break;
		case R.id.back_btn:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Index 0 colours the first tab's text and its underline view1 with A_color and dims the
	 * second tab. Index 1 does the reverse. Any other index changes nothing.
	 */
	private void selectRole(int currentId){
		switch (currentId) {
		case 0:
			rb_subject.setSelected(false);
			rb_member.setSelected(true);
			rb_subject.setTextColor(getResources().getColor(R.color.A_color));
			view1.setBackgroundColor(getResources().getColor(R.color.A_color));
			view2.setBackgroundColor(getResources().getColor(R.color.B_color));
			rb_member.setTextColor(getResources().getColor(R.color.title_black));
			break;
		case 1:
			rb_subject.setSelected(true);
			rb_member.setSelected(false);
			rb_subject.setTextColor(getResources().getColor(R.color.title_black));
			rb_member.setTextColor(getResources().getColor(R.color.A_color));
			view1.setBackgroundColor(getResources().getColor(R.color.B_color));
			view2.setBackgroundColor(getResources().getColor(R.color.A_color));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the tab styling in step with the page during swipes. currentId is not updated
		// here.
		selectRole(arg0);
	}

	@Override
	public void onEvent(String key, Object... args) {
		if (key.equals("ADD_CHANNEL")){
			// args[0] must be an Integer. For example, three non-zero events in a row show "+3",
			// and a later event carrying 0 hides the badge and restarts the count.
			int num = (Integer) args[0];
			if (num == 0) {
				newAddNum = 0;
				tv_type.setVisibility(View.INVISIBLE);
			} else {
				newAddNum++;
				tv_type.setVisibility(View.VISIBLE);
				tv_type.setText("+" + newAddNum);
				Log.i("num++++++++++", newAddNum + "");
			}
		}
	}

}
