/*
 * Handles the reply to bindUserPhone, posted as message 1007, and the timer's message 1044 that
 * restyles the submit button. Code "1" shows a success toast and closes the screen with
 * finishWithAnim. Code "4" shows the server message and then logs the user out. Other codes only
 * show the message.
 */
package com.zenteza.sesame;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.parser.TokenResponseParser;
import com.zenteza.sesame.util.CommonUtils;

/**
 * 消息处理器
 * 
 * 
 */
class SettingPassHandler extends Handler {

	final JLWSettingPassActivity activity;

	SettingPassHandler(JLWSettingPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			CommonUtils.showToast(activity.appContext, msg.obj.toString());
		} else if (msg.what == 1007) {
			// An empty reply shows info24, and text that is not a JSON object shows json_system;
			// the parser runs only on a non-empty JSON object.
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					BaseEntity parent = TokenResponseParser.parse(
							activity.appContext, msg.obj.toString());
					if (parent.getCode().equals("1")) {
						CommonUtils.showToast(activity.appContext,"绑定成功，下次您可以用此手机号码+密码登录");
						activity.finishWithAnim();
					} else if (parent.getCode().equals("4")) {
						CommonUtils.showToast(activity.appContext,
								parent.getMsg());
						CommonUtils.logout(activity.appContext,activity);
					} else {
						CommonUtils.showToast(activity.appContext,
								parent.getMsg());
					}
				} else {
					CommonUtils.showToast(activity.appContext,
							activity.getString(R.string.json_system));
				}
			} else {
				CommonUtils.showToast(activity.appContext,
						activity.getString(R.string.info24));
			}
		} else if (msg.what == 1044) {
			// Only emptiness is checked here. The button looks active once both fields have text,
			// even if they differ, because matching is checked on submit.
			if (!TextUtils.isEmpty(activity.newPassword.getText().toString()) && !TextUtils.isEmpty(activity.confirmPassword.getText().toString())) {
				activity.submitButton.setBackgroundResource(R.drawable.login_button_bg);
			} else {
				activity.submitButton.setBackgroundResource(R.drawable.inactive_login_button_bg);
			}
		}
	}
}
