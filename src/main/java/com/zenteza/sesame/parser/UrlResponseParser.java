/*
 * Reads a reply whose data carries a URL, stores that URL through PrefsHelper under the key TL,
 * and returns the top-level code, msg and protocol.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.util.PrefsHelper;

import org.json.JSONObject;

public class UrlResponseParser {

	public static BaseEntity parse(Context context, String jsonData){
		BaseEntity parent=new BaseEntity();
		try {
			JSONObject jsonObject=new JSONObject(jsonData);
			if(jsonObject.has("code")){
				parent.setCode(jsonObject.getString("code"));
			}

			if(jsonObject.has("msg")){
				parent.setMsg(jsonObject.getString("msg"));
			}

			if(jsonObject.has("data")){
				JSONObject dataObject=jsonObject.getJSONObject("data");

				if(dataObject.has("url")){
				PrefsHelper.putValue(context, "TL", (Object) dataObject.getString("url"));
				}
			}

			if(jsonObject.has("protocol")){
			  parent.setProtocol(jsonObject.getString("protocol"));	
			}
			
		} catch (Exception e) {
			// Errors are only printed. A failed parse still returns a non-null entity with null
			// fields, so callers must check the returned fields.
			e.printStackTrace();
		}
		return parent;
	}
}
