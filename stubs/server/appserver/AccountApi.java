// Stand-in for the app's server: the account endpoints (init, login, register, password reset,
// phone binding, user info, third-party sign-in) and the stand-in third-party sign-in page.
package appserver;

import appserver.AppServer.Endpoint;
import appserver.AppServer.Page;
import appserver.AppServer.Request;
import appserver.AppServer.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Endpoints 1-10 of the protocol. Phones and SMS codes follow the client's checks; passwords
 * arrive and are kept as the lowercase MD5 hex the client sends.
 */
class AccountApi {

	/** The only third-party sign-in the client asks for (JianLiWangActivity). */
	static final String THIRD_TYPE = "sampleorg";
	/** The stand-in sign-in page of the third party, on this host. */
	static final String THIRD_PAGE = "/sesame/third/" + THIRD_TYPE;
	/** The callback the app's web view catches (JianLiWangWebViewClient). */
	static final String CALLBACK = "http://sesame:1/cb?";

	final AppServer server;

	AccountApi(AppServer server) {
		this.server = server;
	}

	void register(Map<String, Endpoint> endpoints, Map<String, Page> pages) {
		endpoints.put("init", this::init);
		endpoints.put("login", this::login);
		endpoints.put("sendcode", this::sendCode);
		endpoints.put("setpwd", this::setPassword);
		endpoints.put("fsendcode", this::sendFindPwdCode);
		endpoints.put("fsetpwd", this::resetPassword);
		endpoints.put("Login/sendCode", this::sendBindCode);
		endpoints.put("user/bindUserPhone", this::bindUserPhone);
		endpoints.put("user/getUserInfo", this::getUserInfo);
		endpoints.put("bindthird/geturl", this::getThirdUrl);
		pages.put(THIRD_PAGE, this::thirdPage);
	}

	/** init: a new install key, the app icon and the grade and country catalogs. */
	JsonObject init(Request r) {
		String ukey = server.randomHex(16);
		server.installs.put(ukey, r.get("udid"));
		JsonObject data = new JsonObject();
		data.addProperty("ukey", ukey);
		data.addProperty("icon_url", AppServer.HOST + "/sesame/static/icon.png");
		JsonArray stage = new JsonArray();
		for (JsonElement e : server.stages()) {
			JsonObject o = new JsonObject();
			o.addProperty("esid", e.getAsJsonObject().get("esid").getAsString());
			o.addProperty("comment", e.getAsJsonObject().get("comment").getAsString());
			stage.add(o);
		}
		JsonArray region = new JsonArray();
		for (JsonElement e : server.regions()) {
			JsonObject o = new JsonObject();
			o.addProperty("region_id", e.getAsJsonObject().get("region_id").getAsString());
			o.addProperty("region_cname", e.getAsJsonObject().get("region_cname").getAsString());
			region.add(o);
		}
		data.add("stage", stage);
		data.add("region", region);
		return AppServer.ok(data);
	}

	/** login: phone + md5 password; a new token and the profile (msg must be "success"). */
	JsonObject login(Request r) {
		String phone = r.get("userid");
		String password = r.get("userpass");
		if (phone.isEmpty() || password.isEmpty()) {
			return AppServer.fail("请输入手机号和密码");
		}
		User user = server.userByPhone(phone);
		if (user == null) {
			return AppServer.fail("该手机号尚未注册");
		}
		if (user.password == null || !user.password.equalsIgnoreCase(password)) {
			return AppServer.fail("手机号或密码错误");
		}
		if (!r.get("ukey").isEmpty()) {
			user.ukey = r.get("ukey");
		}
		server.newToken(user);
		JsonObject data = new JsonObject();
		data.addProperty("token", user.token);
		data.addProperty("uid", user.uid);
		data.addProperty("ukey", user.ukey);
		data.addProperty("username", user.realName);
		data.addProperty("nickname", user.nickname);
		data.addProperty("userface", user.face);
		data.addProperty("sex", user.sex);
		data.addProperty("country", server.countryOf(user));
		data.addProperty("stage", server.stageOf(user));
		return AppServer.ok(data);
	}

	/** sendcode: an SMS code to register a new phone. */
	JsonObject sendCode(Request r) {
		String phone = r.get("usermobile");
		if (!AppServer.isPhone(phone)) {
			return AppServer.fail("手机号码格式不正确");
		}
		if (server.userByPhone(phone) != null) {
			return AppServer.fail("该手机号已注册，请直接登录");
		}
		server.sendSms(phone, "register");
		return AppServer.reply("1", "验证码已发送", null);
	}

	/** setpwd: registers the phone with the code sent to it; grade and country start unset. */
	JsonObject setPassword(Request r) {
		String phone = r.get("usermobile");
		String password = r.get("userpass");
		String code = r.get("validcode");
		if (!AppServer.isPhone(phone)) {
			return AppServer.fail("手机号码格式不正确");
		}
		if (server.userByPhone(phone) != null) {
			return AppServer.fail("该手机号已注册，请直接登录");
		}
		if (password.isEmpty()) {
			return AppServer.fail("密码不能为空");
		}
		if (!server.checkSms(phone, "register", code)) {
			return AppServer.fail("验证码错误或已过期");
		}
		server.dropSms(phone, "register");
		User user = server.newUser(phone, password.toLowerCase());
		if (server.stageLabel(r.get("stage")) != null) {
			user.stage = r.get("stage");
		}
		if (server.regionLabel(r.get("country")) != null) {
			user.country = r.get("country");
		}
		JsonObject data = new JsonObject();
		data.addProperty("uid", user.uid);
		return AppServer.reply("1", "注册成功", data);
	}

	/** fsendcode: an SMS code to reset the password of a registered phone. */
	JsonObject sendFindPwdCode(Request r) {
		String phone = r.get("usermobile");
		if (!AppServer.isPhone(phone)) {
			return AppServer.fail("手机号码格式不正确");
		}
		if (server.userByPhone(phone) == null) {
			return AppServer.fail("该手机号尚未注册");
		}
		server.sendSms(phone, "reset");
		return AppServer.reply("1", "验证码已发送", null);
	}

	/** fsetpwd: a new password with the reset code; the old token stops working. */
	JsonObject resetPassword(Request r) {
		String phone = r.get("userid");
		String password = r.get("userpass");
		String code = r.get("validcode");
		User user = server.userByPhone(phone);
		if (user == null) {
			return AppServer.fail("该手机号尚未注册");
		}
		if (password.isEmpty()) {
			return AppServer.fail("密码不能为空");
		}
		if (!server.checkSms(phone, "reset", code)) {
			return AppServer.fail("验证码错误或已过期");
		}
		server.dropSms(phone, "reset");
		user.password = password.toLowerCase();
		user.token = null;
		server.notify(user, "密码已重置", "<p>您的登录密码已通过短信验证重置。</p>");
		return AppServer.reply("1", "密码重置成功，请重新登录", null);
	}

	/** Login/sendCode: an SMS code to bind a phone that no account uses yet. */
	JsonObject sendBindCode(Request r) {
		String phone = r.get("phone");
		if (!"bind".equals(r.get("type"))) {
			return AppServer.fail("不支持的验证码类型");
		}
		if (!AppServer.isPhone(phone)) {
			return AppServer.fail("手机号码格式不正确");
		}
		if (server.userByPhone(phone) != null) {
			return AppServer.fail("该手机号已绑定其他账号");
		}
		server.sendSms(phone, "bind");
		return AppServer.reply("1", "验证码已发送", null);
	}

	/** user/bindUserPhone: binds the phone (bind code) and sets the password. */
	JsonObject bindUserPhone(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		String phone = r.get("phone");
		String password = r.get("password");
		if (!AppServer.isPhone(phone)) {
			return AppServer.fail("手机号码格式不正确");
		}
		User owner = server.userByPhone(phone);
		if (owner != null && owner != user) {
			return AppServer.fail("该手机号已绑定其他账号");
		}
		if (password.isEmpty()) {
			return AppServer.fail("密码不能为空");
		}
		if (!server.checkSms(phone, "bind", r.get("code"))) {
			return AppServer.fail("验证码错误或已过期");
		}
		server.dropSms(phone, "bind");
		user.phone = phone;
		user.password = password.toLowerCase();
		server.notify(user, "手机号绑定成功", "<p>您已绑定手机号 " + phone + "，下次可用手机号和密码登录。</p>");
		return AppServer.ok(null);
	}

	/** user/getUserInfo: the profile of the token's user. */
	JsonObject getUserInfo(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		JsonObject info = new JsonObject();
		info.addProperty("ukey", user.ukey);
		info.addProperty("uid", user.uid);
		if (user.phone == null) {
			info.add("user_id", JsonNull.INSTANCE);
		} else {
			info.addProperty("user_id", user.phone);
		}
		info.addProperty("user_name", user.realName);
		info.addProperty("user_nick", user.nickname);
		info.addProperty("user_face", user.face);
		info.addProperty("sex", user.sex);
		info.addProperty("country", server.countryOf(user));
		info.addProperty("stage", server.stageOf(user));
		JsonObject data = new JsonObject();
		data.addProperty("token", user.token);
		data.add("info", info);
		return AppServer.ok(data);
	}

	/** bindthird/geturl: the absolute address of the third party's sign-in page. */
	JsonObject getThirdUrl(Request r) {
		if (!THIRD_TYPE.equals(r.get("thirdtype"))) {
			return AppServer.fail("不支持的第三方登录方式");
		}
		JsonObject data = new JsonObject();
		data.addProperty("url", AppServer.HOST + THIRD_PAGE + "?ukey=" + AppServer.encode(r.get("ukey")));
		return AppServer.ok(data);
	}

	/**
	 * The third party's sign-in page: without "account" it shows the form; with it, it finds or
	 * creates the third-party user (no phone), issues a token and redirects to the app's
	 * callback http://sesame:1/cb?{"uid":"...","token":"..."}_ (URL-encoded; the client decodes
	 * it and cuts from the first "{" to the second-to-last character).
	 */
	void thirdPage(HttpExchange exchange, Request r) throws IOException {
		String account = r.get("account");
		String ukey = r.get("ukey");
		if (account.isEmpty()) {
			String error = "POST".equals(r.method) ? "<p style=\"color:red\">请输入账号</p>" : "";
			AppServer.sendHtml(exchange, "第三方账号登录", "<h3>第三方账号登录</h3>" + error
					+ "<form method=\"post\" action=\"" + THIRD_PAGE + "\">"
					+ "<input type=\"hidden\" name=\"ukey\" value=\"" + AppServer.escape(ukey) + "\">"
					+ "<p>账号：<input type=\"text\" name=\"account\"></p>"
					+ "<p><input type=\"submit\" value=\"登录并授权\"></p></form>");
			return;
		}
		JsonObject callback = new JsonObject();
		synchronized (server) {
			User user = server.userByThirdAccount(account);
			if (user == null) {
				user = server.newUser(null, null);
				user.thirdAccount = account;
				user.nickname = account;
			}
			if (!ukey.isEmpty()) {
				user.ukey = ukey;
			}
			server.newToken(user);
			callback.addProperty("uid", user.uid);
			callback.addProperty("token", user.token);
		}
		System.out.println("THIRD " + account + " -> uid " + callback.get("uid").getAsString());
		AppServer.redirect(exchange, CALLBACK + AppServer.encode(AppServer.GSON.toJson(callback)) + "_");
	}
}
