/*
 * Applies results to SettingModifyPassword on the handler's thread: 1000 toasts msg.obj, 1023
 * handles the change-password response, and 1043 and 1044 restyle the next and submit buttons.
 * PasswordInputCheckTask and PasswordConfirmCheckTask post 1043 and 1044, so button styling
 * follows the text fields on each timer run while views are touched only here.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.InitApp;
import com.zenteza.sesame.parser.SmsCodeParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

/**
 * 修改密码程序的Handler
 */
class ModifyPasswordHandler extends Handler {

	final SettingModifyPassword modifyPasswordActivity;

	ModifyPasswordHandler(SettingModifyPassword modifyPasswordActivity) {
		this.modifyPasswordActivity = modifyPasswordActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 捕获的异常信息
		if (msg.what == 1000) {
			CommonUtils.showToast(modifyPasswordActivity.appContext, msg.obj.toString());
		}

		// 对修改密码请求的响应进行处理
		else if (msg.what == 1023) {
			// The progress dialog is dismissed before any branch, so it closes on success, parse
			// error and timeout alike.
			modifyPasswordActivity.dismissDialog(modifyPasswordActivity.progressDialog);
			// An empty body counts as a timeout and non-JSON text as a parse error.
			if (!TextUtils.isEmpty(msg.obj.toString()))
				if (CommonUtils.isJsonObject(msg.obj.toString())) {

					// 使用json解析修改密码请求的响应
					InitApp resp = SmsCodeParser.parseSmsCode(modifyPasswordActivity.appContext, msg.obj.toString());
					if (resp.getCode().equals("1")) {
						// On success the stored UserPass hash is replaced by the MD5 of
						// newPassword, so the old-password check in ModifyPasswordClickListener
						// matches the new password; newPassword must be set before this message
						// arrives.
						PrefsHelper.putValue(modifyPasswordActivity.appContext, "UserPass",
								(Object) CommonUtils.md5(modifyPasswordActivity.newPassword));
						CommonUtils.showToast(modifyPasswordActivity.appContext, "密码修改成功！");

						// The user is then sent to LoginActivity and this screen is finished.
						Intent intent = new Intent(modifyPasswordActivity.appContext, LoginActivity.class);
						modifyPasswordActivity.startActivityWithAnim(intent);
						modifyPasswordActivity.finish();
					} else if (resp.getCode().equals("4")) {
						// Code "4" shows the server message and logs out; other codes only show
						// the message.
						CommonUtils.showToast(modifyPasswordActivity.appContext, resp.getMsg());
						CommonUtils.logout(modifyPasswordActivity.appContext, modifyPasswordActivity);
					} else
						CommonUtils.showToast(modifyPasswordActivity.appContext, resp.getMsg());
				} else
					CommonUtils.showToast(modifyPasswordActivity.appContext,
							modifyPasswordActivity.getString(R.string.json_error));
			else
				CommonUtils.showToast(modifyPasswordActivity.appContext,
						modifyPasswordActivity.getString(R.string.timeout));
		}

		// 调节下一步按钮的样式
		else if (msg.what == 1043) {
			// Next looks enabled as soon as the old-password field is non-empty; the real password
			// check happens on click.
			if (TextUtils.isEmpty(modifyPasswordActivity.oldPwdView.getText().toString())) {
				modifyPasswordActivity.nextButton.setBackgroundResource(R.drawable.common_button_disable);
			} else {
				modifyPasswordActivity.nextButton.setBackgroundResource(R.drawable.common_button_bg);
			}
		}

		// 调节提交按钮的样式
		else if (msg.what == 1044) {
			// Submit needs both the new and confirm fields non-empty; whether they match is not
			// checked here.
			if (TextUtils.isEmpty(modifyPasswordActivity.newPwdView.getText().toString())
					|| TextUtils.isEmpty(modifyPasswordActivity.confirmPwdView.getText().toString())) {
				modifyPasswordActivity.submitButton.setBackgroundResource(R.drawable.common_button_disable);
			} else {
				modifyPasswordActivity.submitButton.setBackgroundResource(R.drawable.common_button_bg);
			}
		}
	}
}
