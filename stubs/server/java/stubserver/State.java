package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The news server stand-in's memory: everything seed.json holds (read by Gson into this class),
 * and what the app changes while it runs.
 */
class State {
	static final List<Integer> DEFAULT_CHANNELS = Arrays.asList(195, 194, 185, 17, 23, 175);

	static class Version {
		int versionCode;
		String versionName;
		String desc;
		boolean force;
	}

	static class Channel {
		int id;
		String title;
	}

	static class Cate {
		int id;
		String title;
		List<Channel> channels = new ArrayList<>();
	}

	static class Vendor {
		int vendor_id;
		String name, logo, intro, v_type, v_info;
		int guanzhu;
		Set<Integer> subs = new HashSet<>();
	}

	static class User {
		int id;
		String phone, nick, img, imei, token, city;
		List<Integer> channels = new ArrayList<>();
		List<Integer> collects = new ArrayList<>(); // news ids, newest first
		int uploads; // avatar uploads, so each upload gets its own address
		long lastComment;

		boolean logged() {
			return phone != null;
		}

		String avatarName() {
			return id + "-" + uploads + ".png";
		}

		String name() {
			if (nick != null && !nick.isEmpty()) return nick;
			return phone.substring(0, 3) + "****" + phone.substring(7);
		}
	}

	static class News {
		int id, channel, vendor, like;
		String title, source, time;
		List<String> img = new ArrayList<>();
		List<String> vedio = new ArrayList<>();
		Set<Integer> likers = new HashSet<>();

		int likeNum() {
			return like + likers.size();
		}
	}

	static class Comment {
		int id, news, user, zan;
		String content, time;
		Set<Integer> praisers = new HashSet<>();

		int zanNum() {
			return zan + praisers.size();
		}
	}

	/** Newest first: by time text (all one format), then by id. */
	static final Comparator<News> NEWEST_NEWS = Comparator.comparing((News n) -> n.time).thenComparingInt(n -> n.id).reversed();
	static final Comparator<Comment> NEWEST_COMMENT = Comparator.comparing((Comment c) -> c.time).thenComparingInt(c -> c.id).reversed();

	Version version;
	List<Cate> categories = new ArrayList<>();
	List<Vendor> vendors = new ArrayList<>();
	List<User> users = new ArrayList<>();
	List<News> news = new ArrayList<>();
	List<Comment> comments = new ArrayList<>();

	transient Map<String, String> codes = new HashMap<>();
	transient Map<String, byte[]> images = new HashMap<>();
	transient Map<String, byte[]> avatars = new HashMap<>(); // by file name, <user id>-<n>.png
	transient byte[] apk;

	static State load(Path dir) throws IOException {
		State st;
		try (Reader r = Files.newBufferedReader(dir.resolve("seed.json"), StandardCharsets.UTF_8)) {
			st = new Gson().fromJson(r, State.class);
		}
		try (DirectoryStream<Path> pics = Files.newDirectoryStream(dir.resolve("img"), "*.png")) {
			for (Path p : pics) st.images.put(p.getFileName().toString(), Files.readAllBytes(p));
		}
		st.apk = Files.readAllBytes(dir.resolve("app.apk"));
		List<User> seeded = new ArrayList<>(st.users);
		st.users.clear();
		for (User u : seeded) {
			st.addUser(u);
			u.channels.addAll(DEFAULT_CHANNELS);
			if (u.img != null) st.avatars.put(u.avatarName(), st.images.get(u.img));
		}
		for (int i = 0; i < st.comments.size(); i++) st.comments.get(i).id = i + 1;
		return st;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	User addUser(User u) {
		u.id = users.size() + 1;
		u.token = UUID.randomUUID().toString().replace("-", "");
		users.add(u);
		return u;
	}

	User byToken(String token) {
		for (User u : users) if (u.token.equals(token)) return u;
		return null;
	}

	User byId(int id) {
		return id >= 1 && id <= users.size() ? users.get(id - 1) : null;
	}

	User anonymous(String imei) {
		for (User u : users) if (!u.logged() && imei.equals(u.imei)) return u;
		User u = new User();
		u.imei = imei;
		return addUser(u);
	}

	User phoneUser(String phone) {
		for (User u : users) if (phone.equals(u.phone)) return u;
		User u = new User();
		u.phone = phone;
		u.channels.addAll(DEFAULT_CHANNELS);
		return addUser(u);
	}

	News news(int id) {
		for (News n : news) if (n.id == id) return n;
		return null;
	}

	Vendor vendor(int id) {
		for (Vendor v : vendors) if (v.vendor_id == id) return v;
		return null;
	}

	Comment comment(int id) {
		return id >= 1 && id <= comments.size() ? comments.get(id - 1) : null;
	}

	Channel channel(int id) {
		for (Cate c : categories) for (Channel ch : c.channels) if (ch.id == id) return ch;
		return null;
	}

	List<Channel> allChannels() {
		List<Channel> all = new ArrayList<>();
		for (Cate c : categories) all.addAll(c.channels);
		return all;
	}

	/** Channel 0 (推荐) is every item; vendor 0 means any vendor. Newest first. */
	List<News> newsOf(int channel, int vendor) {
		List<News> list = new ArrayList<>();
		for (News n : news) {
			if ((channel == 0 || n.channel == channel) && (vendor == 0 || n.vendor == vendor)) list.add(n);
		}
		list.sort(NEWEST_NEWS);
		return list;
	}

	List<Comment> commentsOf(int newsId, int userId) {
		List<Comment> list = new ArrayList<>();
		for (Comment c : comments) {
			if ((newsId == 0 || c.news == newsId) && (userId == 0 || c.user == userId)) list.add(c);
		}
		list.sort(NEWEST_COMMENT);
		return list;
	}
}
