/*
 * Routes clicks on the LiewEight screen. Only the liew_button id is handled, by calling goBack;
 * clicks with other ids are ignored.
 */
package com.zenteza.sesame;

import android.view.View;

/**
 * 点击事件
 * 
 * 
 */
class LiewEightClickListener implements View.OnClickListener {

	final LiewEight activity;

	LiewEightClickListener(LiewEight activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.liew_button:
			activity.goBack();
			break;
		}
	}
}
