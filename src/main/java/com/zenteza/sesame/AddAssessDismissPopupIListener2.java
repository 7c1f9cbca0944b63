package com.zenteza.sesame;

import android.view.View;

class AddAssessDismissPopupIListener2 implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDismissPopupIListener2(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupI();
	}

}
