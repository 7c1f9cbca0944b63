package com.zenteza.sesame.fragment;

import android.widget.PopupWindow;

/**
 * When the country popup closes, the country label goes back to its plain colour.
 */
class CountryPopupDismissListener implements PopupWindow.OnDismissListener {
	final GuiHuaFragment fragment;

	CountryPopupDismissListener( GuiHuaFragment fragment ) { this.fragment = fragment; }

	@Override
	public void onDismiss() {
		fragment.setCountrySelected(false);
	}
}
