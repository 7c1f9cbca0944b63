/*
 * On any click, closes the result screen's popup and then finishes the activity with its exit
 * animation.
 */
package com.zenteza.sesame;

import android.view.View;

class AssessResultConfirmListener implements View.OnClickListener {

	final ZenteZaAssessResultActivity activity;

	AssessResultConfirmListener(ZenteZaAssessResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popup.dismiss();
		activity.finishWithAnim();
	}

}
