/*
 * Cancel in the logout confirmation popup just dismisses logoutPopup, so the user stays signed in
 * and on settings.
 */
package com.zenteza.sesame;

import android.view.View;

/**
 * 点击取消按钮事件
 */
class SettingDialogCancelClickListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingDialogCancelClickListener(SettingActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// 点击取消,是否退出登录的弹出窗消失
		activity. logoutPopup.dismiss();
	}
}
