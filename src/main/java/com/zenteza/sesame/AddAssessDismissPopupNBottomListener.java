/*
 * Forwards every click on the view it is attached to to the held activity's dismissPopupN,
 * ignoring which view fired.
 */
package com.zenteza.sesame;

import android.view.View;

class AddAssessDismissPopupNBottomListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDismissPopupNBottomListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupN();
	}
}
