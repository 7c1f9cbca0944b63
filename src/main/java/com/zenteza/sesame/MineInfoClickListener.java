package com.zenteza.sesame;

import android.content.Intent;
import android.view.View;

class MineInfoClickListener implements View.OnClickListener {

	final MineInfomationActivity activity;
	Intent intent;

	MineInfoClickListener(MineInfomationActivity activity) {
		this.activity = activity;
		intent = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nickname_layout:
			intent = new Intent(activity.appContext, ModifyNickNameActivity.class);
			activity.startActivityWithAnim(intent);
			break;

		case R.id.realname_layout:
			intent = new Intent(activity.appContext, ModifyRealNameActivity.class);
			activity.startActivityWithAnim(intent);
			break;

		case R.id.sex_layout:
			activity.popupShowing = true;
			activity.showGenderPopup(activity.appContext);
			break;

		default:
			break;
		}
	}

}
