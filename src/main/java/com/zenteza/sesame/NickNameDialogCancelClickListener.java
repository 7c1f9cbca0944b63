/*
 * Cancel in the abandon-edit popup only hides the popup, leaving the nickname screen and its typed
 * text as they were.
 */
package com.zenteza.sesame;

import android.view.View;

/**
 * 设置用户昵称,提示是否放弃编辑弹出的取消按钮事件
 */
class NickNameDialogCancelClickListener implements View.OnClickListener {
	final ModifyNickNameActivity activity;
	NickNameDialogCancelClickListener(ModifyNickNameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// 点击取消,弹出窗消失
		activity.popupWindow.dismiss();
	}
}
