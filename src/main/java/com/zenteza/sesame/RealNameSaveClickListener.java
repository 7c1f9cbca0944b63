package com.zenteza.sesame;

import android.view.View;

/**
 * The save button calls submitRealName on the activity.
 */
class RealNameSaveClickListener implements View.OnClickListener {
	final ModifyRealNameActivity activity;
	RealNameSaveClickListener(ModifyRealNameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.submitRealName();
	}
}
