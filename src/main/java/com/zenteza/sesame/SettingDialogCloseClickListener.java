/*
 * Closes the clear-cache popup without deleting anything; SettingDialogHideClickListener does
 * exactly the same.
 */
package com.zenteza.sesame;

import android.view.View;

class SettingDialogCloseClickListener implements View.OnClickListener {
	final SettingActivity activity;
	SettingDialogCloseClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.clearCachePopup.dismiss();
	}
}
