/*
 * Turns a JSON reply into an AssessParentEntity. The top-level code and msg are copied onto the
 * entity, a token under data is stored in preferences, and each object in data.result becomes a
 * ContactEntity. Any parse failure is caught and printed, so the caller always gets an entity
 * back, possibly only partly filled. Preference writes made before the failure are kept.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.entity.AssessParentEntity;
import com.zenteza.sesame.entity.ContactEntity;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssessParser {

	/**
	 * 测试、评估
	 */
	public static AssessParentEntity parseAssess(Context context, String data) {
		AssessParentEntity item = new AssessParentEntity();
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
					PrefsHelper.putValue(context, "Token", obja.get("token"));
				}
				if (obja.has("result")) {
					JSONArray arra = obja.getJSONArray("result");
					// An empty result array leaves the assessments list unset rather than set to
					// an empty list.
					if (arra != null && arra.length() > 0) {
						List<ContactEntity> itemss = new ArrayList<ContactEntity>();
						for (int i = 0; i < arra.length(); i++) {
							ContactEntity item1 = new ContactEntity();
							JSONObject obj = arra.getJSONObject(i);
							if (obj.has("name")) {
								item1.setName(obj.getString("name"));
							}
							if (obj.has("key")) {
								// The key field is stored through setAddress, so readers of
								// ContactEntity must look there for it.
								item1.setAddress(obj.getString("key"));
							}

							itemss.add(item1);
						}
						// The list is attached only after the loop ends, so an exception on any
						// element means no assessments are set at all.
						item.setAssessments(itemss);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return item;
	}
}
