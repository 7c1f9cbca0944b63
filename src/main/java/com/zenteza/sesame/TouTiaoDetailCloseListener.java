/*
 * Click listener that only dismisses the detail activity's share popup; sharePopup must already
 * exist when a click arrives.
 */
package com.zenteza.sesame;

import android.view.View;

/**
 * 新闻详情程序关闭分享对话框的ClickListener
 */
class TouTiaoDetailCloseListener implements View.OnClickListener {

	final TouTiaoDetailActivity touTiaoDetailActivity;

	TouTiaoDetailCloseListener(TouTiaoDetailActivity touTiaoDetailActivity) {
		this.touTiaoDetailActivity = touTiaoDetailActivity;
	}

	@Override
	public void onClick(View v) {
		touTiaoDetailActivity.sharePopup.dismiss();
	}
}
