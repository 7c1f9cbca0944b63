// Stand-in for the app's server: the message box and the news channel subscriptions.
package appserver;

import appserver.AppServer.Endpoint;
import appserver.AppServer.Msg;
import appserver.AppServer.Request;
import appserver.AppServer.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints 15-18 of the protocol. Messages are put in a user's box by the server's own events
 * (AppServer.notify: the welcome on creation, phone binding, password changes, the transfer
 * wish, feedback); news channels come from data.json "news_tags".
 */
class NewsApi {

	final AppServer server;

	NewsApi(AppServer server) {
		this.server = server;
	}

	void register(Map<String, Endpoint> endpoints) {
		endpoints.put("mymsglist", this::getMsgList);
		endpoints.put("mymsgstatus", this::updateMsgStatus);
		endpoints.put("newstaglist", this::getNewsTagList);
		endpoints.put("usersubscribe", this::subscribeTag);
	}

	/**
	 * mymsglist: the user's messages, newest first, page pageno (from 0) of pagenum; msgnum is
	 * the total. maxmsgid is not used: MessageActivity sends its page index there.
	 */
	JsonObject getMsgList(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		int page = Math.max(0, number(r.get("pageno"), 0));
		int size = number(r.get("pagenum"), 10);
		if (size <= 0) {
			size = 10;
		}
		List<Msg> newest = new ArrayList<Msg>(user.messages);
		Collections.reverse(newest);
		JsonArray list = new JsonArray();
		for (int i = page * size; i < newest.size() && i < (page + 1) * size; i++) {
			Msg msg = newest.get(i);
			JsonObject item = new JsonObject();
			item.addProperty("msgid", msg.id);
			item.addProperty("msgtitle", msg.title);
			item.addProperty("msgcontent", msg.content);
			item.addProperty("msgtime", msg.time);
			item.addProperty("msgstatus", msg.status);
			list.add(item);
		}
		JsonObject data = new JsonObject();
		data.add("msglist", list);
		data.addProperty("msgnum", String.valueOf(user.messages.size()));
		return AppServer.ok(data);
	}

	/** mymsgstatus: marks one of the user's messages read ("1") or unread ("0"). */
	JsonObject updateMsgStatus(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		String status = r.get("status");
		if (!"1".equals(status) && !"0".equals(status)) {
			return AppServer.fail("消息状态无效");
		}
		for (Msg msg : user.messages) {
			if (msg.id.equals(r.get("umid"))) {
				msg.status = status;
				return AppServer.reply("1", "1".equals(status) ? "消息已读" : "消息已标为未读", null);
			}
		}
		return AppServer.fail("消息不存在");
	}

	/** newstaglist: every channel, and the user's subscriptions (tag_name = cid). */
	JsonObject getNewsTagList(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		JsonArray countries = new JsonArray();
		for (JsonElement e : server.data.getAsJsonArray("news_tags")) {
			JsonObject o = new JsonObject();
			o.addProperty("cid", e.getAsJsonObject().get("cid").getAsString());
			o.addProperty("country", e.getAsJsonObject().get("country").getAsString());
			countries.add(o);
		}
		JsonArray subscribe = new JsonArray();
		for (Map.Entry<String, String> sub : user.subscriptions.entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("usid", sub.getValue());
			o.addProperty("uid", user.uid);
			o.addProperty("tag_name", sub.getKey());
			subscribe.add(o);
		}
		JsonObject data = new JsonObject();
		data.add("countries", countries);
		data.add("subscribe", subscribe);
		return AppServer.ok(data);
	}

	/** usersubscribe: replaces the user's subscriptions with the cids in tagname ("a|b", "" = none). */
	JsonObject subscribeTag(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		Map<String, String> chosen = new LinkedHashMap<String, String>();
		for (String cid : r.get("tagname").split("\\|")) {
			cid = cid.trim();
			if (cid.isEmpty() || chosen.containsKey(cid)) {
				continue;
			}
			if (!isTag(cid)) {
				return AppServer.fail("频道不存在：" + cid);
			}
			String usid = user.subscriptions.get(cid);
			chosen.put(cid, usid != null ? usid : server.nextId());
		}
		user.subscriptions.clear();
		user.subscriptions.putAll(chosen);
		return AppServer.ok(null);
	}

	private boolean isTag(String cid) {
		for (JsonElement e : server.data.getAsJsonArray("news_tags")) {
			if (e.getAsJsonObject().get("cid").getAsString().equals(cid)) {
				return true;
			}
		}
		return false;
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
