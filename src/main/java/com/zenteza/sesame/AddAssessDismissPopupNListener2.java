package com.zenteza.sesame;

import android.view.View;

class AddAssessDismissPopupNListener2 implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDismissPopupNListener2(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupN();
	}
}
