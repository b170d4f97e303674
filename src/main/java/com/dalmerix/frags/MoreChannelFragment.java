/*
 * Loads the channel catalogue from MoreChannelService once the view is built. dataCallBack refills
 * the category list, marks saved subchannels, and shows the first category's subchannels by
 * default. A tap in lv1 refills twoLists from the tapped category. Through the application's KVO,
 * the fragment reloads on "CHANNEL_MORE", and addChannel fires "ADD_CHANNEL". Observers are
 * registered in onCreate and removed in onDestroy, so they follow the fragment's lifetime rather
 * than its view's.
 */
package com.dalmerix.frags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.topnewgrid.bean.ChannelItem;
import com.dalmerix.Adapter.MoreChannelAdapter1;
import com.dalmerix.Adapter.MoreChannelAdapter2;
import com.dalmerix.bean.CateOneList;
import com.dalmerix.bean.CateTwoList;
import com.dalmerix.bean.MoreChannel;
import com.dalmerix.init.BaseFragment;
import com.dalmerix.init.MyApplication;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.MoreChannelService;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.KVO;
import com.cytadex.avd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level channel picker. lv1 lists the top categories and lv2 lists the subchannels of the
 * selected one. Logged out, a subchannel is marked ordered if it is already saved locally; logged
 * in, the server's is_ordered stands.
 */
public class MoreChannelFragment extends BaseFragment implements AdapterView.OnItemClickListener,HttpAysnResultInterface,KVO.Observer {

	private ListView lv1;
	private ListView lv2;
	
	/**
	 * Both lists are owned here and read by the adapters by reference. Clearing and refilling them
	 * is enough before calling notifyDataSetChanged.
	 */
	private ArrayList<CateOneList> oneLists=new  ArrayList<CateOneList>();
	/**
	 * Holds only the subchannels of the category currently shown.
	 */
	private ArrayList<CateTwoList> twoLists=new  ArrayList<CateTwoList>();
	
	private MoreChannelAdapter1 adapter1;
	private MoreChannelAdapter2 adapter2;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.more_channel, null);
		initView(view);
		return view;
	}
	public static MoreChannelFragment getInstance(Bundle bundle) {
		MoreChannelFragment fragment=new MoreChannelFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for both events, but onEvent acts only on "CHANNEL_MORE".
        MyApplication.getInstance().getKvo().registerObserver("ADD_CHANNEL", this);
        MyApplication.getInstance().getKvo().registerObserver("CHANNEL_MORE", this);
    }
    @Override
    public void onDestroy() {
    	super.onDestroy();
        // Removes the same two registrations, so KVO stops calling into a destroyed fragment.
        MyApplication.getInstance().getKvo().removeObserver("ADD_CHANNEL", this);
    	MyApplication.getInstance().getKvo().removeObserver("CHANNEL_MORE", this);
    }
	/**
	 * 添加成功之后
	 */
	public void addChannel(){
		// Fires with the argument 1 to every "ADD_CHANNEL" observer. This fragment's own onEvent
		// ignores that event.
		MyApplication.getInstance().getKvo().fire("ADD_CHANNEL", 1);
	}
	private void initView(View view){
		lv1=(ListView) view.findViewById(R.id.lv1);
		lv2=(ListView) view.findViewById(R.id.lv2);
		
		view.findViewById(R.id.btn_save);
		
		adapter1=new MoreChannelAdapter1(getActivity(),oneLists,0);
		lv1.setAdapter(adapter1);
		lv1.setOnItemClickListener(this);
		
		// lv2 gets this adapter only when a category with at least one subchannel is filled in,
		// either here in onItemClick or in dataCallBack.
		adapter2=new MoreChannelAdapter2(getActivity(),this,twoLists);
		
		loadData();
	}
	private void loadData(){
		new MoreChannelService(getActivity(),HttpTagUtil.GET_MORE_CHANNEL,this).get();
	}
	
	@Override
	protected String getFragmentName() {
		return "MoreChannelFragment";
	}
	
	
	/*---------------------实现OnItemClickListener接口-------------------*/
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		// The index is the tapped row in lv1, which matches the order of oneLists.
		CateOneList oneList = oneLists.get(index);
		twoLists.clear();
		for(int i=0;i<oneList.getCate_two_list().size();i++){
			twoLists.add(oneList.getCate_two_list().get(i));
			lv2.setAdapter(adapter2);
		}
		// A category with no subchannels leaves lv2 empty.
		adapter2.notifyDataSetChanged();
		// Marks the tapped row as selected so adapter1 can draw it as selected.
		adapter1.setSelectedPosition(index);
		adapter1.notifyDataSetChanged();
	}
	
	/**
	 * 网络请求回调
	 */
	@Override
	public void dataCallBack(Object tag, int statusCode, Object result) {

		try{
			switch ((Integer) tag) {
			case HttpTagUtil.GET_MORE_CHANNEL:
				if (result != null) {
					MoreChannel entity = (MoreChannel) result;
					if(entity!=null){
						// Both lists are cleared before refilling, so a reload never duplicates
						// entries.
						oneLists.clear();
						twoLists.clear();
						if(isSuccess(entity.getS())){
						}
						if(entity.getData()!=null&&entity.getData().getCate_one_list()!=null&&entity.getData().getCate_one_list().size()>0){
							oneLists.addAll(entity.getData().getCate_one_list());
							//判断是否订阅过
							if(!DBService.isLogin()&&oneLists!=null&&oneLists.size()>0){
								// Matches on equal ids. For example, a saved channel with
								// channel_id 7 marks subchannel id 7 as ordered in every category
								// that lists it. It only ever sets 1 and never clears the flag.
								for (int i = 0; i < oneLists.size(); i++) {
									if(oneLists.get(i).getCate_two_list()!=null&&oneLists.get(i).getCate_two_list().size()>0){
										for (int j = 0; j < oneLists.get(i).getCate_two_list().size(); j++) {
											//判断是否加入
											List<ChannelItem> channels=DBService.getMyChannelInfo();
											if(channels!=null&&channels.size()>0){
												for (int k = 0; k < channels.size(); k++) {
													if(channels.get(k).getChannel_id()==oneLists.get(i).getCate_two_list().get(j).getId()){
														oneLists.get(i).getCate_two_list().get(j).setIs_ordered(1);
													}
												}
											}
											
										}
									}
								}
							}
							
							// The first category is shown by default. Index 0 exists because the
							// category list was checked to be non-empty.
							CateOneList oneList = oneLists.get(0);
							twoLists.clear();
							for(int i=0;i<oneList.getCate_two_list().size();i++){
								twoLists.add(oneList.getCate_two_list().get(i));
								lv2.setAdapter(adapter2);
							}
							
							
							
						}else{
							// With no categories, both lists stay empty after the clears above.
							showToastText("暂无频道信息");
						}
						// Runs in both branches, so the lists show either the new catalogue or
						// nothing.
						adapter1.notifyDataSetChanged();
						adapter2.notifyDataSetChanged();
					}
				} 
				break;
			default:
				break;
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	 @Override
	    public void onEvent(String event, Object... args) {
	        // Any other event, including "ADD_CHANNEL", is ignored.
	        if(event.equals("CHANNEL_MORE")) {
	            loadData();
	        }
	    }
}
