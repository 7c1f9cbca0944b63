/*
 * Reads a user-detail reply. code, msg and protocol go onto a UserParent. The token, ukey, uid,
 * name, nickname, avatar, sex, country and stage values under data are written to preferences, and
 * several of them are also set on a UserDetailEntity. Errors are caught and printed, and
 * preference writes done before the error remain.
 */
package com.zenteza.sesame.parser;

import android.content.Context;
import android.text.TextUtils;

import com.zenteza.sesame.entity.UserDetailEntity;
import com.zenteza.sesame.entity.UserParent;
import com.zenteza.sesame.util.PrefsHelper;

import org.json.JSONObject;

public class UserParser {

	/**
	 * 用户详情解析
	 */
	public static UserParent parseUser(Context context, String data) {
		UserParent mItem = new UserParent();
		try {
			JSONObject json = new JSONObject(data);

			if (json.has("code")) {
				mItem.setCode(json.getString("code"));
			}
			if (json.has("msg")) {
				mItem.setMsg(json.getString("msg"));
			}
			if (json.has("data")) {
				UserDetailEntity item = new UserDetailEntity();

				JSONObject obja = json.getJSONObject("data");

				if (obja.has("token")) {
					String str = obja.getString("token");
					PrefsHelper.putValue(context, "Token", (Object) str);
				}
				if (obja.has("ukey")) {
					String str = obja.getString("ukey");
					PrefsHelper.putValue(context, "InitUkey", (Object) str);

				}
				if (obja.has("uid")) {
					String str = obja.getString("uid");
					PrefsHelper.putValue(context, "0", (Object) str);
				}

				if (obja.has("username")) { // 姓名
					String str = obja.getString("username");
					item.setRealName(str);
					// A JSON null read through getString arrives as the text null, so it is stored
					// as an empty string instead. The entity still gets the raw text.
					if (str.equals("null")) {
						PrefsHelper.putValue(context, "真实姓名", (Object) "");
					}else {
						PrefsHelper.putValue(context, "真实姓名", (Object) str);
					}
				}
				if (obja.has("nickname")) { // 昵称
					String str = obja.getString("nickname");
					item.setNickname(str);
					// The same null-to-empty rule applies to the nickname as to the real name.
					if (str.equals("null")) {
						PrefsHelper.putValue(context, "昵称", (Object) "");
					}else {
						PrefsHelper.putValue(context, "昵称", (Object) str);
					}
				}
				if (obja.has("userface")) { // 头像
					String str = obja.getString("userface");
					// An empty avatar leaves the stored UserFace unchanged rather than overwriting
					// it with a bare prefix. A non-empty path is joined to the fixed host prefix.
					item.setAvatar(str);
					//如果有头像
					if (!TextUtils.isEmpty(str)) {
						PrefsHelper.putValue(context, "UserFace", (Object) ("http://app.example"+str));
					}
				}
				if (obja.has("sex")) { // 性别
					String str = obja.getString("sex");
					if (!TextUtils.isEmpty(str)) {
						// Only the codes 0 and 1 map to a stored label, and both use the same key.
						// Any other value leaves the earlier preference in place.
						if (str.equals("0")) {
							PrefsHelper.putValue(context, "男", (Object) "男");
						}else if (str.equals("1")){
							PrefsHelper.putValue(context, "男", (Object) "女");

						}

					}

				}

				if (obja.has("country")) { // 留学国家
					String str = obja.getString("country");
					item.setCountry(str);
					// country and stage are stored exactly as received, with no null-text
					// handling.
					PrefsHelper.putValue(context, "美国", (Object) str);
				}
				if (obja.has("stage")) { // 年级
					String str = obja.getString("stage");
					item.setStage(str);
					PrefsHelper.putValue(context, "初一", (Object) str);
				}

			}
			if (json.has("protocol")) {
				mItem.setProtocol(json.getString("protocol"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mItem;
	}
}
