/*
 * Handles the detail screen's server replies by msg.what: 10141 carries the detail data and 1040
 * the result of the transfer request, while 1000 only shows its text. Both replies follow the same
 * pattern. An empty or non-JSON body is rejected with a toast; otherwise the body is parsed and
 * the code decides the outcome. Code "1" means success, "4" shows the message and logs the user
 * out, and any other code only shows the message.
 */
package com.zenteza.sesame;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.entity.GuiHuaDetailParent;
import com.zenteza.sesame.parser.GuiHuaDetailParser;
import com.zenteza.sesame.parser.TokenResponseParser;
import com.zenteza.sesame.util.CommonUtils;

class GuiHuaDetailHandler extends Handler {
	final GuiHuaDetailActivity activity;
	GuiHuaDetailHandler(GuiHuaDetailActivity activity2) {
		this.activity = activity2;
	}
	
	public void handleMessage(Message msg) {
		if(msg.what == 1000){
			CommonUtils.showToast(activity.appContext, msg.obj.toString());
		} else if (msg.what == 10141) {
			// The progress dialog is dismissed before any check, so it also closes on every
			// failure path.
			activity.dismissDialog(activity.progressDialog);
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				boolean isJson = CommonUtils.isJsonObject(msg.obj.toString());
				if (isJson) {
					GuiHuaDetailParent response = GuiHuaDetailParser.parseGuiHuaDetail(activity.appContext, msg.obj.toString());
					if (response.getCode().equals("1")) {
						// On success the parsed detail list is handed to the activity's
						// refreshSections.
						activity.refreshSections(response.getDetails());
					} else if(response.getCode().equals("4")){
						CommonUtils.showToast(activity.appContext, response.getMsg());
						CommonUtils.logout(activity.appContext, activity);
					}else {
						CommonUtils.showToast(activity.appContext, response.getMsg());
					}
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.json_error));
				}
			} else {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.response_null));
			}
		} else if(msg.what == 1040){
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				boolean isJson = CommonUtils.isJsonObject(msg.obj.toString());
				if (isJson) {
					BaseEntity response = TokenResponseParser.parse(activity.appContext, msg.obj.toString());
					if (response.getCode().equals("1")) {
						// A successful transfer only shows a confirmation toast and leaves the
						// screen as it is.
						CommonUtils.showToast(activity.appContext, "提交成功！");
					} else if(response.getCode().equals("4")){
						CommonUtils.showToast(activity.appContext, response.getMsg());
						CommonUtils.logout(activity.appContext, activity);
					}else {
						CommonUtils.showToast(activity.appContext, response.getMsg());
					}
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.json_error));
				}
			} else {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.response_null));
			}
		}
	}

}
