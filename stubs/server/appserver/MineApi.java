// Stand-in for the app's server: the "mine" endpoints (sign-in points, avatar upload, invites,
// message alerts, password change, profile fields, feedback) and the invite page.
package appserver;

import appserver.AppServer.Endpoint;
import appserver.AppServer.Page;
import appserver.AppServer.Request;
import appserver.AppServer.StoredFile;
import appserver.AppServer.Upload;
import appserver.AppServer.User;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Endpoints 19-25 of the protocol. The sign-in score and the invite texts come from data.json
 * ("signin_score", "invite"); avatars are kept in memory and served by GET at the relative path
 * the upload answers (the client prefixes http://app.example).
 */
class MineApi {

	/** Where uploaded avatars are served. */
	static final String FACE_DIR = "/sesame/upload/face/";
	/** The invite link's page. */
	static final String INVITE_PAGE = "/sesame/invite";
	/** The message alert flags the client sends. */
	static final String[] ALERT_FLAGS = { "newnotice", "vibrate", "sound", "night", "smsflag" };

	final AppServer server;
	private int uploads;

	MineApi(AppServer server) {
		this.server = server;
	}

	void register(Map<String, Endpoint> endpoints, Map<String, Page> pages) {
		endpoints.put("signin", this::signIn);
		endpoints.put("uploadpic", this::uploadUserFace);
		endpoints.put("getinvite", this::getInvite);
		endpoints.put("msgalert", this::updateMsgAlert);
		endpoints.put("changepwd", this::changePassword);
		endpoints.put("upduserinfo", this::updateUserInfo);
		endpoints.put("feedback", this::sendFeedback);
		pages.put(INVITE_PAGE, this::invitePage);
	}

	/**
	 * signin: type "1" answers the total and whether the user signed in today; type "0" signs
	 * in, once per day ("3" when already signed). The sign-in reply carries only the score
	 * earned: the client adds it to the total it holds, and would first overwrite that total with
	 * a totalScore (LoginResponseParser), counting the score twice.
	 */
	JsonObject signIn(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		String today = server.today();
		JsonObject data = new JsonObject();
		if ("1".equals(r.get("type"))) {
			data.addProperty("totalScore", String.valueOf(user.points));
			data.addProperty("state", today.equals(user.lastSignDay) ? "1" : "0");
			return AppServer.ok(data);
		}
		if (!"0".equals(r.get("type"))) {
			return AppServer.fail("签到类型无效");
		}
		if (today.equals(user.lastSignDay)) {
			return AppServer.reply("3", "今天已经签到过了", null);
		}
		int score = server.data.get("signin_score").getAsInt();
		user.points += score;
		user.lastSignDay = today;
		data.addProperty("score", String.valueOf(score));
		return AppServer.reply("1", "签到成功", data);
	}

	/** uploadpic: stores the "userface" file and answers its relative path. */
	JsonObject uploadUserFace(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		Upload file = r.files.get("userface");
		if (file == null || file.bytes.length == 0) {
			return AppServer.fail("请选择头像图片");
		}
		String[] type = imageType(file.bytes);
		String path = FACE_DIR + user.uid + "_" + (++uploads) + "." + type[0];
		server.files.put(path, new StoredFile(type[1], file.bytes));
		user.face = path;
		JsonObject data = new JsonObject();
		data.addProperty("userface", path);
		data.addProperty("token", user.token);
		return AppServer.reply("1", "上传成功", data);
	}

	/** getinvite: invitetype "1" the SMS text, "0" the share title, text, picture and link (msg "success"). */
	JsonObject getInvite(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		JsonObject invite = server.data.getAsJsonObject("invite");
		String url = AppServer.HOST + INVITE_PAGE + "?uid=" + user.uid;
		JsonObject data = new JsonObject();
		if ("1".equals(r.get("invitetype"))) {
			data.addProperty("content", fill(invite.get("sms").getAsString(), user, url));
		} else if ("0".equals(r.get("invitetype"))) {
			data.addProperty("title", fill(invite.get("title").getAsString(), user, url));
			data.addProperty("content", fill(invite.get("content").getAsString(), user, url));
			data.addProperty("pic", AppServer.HOST + "/sesame/static/icon.png");
			data.addProperty("url", url);
		} else {
			return AppServer.fail("邀请方式无效");
		}
		return AppServer.ok(data);
	}

	/** msgalert: stores the five alert flags ("0" or "1"). */
	JsonObject updateMsgAlert(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		for (String flag : ALERT_FLAGS) {
			if (!"0".equals(r.get(flag)) && !"1".equals(r.get(flag))) {
				return AppServer.fail("提醒设置无效");
			}
		}
		for (String flag : ALERT_FLAGS) {
			user.alerts.put(flag, r.get(flag));
		}
		return AppServer.ok(null);
	}

	/** changepwd: a new password when oldpass matches (a wrong one gets "0", not "4"). */
	JsonObject changePassword(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		if (user.password == null) {
			return AppServer.fail("请先绑定手机号并设置密码");
		}
		if (!user.password.equalsIgnoreCase(r.get("oldpass"))) {
			return AppServer.fail("原密码错误");
		}
		if (r.get("newpass").isEmpty()) {
			return AppServer.fail("新密码不能为空");
		}
		user.password = r.get("newpass").toLowerCase();
		server.notify(user, "密码已修改", "<p>您的登录密码已修改，请使用新密码登录。</p>");
		return AppServer.reply("1", "密码修改成功", null);
	}

	/** upduserinfo: nickName, realName, sex ("0" 男, "1" 女) or transfer (PlanApi). */
	JsonObject updateUserInfo(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		String name = r.get("infoname");
		String value = r.get("infocontent");
		if ("nickName".equals(name)) {
			if (value.isEmpty()) {
				return AppServer.fail("昵称不能为空");
			}
			user.nickname = value;
		} else if ("realName".equals(name)) {
			if (value.isEmpty()) {
				return AppServer.fail("姓名不能为空");
			}
			user.realName = value;
		} else if ("sex".equals(name)) {
			if (!"0".equals(value) && !"1".equals(value)) {
				return AppServer.fail("性别无效");
			}
			user.sex = value;
		} else if ("transfer".equals(name)) {
			return server.plan.transfer(user, value);
		} else {
			return AppServer.fail("不支持修改该资料");
		}
		return AppServer.ok(null);
	}

	/** feedback: keeps the text and thanks the user in the message box. */
	JsonObject sendFeedback(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		String content = r.get("content");
		if (content.isEmpty()) {
			return AppServer.fail("反馈内容不能为空");
		}
		user.feedback.add(content);
		server.notify(user, "已收到您的反馈", "<p>感谢您的反馈：</p><p>" + AppServer.escape(content) + "</p>");
		return AppServer.ok(null);
	}

	/** The page the invite link opens. */
	void invitePage(HttpExchange exchange, Request r) throws IOException {
		String name;
		synchronized (server) {
			User user = server.users.get(r.get("uid"));
			name = user == null ? "用户" : displayName(user);
		}
		AppServer.sendHtml(exchange, "邀请", "<h3>" + AppServer.escape(name) + " 邀请您一起规划留学</h3>"
				+ "<p>" + AppServer.escape(server.data.getAsJsonObject("invite").get("page").getAsString()) + "</p>");
	}

	private String fill(String text, User user, String url) {
		return text.replace("{name}", displayName(user)).replace("{uid}", user.uid).replace("{url}", url);
	}

	private static String displayName(User user) {
		if (!user.nickname.isEmpty()) {
			return user.nickname;
		}
		if (!user.realName.isEmpty()) {
			return user.realName;
		}
		return "用户" + user.uid;
	}

	/** The file extension and content type from the image's first bytes (JPEG when unknown). */
	private static String[] imageType(byte[] b) {
		if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
			return new String[] { "png", "image/png" };
		}
		if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
			return new String[] { "gif", "image/gif" };
		}
		if (b.length > 11 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B') {
			return new String[] { "webp", "image/webp" };
		}
		if (b.length > 1 && b[0] == 'B' && b[1] == 'M') {
			return new String[] { "bmp", "image/bmp" };
		}
		return new String[] { "jpg", "image/jpeg" };
	}
}
