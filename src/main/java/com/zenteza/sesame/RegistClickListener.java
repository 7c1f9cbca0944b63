package com.zenteza.sesame;

import android.content.Intent;
import android.view.View;

/**
 * Routes clicks on the registration screen by view id.
 */
class RegistClickListener implements View.OnClickListener {
	final RegistActivity activity;
	RegistClickListener(RegistActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_regist_clear:
			activity.phoneEdit.setText("");
			break;
		case R.id.button_regist_getcode:
			activity.sendVerifyCode();
			break;
		// The submit button calls readScreenSize on the activity.
		case R.id.button_regist:
			activity.readScreenSize();
			break;
		case R.id.textView_xieyi:
			final Intent intent = new Intent(activity.appContext, UserXieyiActivity.class);
			activity.startActivityWithAnim(intent);
			break;
		default:
			break;
		}
	}
}
