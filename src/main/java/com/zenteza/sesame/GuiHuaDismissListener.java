/*
 * Another close handler for the contact popup, with the same effect as the cancel listener: the
 * flag is cleared and the popup dismissed.
 */
package com.zenteza.sesame;

import android.view.View;

class GuiHuaDismissListener implements View.OnClickListener {
	final GuiHuaDetailActivity activity;
	
	GuiHuaDismissListener(GuiHuaDetailActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(View v) {
		activity.popupShowing = false;
		activity.intentPopup.dismiss();
	}
}
