package com.zenteza.sesame;

import android.view.View;

/**
 * A click on the edit view calls getNetworkState on the activity.
 */
class RealNameEditClickListener implements View.OnClickListener {
	final ModifyRealNameActivity activity;
	RealNameEditClickListener(ModifyRealNameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.getNetworkState();
	}
}
