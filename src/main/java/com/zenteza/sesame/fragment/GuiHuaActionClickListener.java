/*
 * Click handler that closes the grade selection popup through the owning fragment's
 * dismissGradePopup method.
 */
package com.zenteza.sesame.fragment;

import android.view.View;

class GuiHuaActionClickListener implements View.OnClickListener {
	final GuiHuaFragment fragment;

	GuiHuaActionClickListener( GuiHuaFragment fragment ) { this.fragment = fragment; }

	@Override
	public void onClick(View v) {
		fragment.dismissGradePopup();
	}
}
