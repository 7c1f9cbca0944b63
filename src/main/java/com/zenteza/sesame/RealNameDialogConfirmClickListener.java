/*
 * Gives the leave-screen popup a save choice that reuses submitRealName, the method the save
 * button also calls.
 */
package com.zenteza.sesame;

import android.view.View;

/**
 * Confirm closes the popup, then calls submitRealName.
 */
class RealNameDialogConfirmClickListener implements View.OnClickListener {
	final ModifyRealNameActivity activity;
	RealNameDialogConfirmClickListener(ModifyRealNameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.submitRealName();
	}
}
