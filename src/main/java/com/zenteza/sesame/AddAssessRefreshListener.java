package com.zenteza.sesame;

import android.view.View;

class AddAssessRefreshListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessRefreshListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissPopupI();
	}

}
