/*
 * Only dismisses the result screen's popup on click; the activity stays open.
 */
package com.zenteza.sesame;

import android.view.View;

class AssessResultDismissListener implements View.OnClickListener {

	final ZenteZaAssessResultActivity activity;

	AssessResultDismissListener(ZenteZaAssessResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popup.dismiss();
	}

}
