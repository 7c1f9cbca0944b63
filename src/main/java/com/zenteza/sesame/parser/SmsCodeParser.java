/*
 * Parses the SMS verification reply into an InitApp, copying code, msg and protocol. The ukey,
 * validcode, token and content values under data are each stored in preferences under their own
 * key. Nothing under data is placed on the returned entity, so callers read those values back from
 * preferences. Errors are caught and printed.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.entity.InitApp;
import com.zenteza.sesame.util.PrefsHelper;

import org.json.JSONObject;

/**
 * JSON 解析器
 */
public class SmsCodeParser {

	/**
	 * 短信校验码
	 */
	public static InitApp parseSmsCode(Context context, String data) {
		InitApp mItem = new InitApp();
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
				// Each value is written as soon as it is read, so a failure on a later field keeps
				// the earlier ones stored.
				if (obja.has("ukey")) {
					String str = obja.getString("ukey");
					PrefsHelper.putValue(context, "InitUkey", (Object) str);
				}
				if (obja.has("validcode")) {
					String str = obja.getString("validcode");
					PrefsHelper.putValue(context, "validcode", (Object) str);
				}
				if (obja.has("token")) {
					String str = obja.getString("token");
					PrefsHelper.putValue(context, "Token", (Object) str);
				}
				if (obja.has("content")) {
					String str = obja.getString("content");
					PrefsHelper.putValue(context, "DXContent", (Object) str);
				}
			}
			// protocol is read only after data succeeds, so a failure under data leaves it unset.
			if (json.has("protocol")) {
				mItem.setProtocol(json.getString("protocol"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mItem;
	}

}
