package com.zenteza.sesame;

import android.view.View;

/**
 * The back button calls handleBack on the activity.
 */
class RealNameBackClickListener implements View.OnClickListener {
	final ModifyRealNameActivity activity;
	RealNameBackClickListener(ModifyRealNameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
}
