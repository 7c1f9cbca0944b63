/*
 * Builds a GuiHuaDetailParent from a JSON reply as a two-level list. Each object in data.list
 * becomes a CourseEntity, and each object in that course's plan_content array becomes a
 * KeyValueEntity attached to it. code, msg and protocol come from the top level, and a token under
 * data is written to preferences. A failure at any depth is caught and printed; because setDetails
 * runs after the outer loop, such a failure means no courses are kept.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.entity.CourseEntity;
import com.zenteza.sesame.entity.GuiHuaDetailParent;
import com.zenteza.sesame.entity.KeyValueEntity;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuiHuaDetailParser {

	/**
	 * 规划详情
	 */
	public static GuiHuaDetailParent parseGuiHuaDetail(Context context, String data) {
		GuiHuaDetailParent item = new GuiHuaDetailParent();
		try {
			JSONObject json = new JSONObject(data);

			if (json.has("code")) {
				item.setCode(json.getString("code"));
			}
			if (json.has("msg")) {
				item.setMsg(json.getString("msg"));
			}
			if (json.has("data")) {
				JSONObject obja = json.getJSONObject("data");
				if (obja.has("token")) {
					// The raw token value is passed on as read, without converting it to a string
					// first.
					PrefsHelper.putValue(context, "Token", obja.get("token"));
				}
				if (obja.has("list")) {
					JSONArray arra = obja.getJSONArray("list");
					if (arra != null && arra.length() > 0) {
						List<CourseEntity> itemss = new ArrayList<CourseEntity>();
						for (int i = 0; i < arra.length(); i++) {
							CourseEntity item1 = new CourseEntity();
							JSONObject obj = arra.getJSONObject(i);
							if (obj.has("plid")) {
								item1.setCode(obj.getString("plid"));

							}
							if (obj.has("plan_name")) {
								item1.setLabel(obj.getString("plan_name"));
							}

							if (obj.has("plan_content")) {
								JSONArray arrb = obj.getJSONArray("plan_content");
								// A course with an empty plan_content gets no item list but is
								// still added to the details.
								if (arrb != null && arrb.length() > 0) {
									List<KeyValueEntity> itemsss = new ArrayList<KeyValueEntity>();
									for (int j = 0; j < arrb.length(); j++) {
										KeyValueEntity item2 = new KeyValueEntity();
										JSONObject objs = arrb.getJSONObject(j);
										if (objs.has("subtitle")) {
											// subtitle becomes the key and content becomes the
											// value of each pair.
											item2.setKey(objs.getString("subtitle"));
										}
										if (objs.has("content")) {
											item2.setValue(objs.getString("content"));
										}

										itemsss.add(item2);
									}
									item1.setItems(itemsss);
								}
							}

							itemss.add(item1);
						}
						item.setDetails(itemss);
					}
				}
			}

			// protocol is read last, so any failure in data leaves it unset.
			if (json.has("protocol")) {
				item.setProtocol(json.getString("protocol"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return item;
	}
}
