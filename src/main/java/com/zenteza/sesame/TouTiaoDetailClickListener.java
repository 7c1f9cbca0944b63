/*
 * Dispatches clicks on the detail screen by view id: the back button calls goBack and the nav
 * button opens the share popup; other ids are ignored.
 */
package com.zenteza.sesame;

import android.view.View;

/**
 * 新闻详情程序的ClickListener
 */
class TouTiaoDetailClickListener implements View.OnClickListener {

	final TouTiaoDetailActivity touTiaoDetailActivity;

	TouTiaoDetailClickListener(TouTiaoDetailActivity touTiaoDetailActivity) {
		this.touTiaoDetailActivity = touTiaoDetailActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_btn_back2:
			touTiaoDetailActivity.goBack();
			break;

		case R.id.nav_button:
			touTiaoDetailActivity.showSharePopup();
			break;

		default:
			break;
		}
	}
}
