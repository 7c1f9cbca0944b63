/*
 * Clears popupShowing before dismissing popupWindow, so the activity's flag and window are reset
 * together on this click.
 */
package com.zenteza.sesame;

import android.view.View;

class MineInfoCancelListener implements View.OnClickListener {

	final MineInfomationActivity activity;

	MineInfoCancelListener(MineInfomationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupShowing = false;
		activity.popupWindow.dismiss();
	}

}
