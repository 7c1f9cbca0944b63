/*
 * Handles a tap on one share target in the popup: it closes the popup, then shares the activity's
 * current shareContent to the target named by the bound view.
 */
package com.zenteza.sesame;

import android.view.View;
import android.widget.TextView;

/**
 * 分享有礼程序分享按钮ClickListener
 */
class ShareGiftDialogClickListener implements View.OnClickListener {

	final ShareGiftActivty shareGiftActivity;
	/**
	 * Its text, read at click time, is passed to shareToPlatform as the target name.
	 */
	final TextView shareTargetView;

	ShareGiftDialogClickListener(ShareGiftActivty shareGiftActivity, TextView shareTargetView) {
		this.shareGiftActivity = shareGiftActivity;
		this.shareTargetView = shareTargetView;
	}

	@Override
	public void onClick(View v) {
		// 取消对话框
		shareGiftActivity.sharePopup.dismiss();
		// 分享
		shareGiftActivity.shareToPlatform(shareGiftActivity.shareContent, shareTargetView.getText().toString());
	}
}
