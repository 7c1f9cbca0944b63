package com.zenteza.sesame.fragment;

import android.view.View;

/**
 * Same as CountryLayoutClickListener: closes the country popup without a selection.
 */
class CountryLayoutSecondClickListener implements View.OnClickListener {
	final GuiHuaFragment fragment;

	CountryLayoutSecondClickListener( GuiHuaFragment fragment ) { this.fragment = fragment; }

	@Override
	public void onClick(View v) {
		fragment.dismissCountryPopup();
	}
}
