/*
 * Forwards every click on the view it is attached to to the held activity's dismissPopupJ,
 * ignoring which view fired.
 */
package com.zenteza.sesame;

import android.view.View;

class AddAssessDismissPopupJBottomListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDismissPopupJBottomListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupJ();
	}
}
