/*
 * Click handler that closes the fragment's no-plan popup. The popup must already have been created
 * before any click arrives.
 */
package com.zenteza.sesame.fragment;

import android.view.View;

class GuiHuaCancelClickListener implements View.OnClickListener {
	final GuiHuaFragment fragment;

	GuiHuaCancelClickListener( GuiHuaFragment fragment ) { this.fragment = fragment; }

	@Override
	public void onClick(View v) {
		fragment.noPlanPopup.dismiss();
	}
}
