/*
 * In the abandon-edit popup this button saves instead of leaving, running the same submitNickName
 * call that the save button uses.
 */
package com.zenteza.sesame;

import android.view.View;

/**
 * 设置用户昵称,提示是否放弃编辑弹出的确定按钮事件
 */
class NickNameDialogConfirmClickListener implements View.OnClickListener {
	/**
	 * Confirm closes the popup before calling submitNickName.
	 */
	final ModifyNickNameActivity activity;
	NickNameDialogConfirmClickListener(ModifyNickNameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.submitNickName();
	}
}
