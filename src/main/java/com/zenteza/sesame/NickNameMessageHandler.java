/*
 * Turns messages posted to the nickname screen's handler into UI changes. Message 1000 shows its
 * text, 1024 handles the server reply to a nickname update, and 1046, posted by
 * NickNameBackgroundTimerTask, sets the save button's background.
 */
package com.zenteza.sesame;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.parser.TokenResponseParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class NickNameMessageHandler extends Handler {
	final ModifyNickNameActivity activity;
	NickNameMessageHandler(ModifyNickNameActivity activity) {
		this.activity = activity;
	}
	@Override  
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			CommonUtils.showToast(activity.appContext, msg.obj.toString());
		} else if (msg.what == 1024) {
			// The progress dialog closes before any parsing, so every 1024 path dismisses it.
			activity.dismissDialog(activity.progressDialog);
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					final BaseEntity entity = TokenResponseParser.parse(activity.appContext, msg.obj.toString());
					// Code "1" stores the text now in nickNameEdit under the 昵称 preference and
					// closes the screen. Code "4" shows the message, then calls
					// CommonUtils.logout. Any other code only shows the message.
					if (entity.getCode().equals("1")) {
						PrefsHelper.putValue(activity.appContext, "昵称", activity.nickNameEdit.getText().toString());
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
		} else if (msg.what == 1046) {
			// Non-empty text gets the button_round_selector background and empty text gets
			// btn_init.
			if (!TextUtils.isEmpty(activity.nickNameEdit.getText().toString())) {
				activity.saveButton.setBackgroundResource(R.drawable.button_round_selector);
			} else {
				activity.saveButton.setBackgroundResource(R.drawable.btn_init);
			}
		}
	}
}
