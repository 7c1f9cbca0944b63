/*
 * Reads a message-list reply into a MsgParentEntity that wraps one MsgDataEntity. That data object
 * holds one MsgEntity per element of data.msglist and carries the msgnum count as its tag. code
 * and msg come from the top level, and a token under data goes to preferences. Exceptions are
 * caught and printed; because setData runs last, a failure anywhere inside data leaves the parent
 * with no data object.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.entity.MsgDataEntity;
import com.zenteza.sesame.entity.MsgEntity;
import com.zenteza.sesame.entity.MsgParentEntity;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 解析器
 */
public class MsgParser {

	/**
	 * 参数解析
	 */
	public static MsgParentEntity parseMsg(Context context, String data) {
		MsgParentEntity mItem = new MsgParentEntity();
		try {
			JSONObject json = new JSONObject(data);

			if (json.has("code")) {
				mItem.setCode(json.getString("code"));
			}
			if (json.has("msg")) {
				mItem.setMsg(json.getString("msg"));
			}
			if (json.has("data")) {
				JSONObject objData = json.getJSONObject("data");
				// The data entity is created even when msglist and msgnum are absent, so a present
				// data key yields a non-null data object as long as nothing throws.
				MsgDataEntity item = new MsgDataEntity();

				if (objData.has("token")) {
					String str = objData.getString("token");
					PrefsHelper.putValue(context, "Token", (Object) str);
				}
				if (objData.has("msglist")) {
					JSONArray arra = objData.getJSONArray("msglist");
					if (arra != null && arra.length() > 0) {
						List<MsgEntity> itemss = new ArrayList<MsgEntity>();
						for (int i = 0; i < arra.length(); i++) {
							MsgEntity ex = new MsgEntity();
							JSONObject obja = arra.getJSONObject(i);
							if (obja.has("msgid")) {
								// Fields are mapped as written: msgid to title, msgtitle to time,
								// msgtime to sender and msgstatus to type. Whatever reads
								// MsgEntity depends on this mapping.
								ex.setTitle(obja.getString("msgid"));
							}
							if (obja.has("msgcontent")) {
								ex.setContent(obja.getString("msgcontent"));
							}
							if (obja.has("msgtitle")) {
								ex.setTime(obja.getString("msgtitle"));
							}
							if (obja.has("msgtime")) {
								ex.setSender(obja.getString("msgtime"));
							}
							if (obja.has("msgstatus")) {
								ex.setType(obja.getString("msgstatus"));
							}

							itemss.add(ex);
						}
						item.setMessages(itemss);
					}
				}

				// msgnum is read after the list, so an error in msglist skips the tag as well.
				if (objData.has("msgnum")) {
					String str = objData.getString("msgnum");
					item.setTag(str);
				}
				mItem.setData(item);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mItem;
	}

}
