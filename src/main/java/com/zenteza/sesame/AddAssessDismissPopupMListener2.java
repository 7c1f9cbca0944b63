package com.zenteza.sesame;

import android.view.View;

class AddAssessDismissPopupMListener2 implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDismissPopupMListener2(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupM();
	}
}
