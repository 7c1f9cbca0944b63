/*
 * Updates the phone-change screen on its handler's thread according to msg.what. A successful code
 * reply (1005) starts a Timer whose JLWCountdownTask posts 1006 each second. Each 1006 decrements
 * the static countDown and rewrites the get-code button; when the count reaches zero, it cancels
 * the Timer. Code 1043 recolors the next button, and 1000 shows msg.obj as a toast.
 */
package com.zenteza.sesame;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.InitApp;
import com.zenteza.sesame.parser.SmsCodeParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.Timer;

class JLWModifyPhoneHandler extends Handler {
	final JLWModifyPhoneActivity activity;
	JLWModifyPhoneHandler(JLWModifyPhoneActivity activity2) {
		this.activity = activity2;
	}
	
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			CommonUtils.showToast(activity.appContext, msg.obj.toString());
		} else if(msg.what == 1005){
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				boolean isJson = CommonUtils.isJsonObject(msg.obj.toString());
				if (isJson) {
					CommonUtils.logDebug(JLWModifyPhoneActivity.TAG, msg.obj.toString());
					InitApp response = SmsCodeParser.parseSmsCode(activity.appContext, msg.obj.toString());
					if (response.getCode().equals("1")) {
						// The code comes from the validcode preference, not from the parsed reply.
						// It is pre-filled into the field only on debug builds.
						activity.code = PrefsHelper.getString(activity.appContext, "validcode", "");
						if (CommonUtils.debugBuild) {
							activity.codeEdit.setText(activity.code);
						}
						// Starting at 60 with a 1000 ms period and no delay, the button reads 60s
						// through 1s and is restored on the 61st tick.
						JLWModifyPhoneActivity.countDown = 60;
						activity.getCodeButton.setClickable(false);
						activity.timer = new Timer();
						activity.timer.schedule(new JLWCountdownTask(this), 0L, 1000L);
					} else if (response.getCode().equals("4")) {
						CommonUtils.showToast(activity.appContext, response.getMsg());
						CommonUtils.logout(activity.appContext, activity);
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
			if (JLWModifyPhoneActivity.countDown > 0) {
				activity.getCodeButton.setBackgroundResource(R.drawable.btn_select);
				activity.getCodeButton.setText("重新获取" + JLWModifyPhoneActivity.countDown + "s");
				JLWModifyPhoneActivity.countDown--;
			}else{
				activity.getCodeButton.setText("获取验证码");
				activity.getCodeButton.setBackgroundResource(R.drawable.btn_get_code);
				activity.timer.cancel();
				activity.getCodeButton.setClickable(true);
			}
		} else if (msg.what == 1043) {
			if (TextUtils.isEmpty(activity.phoneEdit.getText().toString()) || TextUtils.isEmpty(activity.codeEdit.getText().toString())) {
				activity.nextButton.setBackgroundResource(R.drawable.btn_select);
			} else {
				activity.nextButton.setBackgroundResource(R.drawable.btn);
			}
		} 
	}
}
