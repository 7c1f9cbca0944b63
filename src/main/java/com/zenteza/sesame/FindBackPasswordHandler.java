/*
 * Reacts to the password-recovery screen's messages on the handler's thread, chosen by msg.what. A
 * successful code request (1005) starts a Timer whose CountdownTask posts 1006 every second. Each
 * 1006 updates the get-code button until the static stepFlag runs out. A successful reset (1007)
 * stores the new password hash and opens LoginActivity, while 1043 and 1044 recolor the next and
 * submit buttons from their fields.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.entity.InitApp;
import com.zenteza.sesame.parser.SmsCodeParser;
import com.zenteza.sesame.parser.TokenResponseParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.Timer;

class FindBackPasswordHandler extends Handler {
	final FindBackPasswordActivity activity;
	FindBackPasswordHandler(FindBackPasswordActivity activity2) {
		this.activity = activity2;
	}
	
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			CommonUtils.showToast(activity.appContext, msg.obj.toString());
		} else if(msg.what == 1005){
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				boolean isJson = CommonUtils.isJsonObject(msg.obj.toString());
				if (isJson) {
					CommonUtils.logDebug(FindBackPasswordActivity.TAG, msg.obj.toString());
					InitApp response = SmsCodeParser.parseSmsCode(activity.appContext, msg.obj.toString());
					if (response.getCode().equals("1")) {
						// The code is read back from the validcode preference, not from the reply
						// object. Debug builds also fill it into the code field.
						activity.codeValue = PrefsHelper.getString(activity.appContext, "validcode", "");
						if (CommonUtils.debugBuild) {
							activity.codeEdit.setText(activity.codeValue);
						}
						// With stepFlag at 60 and a 1000 ms period starting at once, the ticks
						// show 60s down to 1s. The 61st tick, about 60 seconds in, restores the
						// button.
						FindBackPasswordActivity.stepFlag = 60;
						// This blocks presses on the get-code button until the countdown ends.
						activity.getCodeButton.setClickable(false);
						activity.countdownTimer = new Timer();
						activity.countdownTimer.schedule(new CountdownTask(this), 0L, 1000L);
					} else {
						CommonUtils.showToast(activity.appContext, response.getMsg());
					}
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.json_error));
				}
			} else {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.response_null));
			}
		} else if(msg.what == 1006){
			if (FindBackPasswordActivity.stepFlag > 0) {
				activity.getCodeButton.setBackgroundResource(R.drawable.btn_select);
				activity.getCodeButton.setText("重新获取" + FindBackPasswordActivity.stepFlag + "s");
				// stepFlag is static on the activity, so all instances of the screen share the
				// same count.
				FindBackPasswordActivity.stepFlag--;
			}else{
				activity.getCodeButton.setText("获取验证码");
				activity.getCodeButton.setBackgroundResource(R.drawable.btn_get_code);
				// Cancelling the Timer ends the ticks; the next successful code request creates a
				// new one.
				activity.countdownTimer.cancel();
				activity.getCodeButton.setClickable(true);
			}
		} else if(msg.what == 1007){
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				boolean isJson = CommonUtils.isJsonObject(msg.obj.toString());
				if (isJson) {
					BaseEntity response = TokenResponseParser.parse(activity.appContext, msg.obj.toString());
					if (response.getCode().equals("1")) {
						// The MD5 of the password kept on the activity is saved as UserPass, which
						// matches the hash sent with the reset request.
						PrefsHelper.putValue(activity.appContext, "UserPass", CommonUtils.md5(activity.passwordValue));
						Intent LoginIntent = new Intent(activity.appContext, LoginActivity.class);
						activity.startActivityWithAnim(LoginIntent);;
						activity.finish();
					} else {
						CommonUtils.showToast(activity.appContext, response.getMsg());
					}
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.json_error));
				}
			} else {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.response_null));
			}
		} else if (msg.what == 1043) {
			if (TextUtils.isEmpty(activity.phoneEdit.getText().toString()) || TextUtils.isEmpty(activity.codeEdit.getText().toString())) {
				activity.nextButton.setBackgroundResource(R.drawable.btn_select);
			} else {
				activity.nextButton.setBackgroundResource(R.drawable.btn);
			}
		} else if (msg.what == 1044) {
			if (TextUtils.isEmpty(activity.newPassword.getText().toString()) || TextUtils.isEmpty(activity.confirmPassword.getText().toString())) {
				activity.submitButton.setBackgroundResource(R.drawable.btn_select);
			} else {
				activity.submitButton.setBackgroundResource(R.drawable.btn);
			}
		}
	}

}
