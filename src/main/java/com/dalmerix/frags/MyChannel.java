/*
 * Lets the user move channels between a chosen-channels grid and an other-channels grid, saving
 * each move through network services when logged in or through DBService when not. onCreateView
 * inflates the layout, binds an adapter to each list and calls loadData. The GetMyChannelsService
 * reply arrives in dataCallBack and refills the lists. A tap adds the item to the opposite adapter
 * at once and records the change; 50 ms later MoveAnim starts, and its end listener reveals the
 * new item and drops the old one. The isMove flag, shared by the click handler and the animation,
 * blocks taps during a move, and an "ADD_CHANNEL" KVO event with type 0 reloads the data.
 */
package com.dalmerix.frags;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.topnewgrid.adapter.DragAdapter;
import com.example.topnewgrid.adapter.OtherAdapter;
import com.example.topnewgrid.bean.ChannelItem;
import com.dalmerix.entity.ChannelEntity;
import com.dalmerix.entity.MyChannelCallbackEntity;
import com.dalmerix.init.BaseFragment;
import com.dalmerix.init.MyApplication;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.AddChannelService;
import com.dalmerix.service.DeleteChannelService;
import com.dalmerix.service.GetMyChannelsService;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.KVO;
import com.dalmerix.view.DragGrid;
import com.dalmerix.view.OtherGridView;
import com.cytadex.avd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理控制;
 *
 */
public class MyChannel extends BaseFragment implements AdapterView.OnItemClickListener,HttpAysnResultInterface,KVO.Observer{

	OtherAdapter otherAdapter;
	private OtherGridView otherGridView; //其他频道
	DragAdapter userAdapter;	
	private DragGrid userGridView;		//用户选择的频道
	/**
	 * Both lists are handed to their adapters in initData; loadData and dataCallBack clear and
	 * refill them in place and then call notifyDataSetChanged.
	 */
	ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
	ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	/**
	 * Set when a tap starts a move and cleared when its animation ends or the delayed lookup
	 * throws; while true, onItemClick returns at once.
	 */
	boolean isMove = false;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_channel, null);
		initView(v);
		// initData must run after initView, because it binds adapters and listeners to the grids
		// that initView looks up.
		initData();
		return v;
	}
	
	private void initData() {
		
		userAdapter = new DragAdapter(getActivity(), userChannelList);
		userGridView.setAdapter(userAdapter);
		otherAdapter = new OtherAdapter(getActivity(), otherChannelList);
		otherGridView.setAdapter(otherAdapter);
		//设置GRIDVIEW的ITEM的点击监听
		otherGridView.setOnItemClickListener(this);
		userGridView.setOnItemClickListener(this);
		
		loadData();
	}

	public static MyChannel getInstance(Bundle bundle){
		MyChannel frag=new MyChannel();
		frag.setArguments(bundle);
		return frag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeObserver in onDestroy, so onEvent only reaches this fragment between
		// onCreate and onDestroy.
		MyApplication.getInstance().getKvo().registerObserver("ADD_CHANNEL", this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().getKvo().removeObserver("ADD_CHANNEL", this);
	}
	
	/** 初始化布局控件View **/
	private void initView(View v) {
		userGridView = (DragGrid) v.findViewById(R.id.userGridView);
		otherGridView = (OtherGridView) v.findViewById(R.id.otherGridView);
	}
	
	@Override
	protected String getFragmentName() {
		return "MyChannel";
	}
	
	private void loadData() {
		// When logged in, only the server list is used; when not, the locally stored channels are
		// shown at once and the server is still asked, because its reply fills the other-channels
		// list.
		if (DBService.isLogin()) {
			new GetMyChannelsService(getActivity(),HttpTagUtil.GET_MY_CHANNEL,this).getMyChannelList();
		}else {
			userChannelList.clear();
			List<ChannelItem> myChannels = DBService.getMyChannelInfo();
			if (myChannels!=null && myChannels.size()>0) {
				userChannelList.addAll(myChannels);
			}		
			userAdapter.notifyDataSetChanged();
			new GetMyChannelsService(getActivity(),HttpTagUtil.GET_MY_CHANNEL,this).getMyChannelList();
		}
	}
	
	private void addMyChannel(ChannelItem channel) {
		if (DBService.isLogin()) {
			// Logged in, the add goes to the server by channel id; otherwise DBService stores it
			// locally with flag 1, and deleteMyChannel stores flag 0.
			new AddChannelService(getActivity(),HttpTagUtil.GET_ADD_CHANNEL,this).get(channel.getChannel_id());
		}else {
			DBService.upDateChannelInfo(channel,1);
		}
	}
	
	private void deleteMyChannel(ChannelItem channel) {
		if (DBService.isLogin()) {
			new DeleteChannelService(getActivity(),HttpTagUtil.DELETE_CHANNEL,this).get(channel.getChannel_id());
		}else {
			DBService.upDateChannelInfo(channel,0);
		}
	}
	@Override
	public void onEvent(String event, Object... args) {
		if (event.equals("ADD_CHANNEL")) {
			// args[0] is cast to Integer, so the event must carry an Integer first argument; only
			// the value 0 triggers a reload.
			Integer type = (Integer)args[0];
			if (type.intValue() == 0) {
				loadData();
			}
		}
	}
	
	
	/** GridView 的onItemClick事件 **/
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position,
			long id) {
		//如果点击的时候，之前动画还没结束，那么就让点击事件无效
		if (isMove) {
			return;
		}
		switch (parent.getId()) {
		case R.id.userGridView:
			final ImageView moveImageView = getView(view);
			if (moveImageView != null) {
				// Taps are refused from here on, through the 50 ms wait, until the move ends.
				isMove = true;
				TextView newTextView = (TextView) view
						.findViewById(R.id.text_item);
				final int[] startLocation = new int[2];
				// The start point is measured on the tapped cell's text before any adapter
				// changes.
				newTextView.getLocationInWindow(startLocation);
				final ChannelItem channel = ((DragAdapter) parent.getAdapter())
						.getItem(position);//获取点击的频道内容
				// Mark the channel as leaving the user's set. The receiving adapter is set
				// invisible before the item is appended, and MoveAnim's end listener sets it
				// visible and notifies it.
				channel.setSelected(0);
				otherAdapter.setVisible(false);
				//添加到最后一个
				otherAdapter.addItem(channel);
				//删除自己的频道
				deleteMyChannel(channel);
				// After the delay the other grid's last visible child is measured as the end
				// point. If that lookup or the animation setup throws, isMove is reset so taps
				// work again.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						try {
							int[] endLocation = new int[2];
							//获取终点的坐标
							otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
						
							MoveAnim(moveImageView, startLocation, endLocation, channel,userGridView);
							// Only marks the tapped position; userAdapter.remove() in the
							// animation's end listener does the removal.
							userAdapter.setRemove(position);
						} catch (Exception e) {
							isMove = false;
						}
					}
				}, 50L);
			}
			break;
		// Mirror of the case above: the channel moves from the other grid into the user's grid,
		// with selected set to 1 and a server or local add.
		case R.id.otherGridView:
			final ImageView moveImageView1 = getView(view);
			if (moveImageView1 != null){
				isMove = true;
				TextView newTextView = (TextView) view.findViewById(R.id.text_item);
				final int[] startLocation = new int[2];
				newTextView.getLocationInWindow(startLocation);
				final ChannelItem channel = ((OtherAdapter)parent.getAdapter()).getItem(position);//获取点击的频道内容
				channel.setSelected(1);
				userAdapter.setVisible(false);
				//添加到最后一个
				userAdapter.addItem(channel);
				addMyChannel(channel);
				new Handler().postDelayed(new Runnable() {
				public void run() {
					try {
						int[] endLocation = new int[2];
						//获取终点的坐标
						userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
						MoveAnim(moveImageView1, startLocation, endLocation, channel,otherGridView);
						otherAdapter.setRemove(position);
					} catch (Exception e) {
						isMove = false;
					}
				}
			}, 50L);
			}
			break;
		default:
			break;
		}
	}
	
	/** 点击ITEM移动动画 **/
	private void MoveAnim(View moveView, int[] startLocation,int[] endLocation, final ChannelItem moveChannel,final GridView clickGridView) {
		int[] initLocation = new int[2];
		//获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		//得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		//创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		moveAnimation.setDuration(300L);//动画时间
		//创建动画层
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				isMove = true;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Removes the snapshot and its container from the decor view, so nothing of the
				// move stays on screen.
				moveViewGroup.removeView(mMoveView);
				((ViewGroup) moveViewGroup.getParent()).removeView(moveViewGroup);
				// A DragGrid source means the tap was in the user's grid, so the other grid's new
				// item is revealed and the user's marked item removed; otherwise the reverse.
				if (clickGridView instanceof DragGrid) {
					otherAdapter.setVisible(true);
					otherAdapter.notifyDataSetChanged();
					userAdapter.remove();
				}else{
					userAdapter.setVisible(true);
					userAdapter.notifyDataSetChanged();
					otherAdapter.remove();
				}
				isMove = false;
			}
		});
	}
	

	/** 获取移动的VIEW，放入对应ViewGroup布局容器 **/
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		int x = initLocation[0];
		int y = initLocation[1];
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}
	
	/**  创建移动的ITEM对应的ViewGroup布局容器 **/
	private ViewGroup getMoveViewGroup() {
		//window中最顶层的view
		ViewGroup moveViewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
		// Each call adds a new container to the decor view; MoveAnim's end listener removes it
		// again.
		LinearLayout moveLinearLayout = new LinearLayout(getActivity());
		
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}
	
	/** 获取点击的Item的对应View的截图 **/
	private ImageView getView(View view) {
		// The cache is rebuilt and copied into a new Bitmap before caching is turned off, so the
		// snapshot does not depend on the cache's own bitmap.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(getActivity());
		iv.setImageBitmap(cache);
		return iv;
	}

	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {
		try {
			// Only GET_MY_CHANNEL is handled. Any exception in parsing or updating is printed and
			// dropped, leaving the lists as they were at that point.
			switch((Integer) tag){
			
			case HttpTagUtil.GET_MY_CHANNEL:
				if (result != null) {
					MyChannelCallbackEntity entity=(MyChannelCallbackEntity) result;
					System.out.println("entity====wodequdao====="+entity.toString());
					if (entity != null && isSuccess(entity.getS())) {
						otherChannelList.clear();
						// Logged out, hot entries whose id matches a locally stored channel id get
						// is_same 1. For example, hot ids 3, 5 and 8 with local id 5 mark only
						// entry 5.
						if (!DBService.isLogin()) { //如果没有登陆
							if (entity.getData().getHot_list() != null) {
								for (int i = 0; i < entity.getData().getHot_list().size(); i++) {
									List<ChannelItem> myChannels = DBService.getMyChannelInfo();
									if (myChannels != null && myChannels.size()>0) {
										for (int j = 0; j < myChannels.size(); j++) {
											if (entity.getData().getHot_list().get(i).getId() == myChannels.get(j).getChannel_id()) {
												entity.getData().getHot_list().get(i).setIs_same(1);
												break;
											}
										}
									}
								}
							}
						}
						// Hot entries not marked is_same 1 become other channels. In the example
						// above, 3 and 8 are added and 5 is skipped.
						for (int i = 0; entity.getData().getHot_list() != null && i < entity.getData().getHot_list().size(); i++) {
							if (entity.getData().getHot_list().get(i).getIs_same() != 1) {
								ChannelEntity ce = entity.getData().getHot_list().get(i);
								ChannelItem channelItem = new ChannelItem(ce.getTitle(), 0, 0, ce.getId());
								otherChannelList.add(channelItem);
							}
						}
						otherAdapter.notifyDataSetChanged();
						// Only when logged in is the user list replaced by the server's list;
						// logged out, the locally loaded list from loadData stays.
						if (DBService.isLogin()) {
							userChannelList.clear();
							if (entity.getData().getList() != null) {
								for (int i = 0; i < entity.getData().getList().size(); i++) {
									ChannelEntity ce = entity.getData().getList().get(i);
									ChannelItem channelItem = new ChannelItem(ce.getTitle(), 0, 0, ce.getId());
									userChannelList.add(channelItem);
								}
							}
							userAdapter.notifyDataSetChanged();
						}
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
}
