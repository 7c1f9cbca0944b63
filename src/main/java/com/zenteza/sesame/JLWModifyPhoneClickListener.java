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
			activity.code = CommonUtils.removeSpaces(activity.phoneEdit.getText().toString());
			if (!TextUtils.isEmpty(activity.code)) {
				boolean isPhoneNumber = CommonUtils.isPhoneNumber(activity.code);
				if (isPhoneNumber) {
					ApiClient.sendLoginCode(activity.appContext, activity.code, PrefsHelper.getString(activity.appContext, "InitUkey", "InitUkey"), "bind", activity.handler, 1005);
				} else {
					CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_error_phone_number));
				}
			} else {
				CommonUtils.showToast(activity.appContext, activity.getString(R.string.toast_phone_number_empty));
			}
			break;
		case R.id.RegisterNextButton:
			activity.phoneNum = activity.codeEdit.getText().toString();
			String codeValue = CommonUtils.removeSpaces(activity.phoneEdit.getText().toString());
			if (!TextUtils.isEmpty(codeValue)) {
				boolean isPhoneNumber = CommonUtils.isPhoneNumber(codeValue);
				if (isPhoneNumber) {
					if (codeValue.equals(activity.code)) {
						if (!TextUtils.isEmpty(activity.phoneNum)) {
							Intent intent = new Intent (activity.appContext,JLWSettingPassActivity.class);
							intent.putExtra("phoneNum", activity.code);
							intent.putExtra("code", activity.phoneNum);
							activity.startActivityWithAnim(intent);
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
