/*
 * Handles clicks on the phone-change screen by view id. Get-code strips spaces from the typed
 * number, validates it and requests a bind code; the reply reaches the activity's handler as 1005.
 * Next checks the number and code locally and, if both are valid, opens JLWSettingPassActivity
 * with them and closes this screen.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class JLWModifyPhoneClickListener implements View.OnClickListener {
	final JLWModifyPhoneActivity activity;
	
	JLWModifyPhoneClickListener(JLWModifyPhoneActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.RegisterClearButton:
			activity.phoneEdit.setText("");
			break;
		case R.id.RegisterGetCheckButton:
			// phoneNum is set before validation. It therefore holds whatever number was typed when
			// get-code was last pressed, even one that failed the checks.
			activity.phoneNum = CommonUtils.removeSpaces(activity.phoneEdit.getText().toString());
			if (!TextUtils.isEmpty(activity.phoneNum)) {
				boolean isPhoneNumber = CommonUtils.isPhoneNumber(activity.phoneNum);
				if (isPhoneNumber) {
					ApiClient.sendLoginCode(activity.appContext, activity.phoneNum, PrefsHelper.getString(activity.appContext, "InitUkey", "InitUkey"), "bind", activity.handler, 1005);
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_error_phone_number));
				}
			} else {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_phone_number_empty));
			}
			break;
		case R.id.RegisterNextButton:
			activity.code = activity.codeEdit.getText().toString();
			String phone = CommonUtils.removeSpaces(activity.phoneEdit.getText().toString());
			if (!TextUtils.isEmpty(phone)) {
				boolean isPhoneNumber = CommonUtils.isPhoneNumber(phone);
				if (isPhoneNumber) {
					// The number must equal the one used at get-code. If it was changed after
					// requesting a code, the flow stops here with a toast.
					if (phone.equals(activity.phoneNum)) {
						if (!TextUtils.isEmpty(activity.code)) {
							Intent intent = new Intent (activity.appContext,JLWSettingPassActivity.class);
							intent.putExtra("phoneNum", activity.phoneNum);
							intent.putExtra("code", activity.code);
							activity.startActivityWithAnim(intent);
							// finish() drops this screen, so pressing back from the next screen
							// skips it.
							activity.finish();
						} else {
							CommonUtils.showToast(activity.appContext, "验证码不能为空");
						} 
					} else {
						CommonUtils.showToast(activity.appContext, "亲，获取验证码的手机和当前的手机号码不一致");
					}
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_error_phone_number));
				}
			} else {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_phone_number_empty));
			}
			break;
		default:
			break;
		}
	}

}
