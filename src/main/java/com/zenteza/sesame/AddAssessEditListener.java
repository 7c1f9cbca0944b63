package com.zenteza.sesame;

import android.view.View;

class AddAssessEditListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessEditListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupL();
	}
}
