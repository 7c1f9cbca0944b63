/*
 * Drives the registration screen from messages on its handler thread. Timer tasks post 1042 to
 * update the submit button and 1002 to tick the resend countdown, while server replies arrive as
 * 1003, 1004 and 1001. A 1003 success starts the countdown timer, a 1004 success saves the account
 * and calls loginWithSavedAccount, and a 1001 success opens AutoPlanActivty. The countdown state
 * lives in the static RegistActivity.countDown and in activity.pollTimer, which the 1004 failure
 * branch also cancels.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.InitApp;
import com.zenteza.sesame.entity.UserParent;
import com.zenteza.sesame.parser.SmsCodeParser;
import com.zenteza.sesame.parser.UserParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.Timer;

class RegistMessageHandler extends Handler {
	final RegistActivity activity;
	RegistMessageHandler(RegistActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			CommonUtils.showToast(activity.appContext, msg.obj.toString());
		} else if (msg.what == 1042) {
			// Submit looks active only when phone, password and code are all non-empty; any empty
			// field gives btn_init.
			if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString())
					&& !TextUtils.isEmpty(activity.passwordView.getText().toString())
					&& !TextUtils.isEmpty(activity.codeEdit.getText().toString())) {
				activity.submitButton.setBackgroundResource(R.drawable.button_round_selector);
			} else {
				activity.submitButton.setBackgroundResource(R.drawable.btn_init);
			}
		} else if (msg.what == 1004) {
			// Each reply branch checks the body first: empty shows json_null, non-JSON shows
			// no_json_format, and only a JSON object reaches its parser.
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					final InitApp app = SmsCodeParser.parseSmsCode(activity.appContext, msg.obj.toString());
					if (app.getCode().equals("1")) {
						// Saves the phone number and the MD5 of the password, not the plain
						// password, then goes on to loginWithSavedAccount.
						PrefsHelper.putValue(activity.appContext, "USEPhone", activity.formattedPhone);
						PrefsHelper.putValue(activity.appContext, "UserPass", CommonUtils.md5(activity.passwordView.getText().toString()));
						activity.loginWithSavedAccount();
					} else {
						// A failed reply clears all three fields. If a countdown is running it
						// stops it, and it re-enables the get-code button so a new code can be
						// requested.
						activity.phoneEdit.setText("");
						activity.codeEdit.setText("");
						activity.passwordView.setText("");
						// pollTimer is created only by the 1003 success branch, so it is null if
						// no code was ever requested.
						if (activity.pollTimer != null) {
							activity.pollTimer.cancel();
						}
						activity.getCodeButton.setClickable(true);
						activity.getCodeButton.setText("获取验证码");
						activity.getCodeButton.setBackgroundResource(R.drawable.button_getcode_selector);
						CommonUtils.showToast(activity.appContext, app.getMsg().toString());
					}
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.no_json_format));
				}
			} else {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.json_null));
			}
		} else if (msg.what == 1003) {
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					final InitApp app = SmsCodeParser.parseSmsCode(activity.appContext, msg.obj.toString());
					if (app.getCode().equals("1")) {
						// The code is read from the validcode preference, not from this message;
						// debug builds also fill it into codeEdit.
						activity.verifyCode = PrefsHelper.getString(activity.appContext, "validcode", "");
						if (CommonUtils.debugBuild) {
							activity.codeEdit.setText(activity.verifyCode);
						}
						// Starting at 60 with delay 0 and a 1000 ms period, ticks show 60s down to
						// 1s, and the 61st tick, about a minute later, restores the button.
						RegistActivity.countDown = 60;
						activity.getCodeButton.setClickable(false);
						activity.pollTimer = new Timer();
						activity.pollTimer.schedule(new RegistCountdownTimerTask(this), 0, 1000);
					} else {
						CommonUtils.showToast(activity.appContext, app.getMsg());
					}
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.no_json_format));
				}
			} else {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.json_null));
			}
		} else if (msg.what == 1002) {
			// Each tick shows the value, then decrements it: a tick at 60 displays 重新获取60s and
			// leaves 59. At 0 the label and background reset, the timer is cancelled and clicks
			// work again.
			if (RegistActivity.countDown > 0) {
				activity.getCodeButton.setBackgroundResource(R.drawable.btn_init);
				activity.getCodeButton.setText("重新获取" + RegistActivity.countDown + "s");
				RegistActivity.countDown--;
			} else {
				activity.getCodeButton.setText("获取验证码");
				activity.getCodeButton.setBackgroundResource(R.drawable.button_getcode_selector);
				activity.pollTimer.cancel();
				activity.getCodeButton.setClickable(true);
			}
		} else if (msg.what == 1001) {
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					final UserParent parent = UserParser.parseUser(activity.appContext, msg.obj.toString());
					if (parent.getCode().equals("1")) {
						// Code "1" marks the user logged in, calls CommonUtils.setDebugMode(true),
						// opens AutoPlanActivty and finishes registration; other codes show the
						// server message.
						PrefsHelper.putValue(activity.appContext, "isLogin", true);
						CommonUtils.setDebugMode(true);
						final Intent intent = new Intent(activity.appContext, AutoPlanActivty.class);
						activity.startActivity(intent);
						activity.finish();
					} else {
						CommonUtils.showToast(activity.appContext, parent.getMsg());
					}
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.no_json_format));
				}
			} else {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.json_null));
			}
		}
	}
}
