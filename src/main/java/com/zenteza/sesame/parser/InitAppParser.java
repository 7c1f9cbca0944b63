/*
 * Parses the app start-up reply into an InitApp, copying code, msg and protocol. The userface and
 * token values from data are stored in preferences.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.entity.InitApp;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

import org.json.JSONObject;

/**
 * JSON 解析器
 */
public class InitAppParser {

	/**
	 * 初始化应用解析
	 */
	public static InitApp parseInitApp(Context context, String data) {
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
				if (obja.has("userface")) {
					String str = obja.getString("userface");
					// The avatar path is joined to a fixed host prefix before it is logged and
					// stored, so the stored value is a full address. An empty userface stores just
					// the prefix.
					CommonUtils.logDebug("TAG","http://app.example"+ str);
					PrefsHelper.putValue(context, "UserFace", (Object) ("http://app.example"+str));
				}
				if (obja.has("token")) {
					String str = obja.getString("token");
					PrefsHelper.putValue(context, "Token", (Object) str);
				}

			}
			// protocol is read only after data, so an error under data leaves it unset.
			if (json.has("protocol")) {
				mItem.setProtocol(json.getString("protocol"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mItem;
	}

}
