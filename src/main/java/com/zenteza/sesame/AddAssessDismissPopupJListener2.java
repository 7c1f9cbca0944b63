package com.zenteza.sesame;

import android.view.View;

class AddAssessDismissPopupJListener2 implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDismissPopupJListener2(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupJ();
	}
}
