package com.zenteza.sesame;

import android.view.View;

/**
 * A click on the edit view calls getNetworkState on the activity.
 */
class NickNameEditClickListener implements View.OnClickListener {
	final ModifyNickNameActivity activity;
	NickNameEditClickListener(ModifyNickNameActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.getNetworkState();
	}
}
