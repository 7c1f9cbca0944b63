/*
 * Forwards every click on the view it is attached to to the held activity's dismissPopupJ,
 * ignoring which view fired.
 */
package com.zenteza.sesame;

import android.view.View;

class AddAssessDismissPopupJTopListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDismissPopupJTopListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissPopupJ();
	}

}
