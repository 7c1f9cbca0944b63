/*
 * Leaves the nickname screen without saving: it hides the abandon-edit popup, then finishes the
 * activity with its exit animation.
 */
package com.zenteza.sesame;

import android.view.View;

class NickNameDialogOkClickListener implements View.OnClickListener {
	final ModifyNickNameActivity activity;
	NickNameDialogOkClickListener(ModifyNickNameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.finishWithAnim();
	}
}
