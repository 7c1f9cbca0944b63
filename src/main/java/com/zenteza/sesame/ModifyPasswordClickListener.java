/*
 * Routes clicks on the password-change screen by view id: the submit button calls
 * submitNewPassword, and the next button checks the typed old password before revealing the
 * new-password section.
 */
package com.zenteza.sesame;

import android.text.TextUtils;
import android.view.View;

import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

/**
 * 修改密码程序的ClickListener
 */
class ModifyPasswordClickListener implements View.OnClickListener {

	final SettingModifyPassword modifyPasswordActivity;

	ModifyPasswordClickListener(SettingModifyPassword modifyPasswordActivity) {
		this.modifyPasswordActivity = modifyPasswordActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 当为提交按钮时
		case R.id.modify_pwd__submit:
			modifyPasswordActivity.submitNewPassword();
			break;

		case R.id.modify_pwd_next:
			// The typed text is stored on the activity before validation, so oldPassword holds it
			// even when the check fails.
			modifyPasswordActivity.oldPassword = modifyPasswordActivity.oldPwdView.getText().toString();
			// An empty entry shows the enter-password tip; otherwise the MD5 of the input must
			// equal the hash saved under the UserPass preference.
			if (!TextUtils.isEmpty(modifyPasswordActivity.oldPassword)) {

				// 如果输入的密码不正确, 则提示错误信息
				if (CommonUtils.md5(modifyPasswordActivity.oldPassword).equals(
						PrefsHelper.getString(modifyPasswordActivity.appContext, "UserPass", "UserPass"))) {
					// Moves to the second step by hiding the old-password layout and showing the
					// confirm layout.
					modifyPasswordActivity.oldPwdLayout.setVisibility(View.GONE);
					modifyPasswordActivity.confirmLayout.setVisibility(View.VISIBLE);
				} else
					CommonUtils.showToast(modifyPasswordActivity.appContext, "旧密码不对");
			} else
				CommonUtils.showToast(modifyPasswordActivity.appContext,
						modifyPasswordActivity.getString(R.string.enter_password_tip));

			break;

		default:
			break;
		}
	}
}
