/*
 * Cancel listener for the contact popup: it clears the activity's popupShowing flag and then
 * dismisses intentPopup.
 */
package com.zenteza.sesame;

import android.view.View;

class GuiHuaCancelListener implements View.OnClickListener {
	final GuiHuaDetailActivity activity;
	
	GuiHuaCancelListener(GuiHuaDetailActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(View v) {
		activity.popupShowing = false;
		activity.intentPopup.dismiss();
	}

}
