package com.dalmerix.request;

/**
 *@description 请求网络，返回代码
 */
public class HttpTagUtil {

	//===获取unlogin的tooken
	public static final int GET_UNLOGIN_TOKEN = 1;
	//===获取频道
	public static final int GET_CHANNEL_LIST = 2;
	//===获取新闻列表
	public static final int GET_NEWS_LIST = 4;
	//===根据手机号获取验证码
	public static final int GET_UNLOGIN_CODE = 5;
	//=== 手机登录
	public static final int GET_UNLOGIN_LOGIN = 6;
	//===获取用户信息
	public static final int GET_USER_INFO = 7;
	//===获取保存个人信息
	public static final int GET_SAVE_INFO = 8;
	//===获取我的收藏
	public static final int GET_MY_COLLECT = 9;
	//===获取更多频道
	public static final int GET_MORE_CHANNEL = 17;
	// ===保存用户图片
	public static final int GET_USER_ICO = 16;
	//===获取新闻详情
	public static final int GET_NEWS_DETAIL = 32;
	//===发表评论
	public static final int PUBLISH_COMMENT = 34;
	//===获取评论列表
	public static final int GET_COMMENT_LIST = 36;
	//===点赞
	public static final int PRAISE_COMMENT = 38;
	//===收藏
	public static final int COLLECT_ACTION = 40;
	//===取消收藏
	public static final int CANCLE_COLLECT = 41;
	//===获取我的评论
	public static final int GET_MY_COMMENT = 50;
	//===获取我的频道
	public static final int GET_MY_CHANNEL = 53;
	//===获取待添加的频道列表
	public static final int GET_ADD_CHANNEL = 64;
	//===删除用户频道
	public static final int DELETE_CHANNEL = 66;
	//===检查应用更新,获得版本详细信息
	public static final int CHECK_APP_UPDATE = 68;
	//===原创发现首页地址
	public static final int CHECK_APP_LOCATION = 71;
	//===原创发现头部图片
	public static final int CHECK_APP_HEADLINES_HEADER = 85;
	//===点赞
	public static final int CHECK_APP_LIKE = 80;
	//===不喜欢
	public static final int CHECK_APP_UNLIKE = 83;
	//===原创发现内容列表
	public static final int CHECK_APP_HEADLINES_CONTENT = 87;
	//===订阅item
	public static final int CHECK_APP_SUBSCRIBE = 96;
	//===取消订阅item
	public static final int CHECK_APP_UNSUBSCRIBE = 99;

}
