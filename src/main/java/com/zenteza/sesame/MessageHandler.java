/*
 * Handles the message list response under code 1021. After closing progressDialog, it checks the
 * body is non-empty and JSON. On code "1" it caches the raw response in preferences under
 * MsgNative and shows the parsed list. Code "4" shows the message and logs out; other codes only
 * show it. 1000 toasts obj.
 */
package com.zenteza.sesame;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.MsgParentEntity;
import com.zenteza.sesame.parser.MsgParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class MessageHandler extends Handler {

	final MessageActivity activity;

	MessageHandler(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 1000) {
			CommonUtils.showToast(activity.appContext,
					msg.obj.toString());
		}

		if (msg.what == 1021) {
			activity.dismissDialog(activity.progressDialog);
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					MsgParentEntity mParentEntity = MsgParser.parseMsg(
							activity.appContext, msg.obj.toString());
					if (mParentEntity.getCode().equals("1")) {
						// The whole raw body is cached, not the parsed list, and only when the
						// code is "1".
						PrefsHelper.putValue(activity.appContext,
								"MsgNative", msg.obj.toString());
						// messageList is replaced before showMessages, so the activity field holds
						// the list being shown.
						activity.messageList = mParentEntity.getData();
						activity.showMessages(activity.messageList);
					} else if (mParentEntity.getCode().equals("4")) {
						CommonUtils.showToast(activity.appContext,
								mParentEntity.getMsg());
						CommonUtils.logout(activity.appContext, activity);
					} else {
						CommonUtils.showToast(activity.appContext,
								mParentEntity.getMsg());
					}
				} else {
					CommonUtils.showToast(activity.appContext,
							activity.getString(R.string.response_string));
				}

			} else {
				CommonUtils.showToast(activity.appContext,
						activity.getString(R.string.empty_response_string));
			}

		}
	}
}
