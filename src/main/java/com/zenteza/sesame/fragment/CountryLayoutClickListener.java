package com.zenteza.sesame.fragment;

import android.view.View;

/**
 * Closes the country popup. No selection is submitted.
 */
class CountryLayoutClickListener implements View.OnClickListener {
	final GuiHuaFragment fragment;

	CountryLayoutClickListener( GuiHuaFragment fragment ) { this.fragment = fragment; }

	@Override
	public void onClick(View v) {
		fragment.dismissCountryPopup();
	}
}
