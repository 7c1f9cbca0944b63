/*
 * Click listener that only dismisses the detail activity's share popup; sharePopup must already
 * exist when a click arrives.
 */
package com.zenteza.sesame;

import android.view.View;

/**
 * 新闻详情程序取消分享对话框的ClickListener
 */
class TouTiaoDetailCancelListener implements View.OnClickListener {

	final TouTiaoDetailActivity touTiaoDetailActivity;

	TouTiaoDetailCancelListener(TouTiaoDetailActivity touTiaoDetailActivity) {
		this.touTiaoDetailActivity = touTiaoDetailActivity;
	}

	@Override
	public void onClick(View v) {
		touTiaoDetailActivity.sharePopup.dismiss();
	}
}
