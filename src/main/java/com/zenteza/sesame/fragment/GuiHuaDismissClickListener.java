/*
 * Click handler that dismisses the fragment's no-plan popup, the same action as the cancel
 * listener.
 */
package com.zenteza.sesame.fragment;

import android.view.View;

class GuiHuaDismissClickListener implements View.OnClickListener {
	final GuiHuaFragment fragment;

	GuiHuaDismissClickListener( GuiHuaFragment fragment ) { this.fragment = fragment; }

	@Override
	public void onClick(View v) {
		fragment.noPlanPopup.dismiss();
	}
}
