/*
 * Routes clicks on the login screen by view id. The cases clear the account field, validate and
 * submit credentials, or open the register, JianLiWang and password recovery screens. Validation
 * stops at the first failure, each with its own toast. The order is: non-empty account,
 * phone-number format, non-empty password, then CommonUtils.isValidUsername on the password text.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;
	/**
	 * Shared by the navigation cases; it holds the last Intent built.
	 */
	Intent intent;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
		intent = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_image_button:
			// 清除输入账号
			activity.accountEdit.setText("");
			break;

		case R.id.login_button:
			// 保存登录用户名
			activity.savedAccount = CommonUtils.removeSpaces(activity.accountEdit
					.getText().toString());

			if (!TextUtils.isEmpty(activity.savedAccount)) {
				if (CommonUtils.isPhoneNumber(activity.savedAccount)) {
					if (!TextUtils.isEmpty(activity.passwordView.getText()
							.toString())) {
						// On passing, login receives the stripped account, the md5 of the raw
						// password text, and the saved InitUkey, or "" when none is stored.
						if (CommonUtils.isValidUsername(activity.passwordView
								.getText().toString())) {
							// 验证成功,调服务器入口
							activity.login(
									activity.appContext,
									activity.savedAccount,
									CommonUtils.md5(activity.passwordView.getText()
											.toString()),
									PrefsHelper.getString(activity.appContext,
											"InitUkey", ""));
						} else {
							CommonUtils.showToast(activity.appContext,
									activity.getString(R.string.password_error));
						}
					} else {
						CommonUtils.showToast(activity.appContext,
								activity.getString(R.string.password_empty));
					}

				} else {
					CommonUtils.showToast(activity.appContext,
							activity.getString(R.string.invalid_phone_number));
				}

			} else {
				CommonUtils.showToast(activity.appContext,
						activity.getString(R.string.account_empty));
			}
			break;

		// Two different views share the registration route.
		case R.id.rightButton:
		case R.id.register_textview:
			// 进入注册页面
			intent = new Intent(activity.appContext, RegistActivity.class);
			activity.startActivityWithAnim(intent);
			break;

		// Opens JianLiWangActivity without any check.
		case R.id.textView6:
			intent = new Intent(activity.appContext, JianLiWangActivity.class);
			activity.startActivityWithAnim(intent);
			break;

		case R.id.forget_textview:
			// 进入忘记密码页面
			intent = new Intent(activity.appContext,
					FindBackPasswordActivity.class);
			activity.startActivityWithAnim(intent);
			break;

		default:
			break;
		}
	}

}
