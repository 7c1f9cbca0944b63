/*
 * Dismisses the activity's popupH on any click; it does the same as the cancel listener.
 */
package com.zenteza.sesame;

import android.view.View;

class AddAssessDialogCloseListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDialogCloseListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupH.dismiss();
	}

}
