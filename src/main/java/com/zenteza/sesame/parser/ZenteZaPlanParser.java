/*
 * Parses the study-plan list reply into a ZenteZaParentEntity, with one ZenteZaEntity per object
 * in data.list. It also publishes the result through the shared AppData fields so other code can
 * read the latest list. code and msg come from the top level, and a token under data goes to
 * preferences. Errors are caught and printed.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.app.AppData;
import com.zenteza.sesame.entity.ZenteZaEntity;
import com.zenteza.sesame.entity.ZenteZaParentEntity;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZenteZaPlanParser {

	/**
	 * 留学规划列表
	 */
	public static ZenteZaParentEntity parseZenteZaPlan(Context context, String data) {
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
				if (obja.has("list")) {
					JSONArray arra = obja.getJSONArray("list");
					// An empty list array skips the caching below, so the shared cache keeps its
					// previous contents.
					if (arra != null && arra.length() > 0) {
						List<ZenteZaEntity> itemss = new ArrayList<ZenteZaEntity>();
						for (int i = 0; i < arra.length(); i++) {
							ZenteZaEntity item1 = new ZenteZaEntity();
							JSONObject obj = arra.getJSONObject(i);

							if (obj.has("plid")) {
								item1.setTitle(obj.getString("plid"));
							}
							if (obj.has("plan_name")) {
								item1.setUrl(obj.getString("plan_name"));
							}
							if (obj.has("plan_sub")) {
								item1.setDesc(obj.getString("plan_sub"));
							}
							if (obj.has("count")) {
								// count is stored as the image field, while plid, plan_name and
								// plan_sub go to title, url and desc.
								item1.setImage(obj.getString("count"));
							}

							itemss.add(item1);
						}
						item.setItems(itemss);

						// 缓存最新的规划列表
						AppData.cachedItems.clear();
						// The previously cached list has already been emptied in place, so
						// anything still holding that list sees it empty. The shared parent and
						// list fields then point at this result and its list.
						AppData.parentEntity = new ZenteZaParentEntity();
						AppData.parentEntity = item;
						AppData.cachedItems = item.getItems();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return item;
	}

}
