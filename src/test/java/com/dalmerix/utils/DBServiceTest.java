/*
 * Checks DBService's rules on its storage, using getDB() to count raw rows. There is at most one
 * user row and one anonymous token row, and the user's token takes precedence until logout. It
 * also checks how the six default channels are seeded, and how channels move between the selected
 * and other lists by channel id. names() joins each channel's name with its id, so "钢琴" with id 23
 * becomes "钢琴23".
 */
package com.dalmerix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmerix.entity.UnLoginTokenEntity;
import com.dalmerix.entity.UserEntity;
import com.example.topnewgrid.bean.ChannelItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DBService's rules over the KJDB replacement. */
@RunWith(RobolectricTestRunner.class)
public class DBServiceTest {

	private static List<String> names(List<ChannelItem> items) {
		List<String> names = new ArrayList<>();
		for (ChannelItem item : items) {
			names.add(item.getName() + item.getChannel_id());
		}
		return names;
	}

	private static UserEntity user(String token) {
		UserEntity user = new UserEntity();
		user.setToken(token);
		return user;
	}

	/** One user row and one anonymous token at most; the user's token wins until logout. */
	@Test
	public void savesReplaceAllAndTheUserTokenWins() {
		// On an empty store the token is an empty string and no user is stored.
		assertEquals("", DBService.getToken());
		assertFalse(DBService.isLogin());
		assertNull(DBService.getUserInfo());
		UnLoginTokenEntity anon = new UnLoginTokenEntity();
		anon.setToken("anon1");
		DBService.saveUnLoginToken(anon);
		anon = new UnLoginTokenEntity();
		anon.setToken("anon2");
		DBService.saveUnLoginToken(anon);
		// The second anonymous save replaces the first, leaving one row.
		assertEquals(1, DBService.getDB().findAll(UnLoginTokenEntity.class).size());
		assertEquals("anon2", DBService.getToken());

		DBService.saveUsrInfo(user("u1"));
		DBService.saveUsrInfo(user("u2"));
		// Saving null leaves u2 stored, and u2's token takes precedence over anon2.
		DBService.saveUsrInfo(null);
		assertEquals(1, DBService.getDB().findAll(UserEntity.class).size());
		assertTrue(DBService.isLogin());
		assertEquals("u2", DBService.getToken());

		// After logout the token falls back to the anonymous anon2.
		DBService.logout();
		assertFalse(DBService.isLogin());
		assertEquals("anon2", DBService.getToken());
	}

	/** The six defaults are seeded once, and again whenever no channel is selected. */
	@Test
	public void defaultChannelsComeBackWhenNoneIsSelected() {
		List<String> defaults = List.of("幼儿教育195", "亲子游乐194", "沟通技巧185", "少儿英语17", "钢琴23", "手工175");
		// Reading twice gives the same six channels, so the defaults are not seeded a second time.
		assertEquals(defaults, names(DBService.getMyChannelInfo()));
		assertEquals(defaults, names(DBService.getMyChannelInfo()));

		List<ChannelItem> mine = DBService.getMyChannelInfo();
		// Passing 0 deselects the fifth channel, "钢琴23", which moves it to the other list.
		DBService.upDateChannelInfo(mine.get(4), 0);
		// Both saves use channel id 24. Only "绘画24" appears afterwards, in the other list, so the
		// second save, with name "别名" and selected 1, adds or changes nothing visible.
		DBService.saveChannelInfo(new ChannelItem("绘画", 9, 0, 24));
		DBService.saveChannelInfo(new ChannelItem("别名", 9, 1, 24));
		assertEquals(List.of("幼儿教育195", "亲子游乐194", "沟通技巧185", "少儿英语17", "手工175"), names(DBService.getMyChannelInfo()));
		assertEquals(List.of("钢琴23", "绘画24"), names(DBService.getOtherChannelInfo()));
		// A new item with id 24 and flag 1 selects the stored channel and places it last, at index
		// 5.
		DBService.upDateChannelInfo(new ChannelItem("绘画", 9, 0, 24), 1);
		assertEquals("绘画24", names(DBService.getMyChannelInfo()).get(5));
		assertEquals(List.of("钢琴23"), names(DBService.getOtherChannelInfo()));

		// Deselecting every channel leaves none selected, and the next read reseeds the defaults
		// in their original order.
		for (ChannelItem item : DBService.getMyChannelInfo()) {
			DBService.upDateChannelInfo(item, 0);
		}
		assertEquals(defaults, names(DBService.getMyChannelInfo()));
		DBService.clearChannelInfo();
		assertTrue(DBService.getDB().findAll(ChannelItem.class).isEmpty());
	}
}
