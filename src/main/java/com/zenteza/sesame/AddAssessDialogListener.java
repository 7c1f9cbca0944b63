package com.zenteza.sesame;

import android.view.View;

class AddAssessDialogListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDialogListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupK();
	}
}
