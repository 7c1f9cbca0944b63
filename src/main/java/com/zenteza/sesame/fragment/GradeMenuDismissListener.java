package com.zenteza.sesame.fragment;

import android.widget.PopupWindow;

/**
 * When the grade popup closes, the grade label goes back to its plain colour.
 */
class GradeMenuDismissListener implements PopupWindow.OnDismissListener {
	final GuiHuaFragment fragment;

	GradeMenuDismissListener( GuiHuaFragment fragment ) { this.fragment = fragment; }

	@Override
	public void onDismiss() {
		fragment.setGradeSelected(false);
	}
}
