package com.zenteza.sesame;

import android.view.View;

class AddAssessDismissPopupLListener2 implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDismissPopupLListener2(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupL();
	}
}
