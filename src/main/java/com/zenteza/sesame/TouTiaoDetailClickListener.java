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
		case 2131361794:
			touTiaoDetailActivity.goBack();
			break;

		case 2131361796:
			touTiaoDetailActivity.showSharePopup();
			break;

		default:
			break;
		}
	}
}
