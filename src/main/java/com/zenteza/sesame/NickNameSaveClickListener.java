package com.zenteza.sesame;

import android.view.View;

/**
 * The save button calls submitNickName on the activity.
 */
class NickNameSaveClickListener implements View.OnClickListener {
	final ModifyNickNameActivity activity;
	NickNameSaveClickListener(ModifyNickNameActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.submitNickName();
	}
}
