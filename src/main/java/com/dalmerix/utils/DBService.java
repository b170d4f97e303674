/*
 * Keeps login state and channel choices in the KJDB database held by MyApplication. The user and
 * anonymous-token tables are held to one row each: every existing row is deleted before a new one
 * is saved, and reads take the last row returned. getToken prefers the logged-in user's token and
 * falls back to the anonymous one. Channel rows carry a selected flag, 1 for shown and 0 for
 * other. getMyChannelInfo seeds six defaults when none are selected, and upDateChannelInfo
 * rewrites an existing row by channel id instead of adding a second one.
 */
package com.dalmerix.utils;

import com.example.topnewgrid.bean.ChannelItem;
import com.dalmerix.entity.UnLoginTokenEntity;
import com.dalmerix.entity.UserEntity;
import com.dalmerix.init.MyApplication;

import java.util.List;

import org.kymjs.aframe.database.KJDB;

public class DBService {

    /**
     * Every method goes through this one shared instance, so all reads and writes reach the same
     * database.
     */
    public static KJDB getDB() {
        return MyApplication.getDB();

    }

    /**
     * 用户登录，存用户信息
     *
     * @param bean
     */
    public static void saveUsrInfo(UserEntity bean) {
        if (bean != null) {
            // Existing rows are deleted one by one before the save, so only the new user row
            // remains; a null bean leaves the stored user untouched.
            List<UserEntity> userEntities = getDB().findAll(UserEntity.class);
            if (userEntities != null && userEntities.size() > 0) {
                for (int i = 0; i < userEntities.size(); i++) {
                    getDB().delete(userEntities.get(i));
                }
            }

            getDB().save(bean);
        }
    }

    /**
     * 匿名用户登录
     *
     * @param bean
     */
    public static void saveUnLoginToken(UnLoginTokenEntity bean) {
        // Same delete-then-save pattern as saveUsrInfo, keeping a single anonymous token row.
        if (bean != null) {
            List<UnLoginTokenEntity> tokenEntities = getDB().findAll(UnLoginTokenEntity.class);
            if (tokenEntities != null && tokenEntities.size() > 0) {
                for (int i = 0; i < tokenEntities.size(); i++) {
                    getDB().delete(tokenEntities.get(i));
                }
            }

            getDB().save(bean);
        }
    }

    /**
     * 获得用户的信息
     *
     * @return
     */
    public static UserEntity getUserInfo() {
        List<UserEntity> userEntities = getDB().findAll(UserEntity.class);
        // Takes the last row returned, which under the single-row rule is the only one, and null
        // when the table is empty.
        return (userEntities != null && userEntities.size() > 0) ? userEntities.get(userEntities.size() - 1) : null;

    }

    /**
     * 获取匿名用户的token
     *
     * @return
     */
    public static String getUnLoginToken() {
        List<UnLoginTokenEntity> tokenEntities = getDB().findAll(UnLoginTokenEntity.class);
        // Returns an empty string rather than null when no anonymous token row exists.
        return (tokenEntities != null && tokenEntities.size() > 0) ? tokenEntities.get(tokenEntities.size() - 1).getToken() : "";
    }

    /**
     * 用户是否已经登陆
     *
     * @return
     */
    public static boolean isLogin() {
        // Logged in means any user row exists; the stored token itself is not checked.
        List<UserEntity> userEntities = getDB().findAll(UserEntity.class);
        return (userEntities != null && userEntities.size() > 0) ? true : false;
    }

    /**
     * 退出用户的登陆信息
     */
    public static void logout() {
        // Removes only user rows; the anonymous token row stays, so getToken falls back to it
        // after logout.
        List<UserEntity> userEntities = getDB().findAll(UserEntity.class);
        if (userEntities != null && userEntities.size() > 0) {
            for (int i = 0; i < userEntities.size(); i++) {
                getDB().delete(userEntities.get(i));
            }
        }
    }

    /**
     * With neither a user row nor a token row stored, the result is the empty string from
     * getUnLoginToken.
     */
    public static String getToken() {
        UserEntity mUserEntity = getUserInfo();
        if (mUserEntity != null) {
            return mUserEntity.getToken();

        } else {
            return getUnLoginToken();
        }
    }

    /**
     * 获取本地缓存的用户选择频道列表
     *
     * @return
     */
    public static List<ChannelItem> getMyChannelInfo() {
        // Seeding first means a fresh or cleared database still returns the six default channels.
        saveDefalutChannel();
        return getDB().findAllByWhere(ChannelItem.class, "selected=1");
    }

    /**
     * 获取本地缓存的用户未选择的频道列表
     *
     * @return
     */
    public static List<ChannelItem> getOtherChannelInfo() {
        // Nothing is seeded here; only rows stored with selected 0 are returned.
        return getDB().findAllByWhere(ChannelItem.class, "selected=0");
    }

    /**
     * 清空缓存
     */
    public static void clearChannelInfo() {
        // Deletes every channel row, selected or not; the next getMyChannelInfo call seeds the
        // defaults again.
        List<ChannelItem> items = getDB().findAll(ChannelItem.class);

        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                getDB().delete(items.get(i));
            }
        }
    }

    public static void saveDefalutChannel() {
        // Only selected rows are checked. A default whose channel id already exists unselected is
        // selected again in place, so no channel is stored twice.
        List<ChannelItem> items = getDB().findAllByWhere(ChannelItem.class, "selected=1");
        // Runs only when zero channels are selected, for example after clearChannelInfo, so a user
        // who deselects everything gets the six defaults back.
        if (items == null || items.isEmpty()) {
            upDateChannelInfo(new ChannelItem("幼儿教育", 1, 1, 195), 1);
            upDateChannelInfo(new ChannelItem("亲子游乐", 1, 1, 194), 1);
            upDateChannelInfo(new ChannelItem("沟通技巧", 1, 1, 185), 1);
            upDateChannelInfo(new ChannelItem("少儿英语", 1, 1, 17), 1);
            upDateChannelInfo(new ChannelItem("钢琴", 1, 1, 23), 1);
            upDateChannelInfo(new ChannelItem("手工", 1, 1, 175), 1);
        }
    }

    public static void saveChannelInfo(ChannelItem channelItem) {
        // Inserts only when the channel id is new; an existing row keeps its stored selected flag
        // and other fields.
        List<ChannelItem> items = getDB().findAllByWhere(ChannelItem.class, "channel_id=" + channelItem.getChannel_id());
        if (items == null || items.size() == 0) {
            getDB().save(channelItem);
        }
    }

    public static void upDateChannelInfo(ChannelItem channelItem, int selected) {
        // A new id is saved with the given flag; otherwise every row with that id, duplicates
        // included, is deleted and the first one is saved back.
        List<ChannelItem> items = getDB().findAllByWhere(ChannelItem.class, "channel_id=" + channelItem.getChannel_id());
        if (items == null || items.size() == 0) {
            channelItem.setSelected(selected);
            getDB().save(channelItem);

        } else {
            ChannelItem newItem = items.get(0);
            newItem.setSelected(selected);
            for (int i = 0; i < items.size(); i++) {
                getDB().delete(items.get(i));
            }
            // The saved row is the first stored match with only its flag changed, so other fields
            // of the passed channelItem are not written.
            getDB().save(newItem);
        }
    }
}
