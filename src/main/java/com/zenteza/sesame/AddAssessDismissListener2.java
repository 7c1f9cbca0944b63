/*
 * Dismisses popupH when clicked, leaving the rest of the add-assessment screen untouched.
 */
package com.zenteza.sesame;

import android.view.View;

class AddAssessDismissListener2 implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDismissListener2(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupH.dismiss();
	}

}
