package com.dalmerix.utils;

/**
 * 首页 tag 标志类
 */
public class HomeTagUtil {
    /**
     * 该点击事件是评论，登陆for result
     */
    public static final int ACTION_COMMENT_LOGIN = 1;
    /**
     * 该点击事件是收藏，登录for result
     */
    public static final int ACTION_COLLECT_LOGIN = ACTION_COMMENT_LOGIN + 1;
    /**
     * 我的收藏界面
     */
    public static final int FROM_MY_COLLECT = ACTION_COLLECT_LOGIN + 1;
    /**
     * 我的评论界面
     */
    public static final int FROM_MY_COMMENT = FROM_MY_COLLECT + 1;
    /**
     * 首页我的界面
     */
    public static final int FROM_MY_CENTER = FROM_MY_COMMENT + 1;

}
