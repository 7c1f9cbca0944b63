package com.zenteza.sesame;

import android.view.View;

class AddAssessDismissListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessDismissListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupK();
	}
}
