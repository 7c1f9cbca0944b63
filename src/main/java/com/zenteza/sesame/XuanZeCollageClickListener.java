/*
 * Handles clicks for XuanZeCollageActivity: only the action_button id reacts, calling goBack; any
 * other id falls through to the empty default.
 */
package com.zenteza.sesame;

import android.view.View;

/**
 * 选择学校程序的ClickListener
 */
class XuanZeCollageClickListener implements View.OnClickListener {

	final XuanZeCollageActivity xuanZeCollageActivity;

	XuanZeCollageClickListener(XuanZeCollageActivity xuanZeCollageActivity) {
		this.xuanZeCollageActivity = xuanZeCollageActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_button:
			xuanZeCollageActivity.goBack();
			break;
		default:
			break;
		}

	}
}
