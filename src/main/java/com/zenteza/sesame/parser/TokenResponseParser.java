/*
 * Reads a token reply: copies code, msg and protocol onto a plain envelope and saves data.token
 * through PrefsHelper under the key Token.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.util.PrefsHelper;

import org.json.JSONObject;

public class TokenResponseParser {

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
				if(dataObject.has("token")){
				PrefsHelper.putValue(context, "Token", (Object) dataObject.getString("token"));
				}
			}

			if(jsonObject.has("protocol")){
			  parent.setProtocol(jsonObject.getString("protocol"));	
			}
			
		} catch (Exception e) {
			// Malformed JSON or a data value that is not an object stops parsing here. For
			// example, {"code":"1","data":5} returns code 1 with no protocol and no token saved.
			e.printStackTrace();
		}
		return parent;
	}
}
