package com.zenteza.sesame;

import android.view.View;

class AddAssessSubmitListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessSubmitListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupJ();
	}
}
