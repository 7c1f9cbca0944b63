/*
 * Routes taps on the profile screen rows. The nick-name row opens ModifyNickNameActivity, the
 * photo row opens ModifyRealNameActivity, and the sex row raises popupShowing and shows the gender
 * popup. Other ids do nothing.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.view.View;

class MineInfoClickListener implements View.OnClickListener {

	final MineInfomationActivity activity;
	/**
	 * Reused by both navigation cases; it holds the last Intent built.
	 */
	Intent intent;

	MineInfoClickListener(MineInfomationActivity activity) {
		this.activity = activity;
		intent = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_infomation_nick_name_relative_layout:
			intent = new Intent(activity.appContext, ModifyNickNameActivity.class);
			activity.startActivityWithAnim(intent);
			break;

		case R.id.mine_infomation_photo_relative_layout:
			intent = new Intent(activity.appContext, ModifyRealNameActivity.class);
			activity.startActivityWithAnim(intent);
			break;

		case R.id.mine_infomation_sex_relative_layout:
			// The flag is set before the popup is shown. MineInfoCancelListener clears it when
			// dismissing popupWindow.
			activity.popupShowing = true;
			activity.showGenderPopup(activity.appContext);
			break;

		default:
			break;
		}
	}

}
