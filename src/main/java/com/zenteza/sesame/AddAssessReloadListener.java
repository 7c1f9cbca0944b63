package com.zenteza.sesame;

import android.view.View;

class AddAssessReloadListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessReloadListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupI();
	}

}
