/*
 * Parses a login reply into a status envelope and saves the token and two score values from its
 * data object through PrefsHelper. The top-level code, msg and protocol go on the returned entity,
 * while nothing from data is kept on it.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.util.PrefsHelper;

import org.json.JSONObject;

public class LoginResponseParser {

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

				if(dataObject.has("totalScore")){
					PrefsHelper.putValue(context, "0\u4e2a", (Object) dataObject.getString("totalScore"));
				}

				if(dataObject.has("score")){
					PrefsHelper.putValue(context, "QianDaoscore", (Object) dataObject.getString("score"));
				}

			}

			if(jsonObject.has("protocol")){
			  parent.setProtocol(jsonObject.getString("protocol"));	
			}
			
		} catch (Exception e) {
			// Any parse failure is printed and swallowed. Fields and preferences set before it
			// stay, so a data value that is not an object leaves protocol unset but keeps code and
			// msg.
			e.printStackTrace();
		}
		return parent;
	}
}
