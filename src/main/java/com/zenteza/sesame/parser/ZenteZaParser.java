/*
 * Parses a region-list reply into a ZenteZaParentEntity, turning each object in data.result into a
 * ZenteZaEntity; code and msg come from the top level. A token under data is saved in preferences.
 * Errors are caught and printed, and because setItems runs after the loop, a failure partway
 * through leaves no items.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.entity.ZenteZaEntity;
import com.zenteza.sesame.entity.ZenteZaParentEntity;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZenteZaParser {

	/**
	 * 地区列表解析
	 */
	public static ZenteZaParentEntity parseZenteZa(Context context, String data) {
		ZenteZaParentEntity item = new ZenteZaParentEntity();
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
					// An empty result array leaves items unset rather than set to an empty list.
					if (arra != null && arra.length() > 0) {
						List<ZenteZaEntity> itemss = new ArrayList<ZenteZaEntity>();
						for (int i = 0; i < arra.length(); i++) {
							ZenteZaEntity item1 = new ZenteZaEntity();
							JSONObject obj = arra.getJSONObject(i);

							if (obj.has("region_id")) {
								// region_id fills title, region_name fills url and intro fills
								// desc.
								item1.setTitle(obj.getString("region_id"));
							}
							if (obj.has("region_name")) {
								item1.setUrl(obj.getString("region_name"));
							}
							if (obj.has("intro")) {
								item1.setDesc(obj.getString("intro"));
							}


							itemss.add(item1);
						}
						item.setItems(itemss);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return item;
	}
}
