/*
 * Stand-in for the app's web service (api.example, service.example, wmw.example, vote.example)
 * and for WeChat's two sign-in web calls, which cannot be had here. It is not the real service:
 * a small in-memory replacement written from the app's requests and parsers, seeded from
 * stubs/server/seed.json. The app reaches it through http.proxyHost/http.proxyPort, so it routes
 * by the request path alone.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class StubServer {
	public static final String BASE = "http://api.example:8080";
	private static final String DIR = "stubs/server/";

	private final HttpServer server;
	private final List<JSONObject> users = new ArrayList<>();
	private final List<JSONObject> types = new ArrayList<>();
	private final List<JSONObject> flashes = new ArrayList<>();
	private final List<JSONObject> newses = new ArrayList<>();
	private final Map<String, String[]> pages = new HashMap<>();
	private final List<JSONObject> comments = new ArrayList<>();
	private final List<JSONObject> feedbacks = new ArrayList<>();
	private final List<JSONObject> polls = new ArrayList<>();
	private final List<JSONObject> choices = new ArrayList<>();
	private final Set<String> votes = new HashSet<>();// "userId:choiceId"
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, String> wechat = new HashMap<>();// account -> nickname
	private final Set<String> usedCodes = new HashSet<>();
	private final Map<String, String> tokens = new HashMap<>();// access token -> openid
	/** Paths of the requests received, oldest first */
	private final List<String> requests = new ArrayList<>();
	private JSONObject template;
	private int nextId = 1000;

	/** Starts on 127.0.0.1; port 0 takes a free one. */
	public StubServer(int port) throws Exception {
		seed(new JSONObject(new String(Files.readAllBytes(new File(DIR + "seed.json").toPath()), StandardCharsets.UTF_8)));
		files.put("placeholder.png", Files.readAllBytes(new File(DIR + "placeholder.png").toPath()));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** How many requests for a path ending in name were received */
	public synchronized int count(String name) {
		int n = 0;
		for (String r : requests)
			if (r.endsWith(name))
				n++;
		return n;
	}

	public void stop() {
		server.stop(0);
	}

	/** Points the JVM's http:// requests at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	private void seed(JSONObject s) throws Exception {
		addAll(users, s.getJSONArray("users"));
		addAll(types, s.getJSONArray("types"));
		addAll(comments, s.getJSONArray("comments"));
		addAll(feedbacks, s.getJSONArray("feedbacks"));
		JSONObject news = s.getJSONObject("news");
		JSONObject filler = s.getJSONObject("news_filler");
		for (int id = filler.getInt("from"); id <= filler.getInt("to"); id++)
			news.put(String.valueOf(id), new JSONArray().put(filler.getInt("gnt_id")).put(String.format(filler.getString("title"), id))
					.put(filler.getString("text")));
		for (Iterator<?> it = news.keys(); it.hasNext();) {
			String id = (String) it.next();
			JSONArray page = news.getJSONArray(id);// [gnt_id, title, text]
			pages.put("/news/" + id + ".html", new String[] { page.getString(1), page.getString(2) });
			newses.add(new JSONObject().put("gn_id", Integer.parseInt(id)).put("gnt_id", page.getInt(0)).put("gn_title", page.getString(1))
					.put("gn_url", BASE + "/news/" + id + ".html").put("gn_thumb", BASE + "/files/placeholder.png")
					.put("gn_update_time", 1780000000000L + Integer.parseInt(id) * 60000L));
		}
		JSONArray fl = s.getJSONArray("flashes");
		for (int i = 0; i < fl.length(); i++) {
			JSONObject f = fl.getJSONObject(i);
			flashes.add(new JSONObject().put("fl_id", f.getInt("fl_id")).put("gnt_id", f.getInt("gnt_id"))
					.put("fl_title", f.getString("fl_title")).put("fl_link_type", 1)
					.put("fl_img_url", BASE + "/files/placeholder.png").put("fl_param1", BASE + "/news/" + f.getInt("news") + ".html")
					.put("fl_param2", ""));
		}
		JSONObject t = s.getJSONObject("template");
		template = new JSONObject().put("gt_id", t.getInt("gt_id")).put("gt_name", t.getString("gt_name"))
				.put("gt_http_mobile", BASE + "/template/" + t.getInt("gt_id") + ".html");
		pages.put("/template/" + t.getInt("gt_id") + ".html", new String[] { t.getString("gt_name"), t.getString("text") });
		JSONArray ps = s.getJSONArray("polls");
		for (int i = 0; i < ps.length(); i++) {
			JSONObject p = ps.getJSONObject(i);
			JSONArray cs = p.getJSONArray("choices");
			for (int j = 0; j < cs.length(); j++)
				choices.add(cs.getJSONObject(j).put("poll_id", p.getInt("poll_id")).put("choice_image", BASE + "/files/placeholder.png"));
			p.remove("choices");
			polls.add(p.put("poll_image", BASE + "/files/placeholder.png"));
		}
		JSONArray wx = s.getJSONArray("wechat");
		for (int i = 0; i < wx.length(); i++)
			wechat.put(wx.getJSONObject(i).getString("account"), wx.getJSONObject(i).getString("nickname"));
	}

	private static void addAll(List<JSONObject> list, JSONArray array) throws Exception {
		for (int i = 0; i < array.length(); i++)
			list.add(array.getJSONObject(i));
	}

	private synchronized void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			requests.add(path);
			Map<String, String> f = form(ex.getRequestURI().getRawQuery());
			f.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
			if (path.startsWith("/service/")) {
				JSONObject out = new JSONObject().put("Code", 1);
				String refused = service(path.substring("/service/".length()), f, out);
				if (refused != null)
					out = new JSONObject().put("Code", -1).put("Message", refused);
				send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
				send(ex, 200, "application/octet-stream", files.get(path.substring(7)));
			} else if (pages.containsKey(path)) {
				String[] p = pages.get(path);
				String html = "<html><head><meta charset=\"utf-8\"><title>" + p[0] + "</title></head><body><h1>" + p[0]
						+ "</h1><p>" + p[1] + "</p></body></html>";
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/sns/oauth2/access_token")) {
				send(ex, 200, "application/json", accessToken(f.get("code")).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/sns/userinfo")) {
				send(ex, 200, "application/json", userInfo(f.get("access_token"), f.get("openid")).toString().getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	/** Fills out; returns the reason when the request is refused. */
	private String service(String name, Map<String, String> f, JSONObject out) throws Exception {
		switch (name) {
		case "UserCenter/Register.au": {
			if (empty(f.get("loginName")) || empty(f.get("password")))
				return "请填写账号和密码";
			if (find(users, "gu_login_name", f.get("loginName")) != null)
				return "用户名已存在";
			users.add(new JSONObject().put("gu_id", ++nextId).put("gu_type", 0).put("gu_login_name", f.get("loginName"))
					.put("gu_password", f.get("password")).put("gu_real_name", f.get("realName"))
					.put("gu_gender", parse(f.get("sex"), 0)));
			return null;
		}
		case "UserCenter/Login.au": {
			JSONObject u = find(users, "gu_login_name", f.get("userId"));
			if (u == null || !u.has("gu_password") || !u.getString("gu_password").equals(f.get("password")))
				return "用户名或密码错误";
			return login(u, out);
		}
		case "UserCenter/LoginWx.au": {
			if (empty(f.get("openid")))
				return "微信登录失败";
			JSONObject u = find(users, "openid", f.get("openid"));
			if (u == null) {
				u = new JSONObject().put("gu_id", ++nextId).put("gu_type", 0).put("openid", f.get("openid"))
						.put("gu_login_name", f.get("openid")).put("gu_real_name", f.get("userName"))
						.put("gu_avatar", f.get("avatar"));
				users.add(u);
			}
			return login(u, out);
		}
		case "UserCenter/ChangePassword.au": {
			JSONObject u = find(users, "gu_id", f.get("userId"));
			if (u == null || !u.has("gu_password") || !u.getString("gu_password").equals(f.get("currentPwd")))
				return "当前密码错误";
			u.put("gu_password", f.get("newPwd"));
			return null;
		}
		case "UserCenter/SetAvatar.au": {
			JSONObject u = find(users, "gu_id", f.get("userId"));
			if (u == null)
				return "用户不存在";
			u.put("gu_avatar", f.get("avatarAddress"));
			return null;
		}
		case "UserCenter/GetFeedBacks.svc":
			out.put("feedbacks", page(newestFirst(feedbacks, "update_time"), f));
			return null;
		case "UserCenter/PostFeedBack.svc": {
			int id = ++nextId;
			feedbacks.add(new JSONObject().put("fb_id", id).put("parent_id", parse(f.get("parentId"), -1))
					.put("fb_type", parse(f.get("type"), 0)).put("fb_title", f.get("title"))
					.put("sound_length", parse(f.get("content"), 0)).put("user_id", parse(f.get("userId"), 0))
					.put("user_name", f.get("userName")).put("user_avatar", f.get("userAvatar"))
					.put("update_time", System.currentTimeMillis()));
			out.put("id", id);
			return null;
		}
		case "Resource/UploadImage.svc":
		case "Resource/UploadSound.svc": {
			boolean image = name.endsWith("Image.svc");
			String data = f.get(image ? "image" : "sound");
			if (empty(data))
				return "上传失败";
			String file = (image ? "img_" : "snd_") + (++nextId) + (image ? ".jpg" : ".mp3");
			files.put(file, Base64.getDecoder().decode(data));
			out.put("http", BASE + "/files/").put("file", file);
			return null;
		}
		case "Cms/GetNewsTypes.svc":
			out.put("types", new JSONArray(types));
			return null;
		case "Cms/GetNewses.svc": {
			String type = f.get("typeId");
			out.put("flashes", new JSONArray(filter(flashes, "gnt_id", type)));
			out.put("newses", page(newestFirst(filter(newses, "gnt_id", type), "gn_update_time"), f));
			return null;
		}
		case "Cms/GetTemplate.svc":
			if (!String.valueOf(template.getInt("gt_id")).equals(f.get("gtId")))
				return "模板不存在";
			out.put("Template", template);
			return null;
		case "Cms/GetComments.svc":
			out.put("comments", page(newestFirst(filter(filter(comments, "cms_type", f.get("cmsType")), "cms_id", f.get("cmsId")), "insert_time"), f));
			return null;
		case "Cms/PostComments.svc":
			if (empty(f.get("commentText")))
				return "评论内容为空";
			comments.add(new JSONObject().put("cms_type", parse(f.get("cmsType"), 1)).put("cms_id", parse(f.get("cmsId"), 0))
					.put("cms_title", f.get("cmsTitle")).put("cm_content", f.get("commentText"))
					.put("user_id", parse(f.get("userId"), 0)).put("user_name", f.get("userName"))
					.put("user_avatar", f.get("userAvatar")).put("insert_time", System.currentTimeMillis()));
			return null;
		case "Cms/GetUserComments.svc":
			out.put("comments", page(newestFirst(filter(comments, "user_id", f.get("userId")), "insert_time"), f));
			return null;
		case "Vote/GetVotes.svc": {
			JSONArray list = page(polls, f);
			for (int i = 0; i < list.length(); i++)
				list.getJSONObject(i).put("PollChoices", new JSONArray(filter(choices, "poll_id", list.getJSONObject(i).getString("poll_id"))));
			out.put("Poll", list);
			return null;
		}
		case "Vote/GetChoices.svc":
			out.put("PollChoices", new JSONArray(filter(choices, "poll_id", f.get("pollId"))));
			return null;
		case "Vote/Vote.svc":
			return vote(new JSONObject(f.get("pollData")));
		default:
			return "未知请求";
		}
	}

	private String login(JSONObject u, JSONObject out) throws Exception {
		JSONObject info = new JSONObject();
		for (String k : new String[] { "gu_id", "gu_type", "gu_avatar", "gu_login_name", "gu_real_name", "gu_bcode", "gu_mobile", "gu_gender" })
			if (u.has(k))
				info.put(k, u.get(k));
		out.put("Expired", System.currentTimeMillis() + 7L * 24 * 3600 * 1000).put("UserInfo", info);
		return null;
	}

	private String vote(JSONObject data) throws Exception {
		String user = data.getString("UserId");
		if (find(users, "gu_id", user) == null)
			return "请先登录";
		JSONArray list = data.getJSONArray("choices");
		List<JSONObject> chosen = new ArrayList<>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject poll = find(polls, "poll_id", list.getJSONObject(i).getString("PollId"));
			if (poll == null)
				return "投票不存在";
			int used = 0;
			for (JSONObject c : filter(choices, "poll_id", poll.getString("poll_id")))
				if (votes.contains(user + ":" + c.getInt("choice_id")))
					used++;
			for (String id : list.getJSONObject(i).getString("ChoiceIds").split(",")) {
				JSONObject c = find(filter(choices, "poll_id", poll.getString("poll_id")), "choice_id", id.trim());
				if (c == null)
					return "选项不存在";
				if (votes.contains(user + ":" + id.trim()))
					return "您已投过该选项";
				if (++used > poll.getInt("count_limit"))
					return "已超过投票数限制";
				chosen.add(c);
			}
		}
		for (JSONObject c : chosen) {
			votes.add(user + ":" + c.getInt("choice_id"));
			c.put("choice_count", c.getInt("choice_count") + 1);
		}
		return null;
	}

	private JSONObject accessToken(String code) throws Exception {
		int dash = code == null ? -1 : code.indexOf('-');
		// Only the code is checked: the appid and secret that WeChat's token endpoint also checks
		// are ignored here, and the reply carries no refresh_token, which WeChat's does.
		if (dash <= 0 || !wechat.containsKey(code.substring(0, dash)) || !usedCodes.add(code))
			return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
		String token = "token-" + (++nextId);
		String openid = "openid-" + code.substring(0, dash);
		tokens.put(token, openid);
		return new JSONObject().put("access_token", token).put("expires_in", 7200).put("openid", openid).put("scope", "snsapi_userinfo");
	}

	private JSONObject userInfo(String token, String openid) throws Exception {
		if (token == null || openid == null || !openid.equals(tokens.get(token)))
			return new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential");
		// Only openid, nickname and headimgurl are returned, while WeChat's userinfo reply also
		// has fields such as sex, city and country.
		return new JSONObject().put("openid", openid).put("nickname", wechat.get(openid.substring("openid-".length())))
				.put("headimgurl", BASE + "/files/placeholder.png");
	}

	private static JSONObject find(List<JSONObject> list, String key, String value) throws Exception {
		List<JSONObject> found = filter(list, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private static List<JSONObject> filter(List<JSONObject> list, String key, String value) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : list)
			if (value != null && o.has(key) && value.equals(o.optString(key)))
				out.add(o);
		return out;
	}

	private static List<JSONObject> newestFirst(List<JSONObject> list, String timeKey) {
		List<JSONObject> out = new ArrayList<>(list);
		out.sort((a, b) -> Long.compare(b.optLong(timeKey), a.optLong(timeKey)));
		return out;
	}

	/** start (0-based) to end (exclusive) */
	private static JSONArray page(List<JSONObject> list, Map<String, String> f) throws Exception {
		int start = Math.max(0, parse(f.get("start"), 0));
		int end = Math.min(list.size(), parse(f.get("end"), list.size()));
		JSONArray out = new JSONArray();
		for (int i = start; i < end; i++)
			out.put(new JSONObject(list.get(i).toString()));
		return out;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static int parse(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static Map<String, String> form(String s) throws Exception {
		Map<String, String> m = new HashMap<>();
		if (s != null && !s.isEmpty())
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		return m;
	}

	private static byte[] readAll(InputStream is) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		is.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
