package com.zenteza.sesame;

import android.view.View;

class AddAssessConfirmListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessConfirmListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupM();
	}
}
