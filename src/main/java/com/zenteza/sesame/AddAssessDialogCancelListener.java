/*
 * Dismisses the activity's popupH on any click, whichever view this listener is attached to.
 */
package com.zenteza.sesame;

import android.view.View;

class AddAssessDialogCancelListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDialogCancelListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupH.dismiss();
	}

}
