package com.zenteza.sesame;

import android.view.View;

class AddAssessSubmitListener2 implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessSubmitListener2(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissPopupJ();
	}

}
