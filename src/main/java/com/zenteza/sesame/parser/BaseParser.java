/*
 * Reads a common JSON reply into a BaseEntity, copying code, msg and protocol onto it. Token,
 * totalScore and state found under data are written to preferences instead of onto the entity.
 * Errors are caught and printed, and the entity built so far is returned.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.util.PrefsHelper;

import org.json.JSONObject;

/**
 * JSON 解析器
 */
public class BaseParser {

	/**
	 * 参数解析
	 */
	public static BaseEntity parseBase(Context context, String data) {
		BaseEntity mItem = new BaseEntity();
		try {
			JSONObject json = new JSONObject(data);

			if (json.has("code")) {
				mItem.setCode(json.getString("code"));
			}
			if (json.has("msg")) {
				mItem.setMsg(json.getString("msg"));
			}
			if (json.has("data")) {
				JSONObject obja = json.getJSONObject("data");
				if (obja.has("token")) {
					String str = obja.getString("token");
					PrefsHelper.putValue(context, "Token", (Object) str);
				}

				if (obja.has("totalScore")) {
					String str = obja.getString("totalScore");
					PrefsHelper.putValue(context, "0个", (Object) str);
				}
				if (obja.has("state")) {
					String str = obja.getString("state");
					PrefsHelper.putValue(context, "QianDaoState", (Object) str);
				}
			}
			// protocol is read after data, so a failure anywhere inside data leaves protocol
			// unset.
			if (json.has("protocol")) {
				mItem.setProtocol(json.getString("protocol"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mItem;
	}

}
