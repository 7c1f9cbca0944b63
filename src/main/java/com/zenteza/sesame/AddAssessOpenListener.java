package com.zenteza.sesame;

import android.view.View;

class AddAssessOpenListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessOpenListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dismissPopupM();
	}
}
