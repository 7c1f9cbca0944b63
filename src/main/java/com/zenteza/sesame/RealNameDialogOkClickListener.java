/*
 * Leaves the real-name screen without submitting: the popup is dismissed, then the activity
 * finishes with its exit animation.
 */
package com.zenteza.sesame;

import android.view.View;

class RealNameDialogOkClickListener implements View.OnClickListener {
	final ModifyRealNameActivity activity;
	RealNameDialogOkClickListener(ModifyRealNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.finishWithAnim();
	}
}
