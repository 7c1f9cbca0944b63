/*
 * Cancel in the leave-screen popup only dismisses the popup; the real-name screen stays open with
 * its typed text.
 */
package com.zenteza.sesame;

import android.view.View;

/**
 * 点击取消按钮事件
 */
class RealNameDialogCancelClickListener implements View.OnClickListener {
	final ModifyRealNameActivity activity;
	RealNameDialogCancelClickListener(ModifyRealNameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// 点击取消，是否退出当前窗口弹出窗消失
		activity.popupWindow.dismiss();
	}
}
