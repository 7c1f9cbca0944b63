/*
 * Turns a share reply into a ShareParentEntity. Status fields come from the top level, and title,
 * content, pic and url from the data object fill a new ShareEntity. A token found in data is also
 * saved through PrefsHelper.
 */
package com.zenteza.sesame.parser;

import android.content.Context;

import com.zenteza.sesame.entity.ShareEntity;
import com.zenteza.sesame.entity.ShareParentEntity;
import com.zenteza.sesame.util.PrefsHelper;

import org.json.JSONObject;

public class ShareResponseParser {


	public static ShareParentEntity parse(Context context, String jsonData){
		ShareParentEntity shareParent=new ShareParentEntity();
		try {
			JSONObject jsonObject=new JSONObject(jsonData);
			if(jsonObject.has("code")){
				shareParent.setCode(jsonObject.getString("code"));
			}

			if(jsonObject.has("msg")){
				shareParent.setMsg(jsonObject.getString("msg"));
			}

			if(jsonObject.has("data")){
				JSONObject dataObject=jsonObject.getJSONObject("data");
				 // The share object is attached only when data exists, so a reply without data
				 // gives a getShare of null.
				 ShareEntity share=new  ShareEntity();
				if(dataObject.has("token")){
				PrefsHelper.putValue(context, "Token", (Object) dataObject.getString("token"));
				}
				
				if(dataObject.has("title")){
				 share.setTitle(dataObject.getString("title"));
				}

				if(dataObject.has("content")){
					share.setContent(dataObject.getString("content"));
				}

				// The picture comes from the short key pic.
				if(dataObject.has("pic")){
					share.setPicture(dataObject.getString("pic"));
				}

				if(dataObject.has("url")){
				share.setUrl(dataObject.getString("url"));
				}
				
				shareParent.setShare(share);
			}

			if(jsonObject.has("protocol")){
				shareParent.setProtocol(jsonObject.getString("protocol"));	
			}

		} catch (Exception e) {
			// Failures are printed and swallowed; if data is not an object, share stays null and
			// protocol is never read.
			e.printStackTrace();
		}
		return shareParent;
	}
}
