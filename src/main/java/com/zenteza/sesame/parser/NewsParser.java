/*
 * Parses a reply carrying a country list and a subscription-tag list into a NewsParentEntity that
 * wraps one NewsDataEntity. Each element of data.countries becomes an ItemEntity and each element
 * of data.subscribe becomes a NoticeEntity; a token under data is saved in preferences. The
 * wrapped data object is attached only after both lists are built, so an exception in either loop
 * is caught and printed and leaves the parent with no news set.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.entity.ItemEntity;
import com.zenteza.sesame.entity.NewsDataEntity;
import com.zenteza.sesame.entity.NewsParentEntity;
import com.zenteza.sesame.entity.NoticeEntity;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsParser {

	/**
	 * 国家列表与订阅标签解析
	 */
	public static NewsParentEntity parseNews(Context context, String data) {
		NewsParentEntity item = new NewsParentEntity();
		try {
			JSONObject json = new JSONObject(data);

			if (json.has("code")) {
				item.setCode(json.getString("code"));
			}
			if (json.has("msg")) {
				item.setMsg(json.getString("msg"));
			}
			if (json.has("data")) {

				JSONObject objData = json.getJSONObject("data");
				NewsDataEntity newsEntity = new NewsDataEntity();
				if (objData.has("token")) {
					String str = objData.getString("token");
					PrefsHelper.putValue(context, "Token", (Object) str);
				}
				if (objData.has("countries")) {
					JSONArray carra = objData.getJSONArray("countries");
					if (carra != null && carra.length() > 0) {
						List<ItemEntity> citems = new ArrayList<ItemEntity>();
						for (int i = 0; i < carra.length(); i++) {
							ItemEntity cex = new ItemEntity();
							JSONObject carrObj = carra.getJSONObject(i);
							// 国家ID
							if (carrObj.has("cid")) {
								// The country id is kept as the text and the country name as the
								// icon.
								cex.setText(carrObj.getString("cid"));
							}
							if (carrObj.has("country")) {
								cex.setIcon(carrObj.getString("country"));
							}
							citems.add(cex);
						}
						// An empty countries array leaves latest unset.
						newsEntity.setLatest(citems);
					}
				}

				if (objData.has("subscribe")) {
					JSONArray Larra = objData.getJSONArray("subscribe");

					// Unlike countries, an empty subscribe array still sets an empty featured
					// list.
					List<NoticeEntity> items = new ArrayList<NoticeEntity>();
					if (Larra != null && Larra.length() > 0) {

						for (int j = 0; j < Larra.length(); j++) {
							NoticeEntity ex = new NoticeEntity();
							JSONObject Lobjs = Larra.getJSONObject(j);
							if (Lobjs.has("usid")) {
								ex.setCategory(Lobjs.getString("usid"));
							}
							// usid and uid both write the category, so when both are present uid
							// wins; for example, usid 5 and uid 9 leave the category as 9.
							if (Lobjs.has("uid")) {
								ex.setCategory(Lobjs.getString("uid"));
							}
							if (Lobjs.has("tag_name")) {
								ex.setMessage(Lobjs.getString("tag_name"));
							}
							items.add(ex);
						}
					}
					newsEntity.setFeatured(items);
				}
				item.setNews(newsEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return item;
	}
}
