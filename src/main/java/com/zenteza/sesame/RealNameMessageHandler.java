/*
 * Turns messages posted to the real-name screen's handler into UI work. Message 1000 shows its
 * text, 1030 handles the server's answer to a real-name update, and 1047 from
 * RealNameBackgroundTimerTask sets the save button's background.
 */
package com.zenteza.sesame;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.parser.TokenResponseParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

/**
 * 消息处理类
 */
class RealNameMessageHandler extends Handler {
	final ModifyRealNameActivity activity;
	RealNameMessageHandler(ModifyRealNameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 1000) {
			CommonUtils.showToast(activity.appContext, msg.obj.toString());
		} else if (msg.what == 1030) {
			// An empty body shows json_null and a non-JSON body shows no_json_format; only a JSON
			// object is parsed by TokenResponseParser.
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					final BaseEntity entity = TokenResponseParser.parse(activity.appContext, msg.obj.toString());
					// Code "1" saves the current realNameEdit text under the 真实姓名 preference and
					// closes the screen. Code "4" shows the message and calls CommonUtils.logout.
					// Any other code just shows it.
					if (entity.getCode().equals("1")) {
						PrefsHelper.putValue(activity.appContext, "真实姓名", activity.realNameEdit.getText().toString());
						activity.finishWithAnim();
					} else if (entity.getCode().equals("4")) {
						CommonUtils.showToast(activity.appContext, entity.getMsg());
						CommonUtils.logout(activity.appContext, activity);
					} else {
						CommonUtils.showToast(activity.appContext, entity.getMsg());
					}
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.no_json_format));
				}
			} else {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.json_null));
			}
		} else if (msg.what == 1047) {
			if (!TextUtils.isEmpty(activity.realNameEdit.getText().toString())) {
				activity.saveButton.setBackgroundResource(R.drawable.button_round_selector);
			} else {
				activity.saveButton.setBackgroundResource(R.drawable.btn_init);
			}
		}
	}
}
