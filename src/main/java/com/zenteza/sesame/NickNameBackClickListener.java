package com.zenteza.sesame;

import android.view.View;

/**
 * The back button calls handleBack on the activity.
 */
class NickNameBackClickListener implements View.OnClickListener {
	final ModifyNickNameActivity activity;
	NickNameBackClickListener(ModifyNickNameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
}
