package com.zenteza.sesame;

import android.view.View;

class AddAssessClearListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessClearListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupN();
	}
}
