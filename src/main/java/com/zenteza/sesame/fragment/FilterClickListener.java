package com.zenteza.sesame.fragment;

import android.view.View;

import com.zenteza.sesame.R;

/**
 * Grade or country filter tapped: marks its label and opens its drop-down popup.
 */
class FilterClickListener implements View.OnClickListener {
	final GuiHuaFragment fragment;

	FilterClickListener( GuiHuaFragment fragment ) { this.fragment = fragment; }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_grade:
			fragment.setGradeSelected(true);
			fragment.showGradePopup(fragment.grade);
			break;
		case R.id.layout_country:
			fragment.setCountrySelected(true);
			fragment.showCountryPopup(fragment.context, fragment.country);
			break;
		default:
			break;
		}
	}
}
