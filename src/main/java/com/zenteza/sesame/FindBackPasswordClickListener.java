/*
 * Handles clicks on the password-recovery screen, dispatched by view id. The get-code and submit
 * buttons validate the form and then send a request through ApiClient; the reply arrives at the
 * activity's handler as message 1005 or 1007. The next button only checks the phone and code
 * locally and swaps the first layout for the password layout. Values read from the fields are kept
 * on the activity, so the code entered at the next step is the one submit later sends.
 */
package com.zenteza.sesame;

import android.text.TextUtils;
import android.view.View;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class FindBackPasswordClickListener implements View.OnClickListener {
	final FindBackPasswordActivity activity;
	FindBackPasswordClickListener(FindBackPasswordActivity activity2) {
		this.activity = activity2;
	}
	
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.RegisterClearButton:
			activity.phoneEdit.setText("");
			break;
		case R.id.RegisterGetCheckButton:
			// Spaces are stripped first, so input formatted as "138 1234 5678" is checked and sent
			// as "13812345678".
			activity.phoneValue = CommonUtils.removeSpaces(activity.phoneEdit.getText().toString());
			if (!TextUtils.isEmpty(activity.phoneValue)) {
				boolean isPhoneNumber = CommonUtils.isPhoneNumber(activity.phoneValue);
				if (isPhoneNumber) {
					// The request carries the stored InitUkey value, or the literal "InitUkey"
					// when none is stored.
					ApiClient.sendFindPwdCode(activity.appContext, activity.phoneValue, PrefsHelper.getString(activity.appContext, "InitUkey", "InitUkey"), activity.handler, 1005);
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_error_phone_number));
				}
			} else {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_phone_number_empty));
			}
			break;
		case R.id.RegisterNextButton:
			// The code is not checked against the server here. It only has to be non-empty, and it
			// is sent later with the new password.
			activity.codeValue = activity.codeEdit.getText().toString();
			activity.phoneValue = CommonUtils.removeSpaces(activity.phoneEdit.getText().toString());
			if (!TextUtils.isEmpty(activity.phoneValue)) {
				boolean isPhoneNumber = CommonUtils.isPhoneNumber(activity.phoneValue);
				if (isPhoneNumber) {
					if (!TextUtils.isEmpty(activity.codeValue)) {
						activity.rootLayout.setVisibility(View.GONE);
						activity.passwordLayout.setVisibility(View.VISIBLE);
					} else {
						CommonUtils.showToast(activity.appContext, "验证码不能为空");
					}
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_error_phone_number));
				}
			} else {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_phone_number_empty));
			}
			break;
		case R.id.RegisterSubmitButton:
			activity.passwordValue = activity.newPassword.getText().toString();
			activity.confirmPasswordValue = activity.confirmPassword.getText().toString();
			// The phone is read unstripped here; its spaces are removed only when it is passed to
			// resetPassword.
			activity.phoneValue = activity.phoneEdit.getText().toString();
			if (TextUtils.isEmpty(activity.passwordValue)) {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_password_empty));
			} else {
				// Before any request is sent, both entries must be non-empty, pass isValidUsername
				// and match exactly. Each failed check shows its own toast and stops.
				boolean isUserName = CommonUtils.isValidUsername(activity.passwordValue);
				if (isUserName){
					if (!TextUtils.isEmpty(activity.confirmPasswordValue)) {
						boolean isValid = CommonUtils.isValidUsername(activity.confirmPasswordValue);
						if (isValid) {
							if (activity.passwordValue.equals(activity.confirmPasswordValue)) {
								// Only the MD5 hash of the password is sent, together with the
								// stripped phone and the code captured at the next step.
								ApiClient.resetPassword(activity.appContext, CommonUtils.removeSpaces(activity.phoneValue), CommonUtils.md5(activity.passwordValue), PrefsHelper.getString(activity.appContext, "InitUkey", "InitUkey"), activity.codeValue, activity.handler, 1007);
							} else {
								CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_password_different));
							}
						} else {
							CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_error_password));
						}
					} else {
						CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_re_password_empty));
					}
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_error_password));
				}
			}
			break;
		default:
			break;
		}
	}

}
