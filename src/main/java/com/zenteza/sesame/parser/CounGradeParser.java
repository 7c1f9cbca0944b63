/*
 * Parses a JSON reply into a CounGradeParent that holds two lists of ProfileEntity, built from
 * data.stage and data.region, with code and msg copied from the top level. The ukey and icon_url
 * values under data go to preferences rather than onto the entity. Both lists use the same
 * title/subtitle pair, so callers tell them apart only by which setter filled them. Any failure is
 * caught and printed, and work done before it is kept.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.entity.CounGradeParent;
import com.zenteza.sesame.entity.ProfileEntity;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CounGradeParser {

	/**
	 * 参数解析
	 */
	public static CounGradeParent parseCounGrade(Context context, String data) {
		CounGradeParent item = new CounGradeParent();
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
				// Preference writes happen before either array is read, so they survive a later
				// error in stage or region.
				if (obja.has("ukey")) { 
					String str = obja.getString("ukey");
					PrefsHelper.putValue(context, "InitUkey", (Object) str);

				}
				if (obja.has("icon_url")) {
					String str = obja.getString("icon_url");
					PrefsHelper.putValue(context, "InitAppIcon", (Object) str);

				}
				if (obja.has("stage")) {
					JSONArray arra = obja.getJSONArray("stage");
					// An empty stage array leaves subjects unset, and region is still parsed
					// afterwards.
					if (arra != null && arra.length() > 0) {
						List<ProfileEntity> items = new ArrayList<ProfileEntity>();
						for (int i = 0; i < arra.length(); i++) {
							ProfileEntity item1 = new ProfileEntity();
							JSONObject obj = arra.getJSONObject(i);

							if (obj.has("esid")) {
								item1.setTitle(obj.getString("esid"));
							}

							if (obj.has("comment")) {
								item1.setSubtitle(obj.getString("comment"));
							}
							items.add(item1);
						}
						// The list is attached only after every element parses; an exception on
						// one element drops the whole stage list and skips region.
						item.setSubjects(items);
					}
				}
				if (obja.has("region")) {
					JSONArray arra = obja.getJSONArray("region");
					if (arra != null && arra.length() > 0) {
						List<ProfileEntity> items = new ArrayList<ProfileEntity>();
						for (int i = 0; i < arra.length(); i++) {
							ProfileEntity item1 = new ProfileEntity();
							JSONObject obj = arra.getJSONObject(i);

							// region_id goes into title and region_cname into subtitle, matching
							// the esid/comment layout used for stages.
							if (obj.has("region_id")) {
								item1.setTitle(obj.getString("region_id"));

							}
							if (obj.has("region_cname")) {
								item1.setSubtitle(obj.getString("region_cname"));

							}

							items.add(item1);
						}
						item.setGrades(items);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return item;
	}
}
