/*
 * Validates the new password when the submit button is clicked. The checks run in order: new
 * password non-empty, new password passes isValidUsername, confirmation non-empty, confirmation
 * passes isValidUsername, the two are equal. The first failing check shows its own toast and
 * stops. When all pass, bindUserPhone sends the stored uid and token, the phone number without
 * spaces, the code and the md5 of the password. The reply arrives at the handler as message 1007.
 */
package com.zenteza.sesame;

import android.text.TextUtils;
import android.view.View;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

/**
 * 保存按钮
 * 
 */
class SettingPassSaveListener implements View.OnClickListener {

	final JLWSettingPassActivity activity;

	SettingPassSaveListener(JLWSettingPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.RegisterSubmitButton:
			// Both values are stored on the activity so they outlive this click.
			activity.pwd = activity.newPassword.getText().toString();
			activity.repwd = activity.confirmPassword.getText()
					.toString();
			if (!TextUtils.isEmpty(activity.pwd)) {
				if (CommonUtils.isValidUsername(activity.pwd)) {
					if (!TextUtils.isEmpty(activity.repwd)) {
						if(CommonUtils.isValidUsername(activity.repwd)){
						if (activity.pwd.equals(activity.repwd)) {
							// Only the md5 of the password is passed on. If uid or token were
							// never stored, their key names are used as defaults.
							ApiClient.bindUserPhone(
									activity.appContext,
									PrefsHelper.getString(activity.appContext, "0", "0"),
									PrefsHelper.getString(activity.appContext, "Token", "Token"),
									CommonUtils.removeSpaces(activity.phoneNum),
									activity.code,
									CommonUtils.md5(activity.pwd),
									activity.handler, 1007);
						} else {
							// Both entries are valid but differ, so the info44 string is shown and
							// no request is made.
							CommonUtils.showToast(activity.appContext,
									activity.getString(R.string.info44));
						}
						}else{
							CommonUtils.showToast(activity.appContext,
									activity.getString(R.string.json_exception));
						}
					} else {
						CommonUtils.showToast(activity.appContext,
								activity.getString(R.string.info29));
					}
				} else {
					CommonUtils.showToast(activity.appContext,
							activity.getString(R.string.json_exception));
				}
			} else {
				CommonUtils.showToast(activity.appContext,
						activity.getString(R.string.info30));
			}
			break;
		}
	}

}
