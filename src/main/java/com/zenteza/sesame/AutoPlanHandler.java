/*
 * Updates the plan screen on the handler's thread according to msg.what. Code 1000 shows msg.obj
 * as a toast, and 1212 recolors the confirm button from the two input fields. Code 1048 handles
 * the server's JSON reply: on success it saves the chosen plan and state and opens MainActivity.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.InitApp;
import com.zenteza.sesame.parser.SmsCodeParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class AutoPlanHandler extends Handler {
	final AutoPlanActivty activity;
	AutoPlanHandler(AutoPlanActivty activity2) {
		this.activity = activity2;
	}
	
	public void handleMessage(Message msg) {
		if(msg.what == 1000){
			CommonUtils.showToast(activity.appContext, msg.obj.toString());
		} else if (msg.what == 1212) {
			// The enabled background needs both fields to be non-empty; if either field is empty,
			// the button gets the disabled look.
			if (TextUtils.isEmpty(activity.planText.getText().toString()) || TextUtils.isEmpty(activity.stateText.getText().toString())) {
				activity.confirmButton.setBackgroundResource(R.drawable.btn_disabled);
			} else {
				activity.confirmButton.setBackgroundResource(R.drawable.btn_enabled);
			}
		} else if (msg.what == 1048) {
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				boolean isJson = CommonUtils.isJsonObject(msg.obj.toString());
				if (isJson) {
					InitApp response = SmsCodeParser.parseSmsCode(activity.appContext, msg.obj.toString());
					if (response.getCode().equals("1")) {
						String typeValue = activity.planText.getText().toString();
						String countryValue = activity.stateText.getText().toString();
						// A value of "-1" in either field blocks saving even after a successful
						// reply, and the server message is shown instead.
						if (typeValue.equals("-1") || countryValue.equals("-1")) {
							CommonUtils.showToast(activity.appContext, response.getMsg());
						} else {
							// Both values are stored before MainActivity starts, and finish() then
							// removes this screen from the back stack.
							PrefsHelper.putValue(activity.appContext, "初一", typeValue);
							PrefsHelper.putValue(activity.appContext, "美国", countryValue);
							Intent mainIntent = new Intent(activity, MainActivity.class);
							activity.startActivityWithAnim(mainIntent);
							activity.finish();
						}
					} else {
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
