package com.zenteza.sesame;

import android.view.View;

class AddAssessPickListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessPickListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupL();
	}
}
