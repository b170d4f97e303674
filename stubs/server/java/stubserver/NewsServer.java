/*
 * Stands in for the app's news server, which cannot be had: a small HTTP server on 127.0.0.1 that
 * answers every path of the app's protocol (shared api.md) from state kept in memory, seeded from
 * stubs/server/seed.json (folder settable by -Dstub.dir). The SMS gateway is stood in for by the
 * console: each login code is printed as "SMS <phone> <code>".
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NewsServer {
	private static final int PAGE_SIZE = 10;

	private final HttpServer http;
	private final State st;
	private final String secret = System.getProperty("stub.secret", "bmtt2016se");
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();

	private NewsServer(int port) throws IOException {
		st = State.load(Paths.get(System.getProperty("stub.dir", "stubs/server")));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", ex -> {
			try {
				serve(ex);
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				ex.close();
			}
		});
	}

	public static NewsServer start(int port) {
		try {
			NewsServer server = new NewsServer(port);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
		start(port);
		System.out.println("News server stand-in listening on http://127.0.0.1:" + port + "/");
	}

	/** The last login code sent to this phone, as printed. */
	public String smsCode(String phone) {
		synchronized (st) {
			return st.codes.get(phone);
		}
	}

	public void setVersion(int versionCode, String versionName, String desc, boolean force) {
		synchronized (st) {
			State.Version v = new State.Version();
			v.versionCode = versionCode;
			v.versionName = versionName;
			v.desc = desc;
			v.force = force;
			st.version = v;
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
		String host = ex.getRequestHeaders().getFirst("Host");
		String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
		if (path.startsWith("img/")) {
			String name = path.substring(4);
			byte[] pic;
			synchronized (st) {
				pic = name.startsWith("avatar/") ? st.avatars.get(name.substring(7))
						: st.images.get(name);
			}
			if (pic == null) send(ex, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
			else send(ex, 200, "image/png", pic);
			return;
		}
		if (path.equals("app/download")) {
			send(ex, 200, "application/vnd.android.package-archive", st.apk);
			return;
		}
		Map<String, String> p = form(ex.getRequestURI().getRawQuery());
		p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		Object answer;
		if (!md5(secret + p.getOrDefault("ti", "")).equals(p.get("sign"))) {
			answer = fail();
		} else {
			synchronized (st) {
				answer = answer(path, p, base);
			}
		}
		if (answer == null) {
			send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The JSON answer of one API path, or null for a path the server does not have. */
	private Object answer(String path, Map<String, String> p, String base) {
		State.User u = st.byToken(p.getOrDefault("token", ""));
		boolean logged = u != null && u.logged();
		int page = Math.max(1, num(p.get("page")));
		State.News n = st.news(num(p.get("news_id")));
		State.Vendor v = st.vendor(num(p.get("vendor_id")));
		switch (path) {
		case "user/unlogin_token":
			return ok(map("token", st.anonymous(p.getOrDefault("imei", "")).token));
		case "news/list":
			return ok(newsItems(page(st.newsOf(num(p.get("channel_id")), 0), page), base));
		case "user/login_code": {
			String phone = p.getOrDefault("phone", "");
			if (!phone.matches("1\\d{10}")) return fail();
			String code = String.format("%06d", random.nextInt(1000000));
			st.codes.put(phone, code);
			System.out.println("SMS " + phone + " " + code);
			return ok();
		}
		case "user/login": {
			String phone = p.getOrDefault("phone", "");
			String code = st.codes.get(phone);
			if (code == null) return fail();
			if (!code.equals(p.get("code"))) return map("s", 901);
			return ok(map("token", st.phoneUser(phone).token));
		}
		case "user/info":
			return logged ? ok(map("uname", u.name(), "img", avatar(u, base))) : fail();
		case "user/save_info": {
			String name = p.getOrDefault("truename", "").trim();
			if (!logged || name.isEmpty()) return fail();
			for (State.User other : st.users) {
				if (other != u && name.equals(other.nick)) return map("s", 901);
			}
			u.nick = name;
			return ok();
		}
		case "user/collect_list": {
			if (!logged) return fail();
			List<Object> list = new ArrayList<>();
			for (int id : page(u.collects, page)) {
				State.News c = st.news(id);
				list.add(map("id", c.id, "title", c.title, "source", c.source, "time", c.time));
			}
			return ok(map("list", list));
		}
		case "user/upload_ico": {
			if (!logged) return fail();
			byte[] pic;
			try {
				pic = Base64.getMimeDecoder().decode(p.getOrDefault("img", ""));
			} catch (IllegalArgumentException e) {
				return fail();
			}
			if (pic.length == 0) return fail();
			u.uploads++;
			st.avatars.put(u.avatarName(), pic);
			return ok();
		}
		case "user/location": {
			LinkedHashMap<String, Object> answer = new LinkedHashMap<>();
			String city = p.getOrDefault("city", "").trim();
			boolean kept = logged && !city.isEmpty();
			if (kept) u.city = city;
			answer.put("s", kept ? "200" : "900");
			answer.put("data", map("msg", kept ? city : logged ? "定位失败" : "请先登录"));
			return answer;
		}
		case "user/comment_list": {
			if (!logged) return fail();
			List<Object> list = new ArrayList<>();
			for (State.Comment c : page(st.commentsOf(0, u.id), page)) {
				list.add(map("news_id", String.valueOf(c.news), "title", st.news(c.news).title, "comment", c.content, "time", c.time));
			}
			return ok(map("list", list));
		}
		case "channel/more": {
			List<Object> cates = new ArrayList<>();
			for (State.Cate c : st.categories) {
				List<Object> two = new ArrayList<>();
				for (State.Channel ch : c.channels) two.add(map("id", ch.id, "title", ch.title, "is_ordered", ordered(u, ch.id)));
				cates.add(map("id", c.id, "title", c.title, "cate_two_list", two));
			}
			return ok(map("cate_one_list", cates));
		}
		case "channel/mine": {
			List<Object> list = new ArrayList<>();
			if (logged) {
				for (int id : u.channels) list.add(map("id", id, "title", st.channel(id).title, "is_ordered", 1, "is_same", 1));
			}
			List<Object> hot = new ArrayList<>();
			for (State.Channel ch : st.allChannels()) {
				int in = logged ? ordered(u, ch.id) : 0;
				hot.add(map("id", ch.id, "title", ch.title, "is_ordered", in, "is_same", in));
			}
			return ok(map("list", list, "hot_list", hot));
		}
		case "channel/add":
		case "channel/delete": {
			Integer id = num(p.get("channel_id"));
			if (!logged || st.channel(id) == null) return fail();
			u.channels.remove(id);
			if (path.equals("channel/add")) u.channels.add(id);
			return ok();
		}
		case "news/detail": {
			if (n == null) return fail();
			Map<String, Object> basic = map("id", n.id, "title", n.title, "source", n.source, "update_time", n.time,
					"like_num", String.valueOf(n.likeNum()), "has_liked", u != null && n.likers.contains(u.id) ? "1" : "0",
					"commentNum", st.commentsOf(n.id, 0).size(), "has_collected", collected(u, n));
			List<Object> related = new ArrayList<>();
			for (State.News r : st.newsOf(n.channel, 0)) {
				if (r != n && related.size() < 5) related.add(map("id", r.id, "title", r.title, "source", r.source));
			}
			List<State.Comment> hot = st.commentsOf(n.id, 0);
			hot.sort((a, b) -> b.zanNum() - a.zanNum()); // stable: newest first among equals
			List<Object> hotComment = new ArrayList<>();
			for (State.Comment c : hot.subList(0, Math.min(3, hot.size()))) {
				State.User w = st.byId(c.user);
				hotComment.add(map("id", c.id, "avatar", avatar(w, base), "userName", w.name(), "content", c.content, "time", c.time,
						"zanNum", c.zanNum(), "has_zan", praised(u, c)));
			}
			return ok(map("type", n.vendor > 0 ? "2" : "1", "basicInfo", basic,
					"vendorInfo", n.vendor > 0 ? vendorInfo(st.vendor(n.vendor), u, base) : null,
					"related", related, "hotComment", hotComment));
		}
		case "comment/publish": {
			String text = p.getOrDefault("comment", "").trim();
			long now = System.currentTimeMillis();
			if (!logged || n == null || text.isEmpty() || now - u.lastComment < 5000) return fail();
			u.lastComment = now;
			State.Comment c = new State.Comment();
			c.id = st.comments.size() + 1;
			c.news = n.id;
			c.user = u.id;
			c.content = text;
			c.time = State.now();
			st.comments.add(c);
			return ok();
		}
		case "comment/list": {
			if (n == null) return fail();
			List<Object> list = new ArrayList<>();
			for (State.Comment c : page(st.commentsOf(n.id, 0), page)) {
				State.User w = st.byId(c.user);
				list.add(map("id", c.id, "img", avatar(w, base), "username", w.name(), "comment", c.content, "time", c.time,
						"zan_total", String.valueOf(c.zanNum()), "has_zan", String.valueOf(praised(u, c))));
			}
			return ok(map("title", n.title, "source", n.source, "time", n.time, "has_collected", collected(u, n), "list", list));
		}
		case "comment/praise": {
			State.Comment c = st.comment(num(p.get("comment_id")));
			if (u == null || c == null || !c.praisers.add(u.id)) return fail();
			return ok();
		}
		case "news/collect":
		case "news/cancle_collect":
			if (!logged || n == null) return fail();
			u.collects.remove(Integer.valueOf(n.id));
			if (path.equals("news/collect")) u.collects.add(0, n.id);
			return ok();
		case "news/like":
			return u != null && n != null && n.likers.add(u.id) ? ok() : fail();
		case "news/unlike":
			return u != null && n != null && n.likers.remove(u.id) ? ok() : fail();
		case "vendor/info":
			return v == null ? fail() : ok(map("baseInfo", vendorInfo(v, u, base)));
		case "vendor/news":
			return v == null ? fail() : ok(map("news_list", newsItems(page(st.newsOf(0, v.vendor_id), page), base)));
		case "vendor/subscribe":
		case "vendor/unsubscribe":
			if (u == null || v == null) return fail();
			if (path.equals("vendor/subscribe")) v.subs.add(u.id);
			else v.subs.remove(u.id);
			return ok();
		case "app/update":
			return ok(map("versionCode", st.version.versionCode, "versionName", st.version.versionName,
					"url", base + "app/download", "desc", st.version.desc, "force", st.version.force));
		default:
			return null;
		}
	}

	private List<Object> newsItems(List<State.News> news, String base) {
		List<Object> list = new ArrayList<>();
		for (State.News n : news) {
			list.add(map("id", n.id, "news_id", n.id, "title", n.title, "source", n.source, "update_time", n.time,
					"commentNum", String.valueOf(st.commentsOf(n.id, 0).size()), "like_num", String.valueOf(n.likeNum()),
					"img", pictures(n.img, base), "vedio", pictures(n.vedio, base)));
		}
		return list;
	}

	private Map<String, Object> vendorInfo(State.Vendor v, State.User u, String base) {
		String subscribed = u != null && v.subs.contains(u.id) ? "1" : "0";
		return map("vendor_id", v.vendor_id, "name", v.name, "logo", base + "img/" + v.logo, "has_ordered", subscribed,
				"guanzhu_num", String.valueOf(v.guanzhu + v.subs.size()), "news_num", String.valueOf(st.newsOf(0, v.vendor_id).size()),
				"has_subscribed", subscribed, "intro", v.intro, "v_type", v.v_type, "v_info", v.v_info);
	}

	private static List<String> pictures(List<String> names, String base) {
		List<String> list = new ArrayList<>();
		for (String name : names) list.add(base + "img/" + name);
		return list;
	}

	private String avatar(State.User u, String base) {
		return st.avatars.containsKey(u.avatarName()) ? base + "img/avatar/" + u.avatarName() : "";
	}

	private static int ordered(State.User u, int channel) {
		return u != null && u.channels.contains(channel) ? 1 : 0;
	}

	private static int collected(State.User u, State.News n) {
		return u != null && u.collects.contains(n.id) ? 1 : 0;
	}

	private static int praised(State.User u, State.Comment c) {
		return u != null && c.praisers.contains(u.id) ? 1 : 0;
	}

	private static <T> List<T> page(List<T> all, int page) {
		int from = (page - 1) * PAGE_SIZE;
		if (from >= all.size()) return Collections.emptyList();
		return all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
	}

	private static Map<String, Object> ok() {
		return map("s", 200);
	}

	private static Map<String, Object> ok(Object data) {
		return map("s", 200, "data", data);
	}

	private static Map<String, Object> fail() {
		return map("s", 900);
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static Map<String, String> form(String text) {
		Map<String, String> m = new HashMap<>();
		if (text == null || text.isEmpty()) return m;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			m.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return m;
	}

	private static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
