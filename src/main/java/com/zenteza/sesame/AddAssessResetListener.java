package com.zenteza.sesame;

import android.view.View;

class AddAssessResetListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessResetListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupN();
	}
}
