/*
 * Handles a tap on one share target: it closes the popup first, then shares to the target named by
 * the bound view's text.
 */
package com.zenteza.sesame;

import android.view.View;
import android.widget.TextView;

/**
 * 新闻详情程序分享按钮ClickListener
 */
class TouTiaoDetailDialogClickListener implements View.OnClickListener {

	final TouTiaoDetailActivity touTiaoDetailActivity;
	/**
	 * Its text, read at click time, is the target name passed to shareToPlatform.
	 */
	final TextView dialogTextView;

	TouTiaoDetailDialogClickListener(TouTiaoDetailActivity touTiaoDetailActivity, TextView dialogTextView) {
		this.touTiaoDetailActivity = touTiaoDetailActivity;
		this.dialogTextView = dialogTextView;
	}

	@Override
	public void onClick(View v) {
		// 取消对话框
		touTiaoDetailActivity.sharePopup.dismiss();
		// 分享
		touTiaoDetailActivity.shareToPlatform(dialogTextView.getText().toString());
	}
}
