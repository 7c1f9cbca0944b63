// Stand-in for the app's server: the planning endpoints (grade and country, plan list, plan
// detail, the study-abroad assessment) and the transfer wish of upduserinfo.
package appserver;

import appserver.AppServer.Endpoint;
import appserver.AppServer.Request;
import appserver.AppServer.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Endpoints 11-14 of the protocol. Plans and the assessment come from data.json: "plans" (each
 * for a country and a list of grades, with its detail sections) and "assessment" (the options of
 * each level; each region's "assess" lists the keys it accepts per level).
 */
class PlanApi {

	/** The assessment's parameters after stage_now, in level order. */
	static final String[] LEVEL_KEYS = { "stage_target", "language", "cost_low", "semester", "immigrant", "work_visa" };

	final AppServer server;

	PlanApi(AppServer server) {
		this.server = server;
	}

	void register(Map<String, Endpoint> endpoints) {
		endpoints.put("upduserinfo/setCountryAndStage", this::setCountryAndStage);
		endpoints.put("getplanlist", this::getPlanList);
		endpoints.put("getplaninfo", this::getPlanInfo);
		endpoints.put("assessment/getScreeningConditions", this::getScreeningConditions);
	}

	/** upduserinfo/setCountryAndStage: stores the user's grade (esid) and country (region_id). */
	JsonObject setCountryAndStage(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		String stage = r.get("stage");
		String country = r.get("country");
		if (server.stageLabel(stage) == null) {
			return AppServer.fail("请选择有效的年级");
		}
		if (server.regionLabel(country) == null) {
			return AppServer.fail("请选择有效的意向国家");
		}
		user.stage = stage;
		user.country = country;
		return AppServer.ok(null);
	}

	/** getplanlist: the plans for the user's stored grade and country; "2" when there are none. */
	JsonObject getPlanList(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		if (server.stageLabel(user.stage) == null || server.regionLabel(user.country) == null) {
			return AppServer.reply("2", "暂无规划数据，请先选择年级和意向国家", null);
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : server.data.getAsJsonArray("plans")) {
			JsonObject plan = e.getAsJsonObject();
			if (plan.get("region").getAsString().equals(user.country) && contains(plan.getAsJsonArray("stages"), user.stage)) {
				JsonObject item = new JsonObject();
				item.addProperty("plid", plan.get("plid").getAsString());
				item.addProperty("plan_name", plan.get("plan_name").getAsString());
				item.addProperty("plan_sub", plan.get("plan_sub").getAsString());
				item.addProperty("count", String.valueOf(plan.getAsJsonArray("sections").size()));
				list.add(item);
			}
		}
		if (list.size() == 0) {
			return AppServer.reply("2", "暂无" + server.stageOf(user) + "赴" + server.countryOf(user) + "的规划数据", null);
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		return AppServer.ok(data);
	}

	/** getplaninfo: the detail sections of plan fid. */
	JsonObject getPlanInfo(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		JsonObject plan = null;
		for (JsonElement e : server.data.getAsJsonArray("plans")) {
			if (e.getAsJsonObject().get("plid").getAsString().equals(r.get("fid"))) {
				plan = e.getAsJsonObject();
			}
		}
		if (plan == null) {
			return AppServer.fail("该规划不存在");
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : plan.getAsJsonArray("sections")) {
			JsonObject section = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("plid", plan.get("plid").getAsString());
			item.addProperty("plan_name", section.get("name").getAsString());
			item.add("plan_content", section.getAsJsonArray("content").deepCopy());
			list.add(item);
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		return AppServer.ok(data);
	}

	/**
	 * assessment/getScreeningConditions. Level 1 takes stage_now (小学/初中/高中/本科/硕士/博士)
	 * and answers the stage_target options; level n (2-6) checks the key picked at level n-1 and
	 * answers the options of the next parameter (language, cost_low, semester, immigrant,
	 * work_visa); level 7 answers the regions that accept every key picked ("" or "-1" = not
	 * picked, accepted by all).
	 */
	JsonObject getScreeningConditions(Request r) {
		User user = server.auth(r);
		if (user == null) {
			return AppServer.badToken();
		}
		JsonObject assessment = server.data.getAsJsonObject("assessment");
		String level = r.get("level");
		JsonObject targets = assessment.getAsJsonObject("stage_target");
		String stageNow = r.get("stage_now");
		if (!targets.has(stageNow)) {
			return AppServer.fail("请先选择现有学历");
		}
		JsonArray targetOptions = targets.getAsJsonArray(stageNow);
		if ("1".equals(level)) {
			if (targetOptions.size() == 0) {
				return AppServer.fail("暂无适合" + stageNow + "的留学方向");
			}
			return options(targetOptions);
		}
		if ("7".equals(level)) {
			if (!hasKey(targetOptions, r.get("stage_target"))) {
				return AppServer.fail("请先选择目标学历");
			}
			JsonArray result = new JsonArray();
			for (JsonElement e : server.regions()) {
				JsonObject region = e.getAsJsonObject();
				if (matches(region.getAsJsonObject("assess"), r)) {
					JsonObject item = new JsonObject();
					item.addProperty("region_id", region.get("region_id").getAsString());
					item.addProperty("region_name", region.get("region_cname").getAsString());
					item.addProperty("intro", region.get("intro").getAsString());
					result.add(item);
				}
			}
			JsonObject data = new JsonObject();
			data.add("result", result);
			return AppServer.ok(data);
		}
		int n;
		try {
			n = Integer.parseInt(level);
		} catch (NumberFormatException e) {
			n = 0;
		}
		if (n < 2 || n > 6) {
			return AppServer.fail("评估级别无效");
		}
		String picked = r.get(LEVEL_KEYS[n - 2]);
		JsonArray pickedFrom = n == 2 ? targetOptions : assessment.getAsJsonArray(LEVEL_KEYS[n - 2]);
		if (!hasKey(pickedFrom, picked)) {
			return AppServer.fail("所选条件无效，请重新选择");
		}
		return options(assessment.getAsJsonArray(LEVEL_KEYS[n - 1]));
	}

	/** The transfer wish of upduserinfo (infoname "transfer", GuiHuaDetailActivity's popup). */
	JsonObject transfer(User user, String value) {
		if (!"1".equals(value) && !"0".equals(value)) {
			return AppServer.fail("转学意愿无效");
		}
		user.transfer = value;
		if ("1".equals(value)) {
			server.notify(user, "转学意向已提交", "<p>我们已收到您的转学意向，留学监理师将在24小时内为您做个人情况分析。</p>");
		}
		return AppServer.ok(null);
	}

	/** A region matches when it accepts every picked key. */
	private static boolean matches(JsonObject accepts, Request r) {
		for (String key : LEVEL_KEYS) {
			String picked = r.get(key);
			if (picked.isEmpty() || "-1".equals(picked)) {
				continue;
			}
			if (!contains(accepts.getAsJsonArray(key), picked)) {
				return false;
			}
		}
		return true;
	}

	private static JsonObject options(JsonArray options) {
		JsonObject data = new JsonObject();
		data.add("result", options.deepCopy());
		return AppServer.ok(data);
	}

	private static boolean hasKey(JsonArray options, String key) {
		for (JsonElement e : options) {
			if (e.getAsJsonObject().get("key").getAsString().equals(key)) {
				return true;
			}
		}
		return false;
	}

	private static boolean contains(JsonArray values, String value) {
		for (JsonElement e : values) {
			if (e.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}
}
