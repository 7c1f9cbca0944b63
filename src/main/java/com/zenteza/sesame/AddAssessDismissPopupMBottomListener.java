/*
 * Forwards every click on the view it is attached to to the held activity's dismissPopupM,
 * ignoring which view fired.
 */
package com.zenteza.sesame;

import android.view.View;

class AddAssessDismissPopupMBottomListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDismissPopupMBottomListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupM();
	}
}
