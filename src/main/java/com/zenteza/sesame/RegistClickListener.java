/*
 * Sends clicks on the registration screen by view id to one of four actions: clearing the phone
 * field, requesting a code, submitting, or opening UserXieyiActivity.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.view.View;

class RegistClickListener implements View.OnClickListener {
	final RegistActivity activity;
	RegistClickListener(RegistActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear:
			activity.phoneEdit.setText("");
			break;
		case R.id.reg_getcode:
			activity.sendVerifyCode();
			break;
		// The submit button calls submitRegistration on the activity.
		case R.id.regist_submit:
			activity.submitRegistration();
			break;
		case R.id.regist_argeement:
			final Intent intent = new Intent(activity.appContext, UserXieyiActivity.class);
			activity.startActivityWithAnim(intent);
			break;
		// Any other id is ignored.
		default:
			break;
		}
	}
}
