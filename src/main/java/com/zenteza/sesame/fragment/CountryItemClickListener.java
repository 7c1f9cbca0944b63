/*
 * Handles a pick in the country list. Both country fields are set on the fragment before the
 * request, so a later request or reopened popup sees the new choice.
 */
package com.zenteza.sesame.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

/**
 * The tapped name becomes the country, the popup closes and the saved grade is submitted with it.
 */
class CountryItemClickListener implements AdapterView.OnItemClickListener {
	final GuiHuaFragment fragment;

	CountryItemClickListener( GuiHuaFragment fragment ) { this.fragment = fragment; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list items must be Strings here; any other item type throws ClassCastException.
		fragment.country = (String) parent.getItemAtPosition(position);
		fragment.encodedCountry = CommonUtils.getRegionId(fragment.country);
		fragment.dismissCountryPopup();
		// The request carries the region id rather than the display name, plus the grade's stage
		// id and the uid and token kept under the preference keys "0" and "Token".
		fragment.submitPlanRequest(fragment.context,
				PrefsHelper.getString(fragment.context, "0", "0"),
				CommonUtils.getStageId(fragment.grade), fragment.encodedCountry,
				PrefsHelper.getString(fragment.context, "Token", "Token"));
	}
}
