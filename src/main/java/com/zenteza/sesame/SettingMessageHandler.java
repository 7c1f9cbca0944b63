/*
 * Handles messages for the settings screen. Message 1000 toasts its text, 101 reports the reply to
 * the SMS-alert update that SettingClickListener sends, and 1011, posted by ClearCacheThread,
 * blanks the cache-size label and toasts 清理完成.
 */
package com.zenteza.sesame;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.parser.TokenResponseParser;
import com.zenteza.sesame.util.CommonUtils;

/**
 * 消息处理
 */
class SettingMessageHandler extends Handler {

	final SettingActivity activity;

	SettingMessageHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1000:
			CommonUtils.showToast(activity.appContext, msg.obj.toString());
			break;
		case 101:
			// The progress dialog closes first on every 101 reply. Code "1" does nothing further,
			// "4" shows the message then calls CommonUtils.logout, and other codes only show it.
			// The switch that SettingClickListener already made is left as it is.
			activity.dismissDialog(activity.progressDialog);
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					final BaseEntity entity = TokenResponseParser.parse(activity.appContext, msg.obj.toString());
					if (entity.getCode().equals("1")) {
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
			break;
		case 1011:
			activity.cacheSizeText.setText("");
			CommonUtils.showToast(activity.appContext, "清理完成");
			break;
		default:
			break;
		}
	}
};
