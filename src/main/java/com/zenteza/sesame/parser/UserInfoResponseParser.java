/*
 * Parses a user-info reply, saving the token and most fields of data.info through PrefsHelper
 * while also filling a UserDetailEntity. Only code, msg and protocol reach the returned
 * UserParent. Each info key is optional and handled on its own, in a fixed order, so a later
 * failure does not undo earlier writes.
 */
package com.zenteza.sesame.parser;

import android.content.Context;
import android.text.TextUtils;

import com.zenteza.sesame.entity.UserDetailEntity;
import com.zenteza.sesame.entity.UserParent;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

import org.json.JSONObject;

public class UserInfoResponseParser {

	public static UserParent parse(Context context, String jsonData){
		UserParent parent=new UserParent();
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

				if(dataObject.has("info")){
					UserDetailEntity user=new UserDetailEntity();
					JSONObject infoObject=dataObject.getJSONObject("info");
					if(infoObject.has("ukey")){
						PrefsHelper.putValue(context, "InitUkey", (Object) infoObject.getString("ukey"));
					}
                   
					if(infoObject.has("uid")){
						PrefsHelper.putValue(context, "0", (Object) infoObject.getString("uid"));
					}
										
					// getString turns a JSON null into the text "null", which is stored here as an
					// empty string instead.
					if(infoObject.has("user_id")){
						String str=infoObject.getString("user_id");
						if(str.equals("null")){
							PrefsHelper.putValue(context, "USEPhone", (Object) "");
						}else{
							PrefsHelper.putValue(context, "USEPhone", (Object) str);
						}
					}
                   
					if(infoObject.has("user_name")){
						String str=infoObject.getString("user_name");
						user.setRealName(str);
						// Only the preference gets the empty string; the entity keeps the raw
						// text, including "null".
						if(str.equals("null")){
							PrefsHelper.putValue(context, "\u771f\u5b9e\u59d3\u540d", (Object) "");
						}else{
							PrefsHelper.putValue(context, "\u771f\u5b9e\u59d3\u540d", (Object) str);
						}
					}
                   
					if(infoObject.has("user_nick")){
						String str=infoObject.getString("user_nick");
						user.setNickname(str);
						if(str.equals("null")){
							PrefsHelper.putValue(context, "\u6635\u79f0", (Object) "");
						}else{
							PrefsHelper.putValue(context, "\u6635\u79f0", (Object) str);
						}
					}					

					if(infoObject.has("user_face")){
						String str=infoObject.getString("user_face");
						user.setAvatar(str);				
						// An empty avatar writes nothing; otherwise a fixed host prefix is
						// prepended, so "/f.png" is stored as that prefix followed by "/f.png".
						if(!TextUtils.isEmpty(str)){
							PrefsHelper.putValue(context, "UserFace", (Object) ("http://app.example"+str));
						}
					}
					
					if(infoObject.has("sex")){
						String str=infoObject.getString("sex");
						if(!TextUtils.isEmpty(str)){
							// Only "0" and "1" are mapped, each to its own escaped constant; any
							// other value leaves the stored preference as it was.
							if(str.equals("0")){
								PrefsHelper.putValue(context, "\u7537", (Object) "\u7537");
							}else if(str.equals("1")){
								PrefsHelper.putValue(context, "\u7537", (Object) "\u5973");
							}
						}
					}
					
					if(infoObject.has("country")){
						String str=infoObject.getString("country");
						user.setCountry(str);
						CommonUtils.logDebug("TAG", "country="+str);
						// Country and stage are stored unfiltered, so "null" text is kept as is,
						// unlike the name fields.
						PrefsHelper.putValue(context, "\u7f8e\u56fd", (Object) str);
					}
					if(infoObject.has("stage")){
						String str=infoObject.getString("stage");
						user.setStage(str);
						CommonUtils.logDebug("TAG", "stage="+str);
						PrefsHelper.putValue(context, "\u521d\u4e00", (Object) str);
					}
				}
			}

			if(jsonObject.has("protocol")){
				parent.setProtocol(jsonObject.getString("protocol"));	
			}

		} catch (Exception e) {
			// A failure partway leaves earlier preference writes in place, so the saved values can
			// mix new and old data.
			e.printStackTrace();
		}
		return parent;
	}
}
