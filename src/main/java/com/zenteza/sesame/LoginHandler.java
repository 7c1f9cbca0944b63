/*
 * Handles messages for the login screen. Code 1001 carries the login response. It must be
 * non-empty, a JSON object, and have code "1" with msg "success". Then the phone number, password
 * hash and login flag go into preferences and MainActivity replaces this screen. Code 1041 comes
 * from LoginTimerTask and sets the login button's background by whether both fields hold text.
 * 1000 toasts obj.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.UserParent;
import com.zenteza.sesame.parser.UserParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// progressDialog is dismissed for every message, including each repeated 1041 button
		// refresh.
		activity.dismissDialog(activity.progressDialog);
		if (msg.what == 1000) {
			CommonUtils.showToast(activity.appContext,
					msg.obj.toString());
		}

		if (msg.what == 1001) {
			CommonUtils.logDebug(LoginActivity.TAG, msg.obj.toString());
			if (!TextUtils.isEmpty(msg.obj.toString())) {

				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					UserParent mUserParent = UserParser.parseUser(
							activity.appContext, msg.obj.toString());
					// Both code and msg must match. Code "1" with any other msg falls to the else
					// branch and toasts that msg.
					if (mUserParent.getCode().equals("1")
							&& mUserParent.getMsg().equals("success")) {
						// 验证成功
						// 保存手机号码和密码
						PrefsHelper.putValue(activity.appContext,
								"USEPhone", activity.savedAccount);
						// The hash is recomputed from the password field's current text at
						// response time.
						PrefsHelper.putValue(
								activity.appContext,
								"UserPass",
								CommonUtils.md5(activity.passwordView
										.getText().toString()));
						PrefsHelper.putValue(activity.appContext,
								"isLogin", true);
						// Debug mode is switched on after every successful login.
						CommonUtils.setDebugMode(true);
						// 进入主界面
						Intent intent = new Intent(activity.appContext,
								MainActivity.class);
						activity.startActivityWithAnim(intent);
						// Finishing removes the login screen, so Back from MainActivity does not
						// return here.
						activity.finish();

					} else {
						CommonUtils.showToast(activity.appContext,
								mUserParent.getMsg());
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

		if (msg.what == 1041) {
			if (!TextUtils.isEmpty(activity.accountEdit.getText().toString())
					&& !TextUtils.isEmpty(activity.passwordView.getText()
							.toString())) {
				// The enabled background needs text in both fields; one empty field shows the
				// disabled one.
				activity.loginButton
						.setBackgroundResource(R.drawable.bg_login_button);
			} else {
				activity.loginButton
						.setBackgroundResource(R.drawable.btn_login_dis);
			}
		}
	}
}
