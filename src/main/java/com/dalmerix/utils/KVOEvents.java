/*
 * String event keys for adding channels, loading more, refreshing a channel, and refreshing after
 * a login started by a comment click.
 */
package com.dalmerix.utils;

public class KVOEvents {
    /**
     * 添加
     */
    public static final String ADD_CHANNEL = "ADD_CHANNEL";
    /**
     * 加载更多
     */
    public static final String CHANNEL_MORE = "CHANNEL_MORE";
    /**
     * 频道刷新
     */
    public static final String CHANNEL_REFRESH = "CHANNEL_REFRESH";
    /**
     * 评论点击，登录返回刷新
     */
    public static final String COMMENT_LOGIN_COMEBACK = "COMMENT_LOGIN_COMEBACK";

}
