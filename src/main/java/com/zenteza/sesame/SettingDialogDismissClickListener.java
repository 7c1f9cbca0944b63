/*
 * Dismisses logoutPopup without logging out, the same action as SettingDialogCancelClickListener.
 */
package com.zenteza.sesame;

import android.view.View;

class SettingDialogDismissClickListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingDialogDismissClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.logoutPopup.dismiss();
	}
}
