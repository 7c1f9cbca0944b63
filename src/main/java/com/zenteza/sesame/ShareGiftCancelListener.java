/*
 * Click listener that only dismisses the activity's share popup; sharePopup must already exist
 * when a click arrives.
 */
package com.zenteza.sesame;

import android.view.View;

/**
 * 分享有礼程序ClickListener
 */
class ShareGiftCancelListener implements View.OnClickListener {

	final ShareGiftActivty shareGiftActivity;

	ShareGiftCancelListener(ShareGiftActivty shareGiftActivity) {
		this.shareGiftActivity = shareGiftActivity;
	}

	@Override
	public void onClick(View v) {
		// 取消对话框
		shareGiftActivity.sharePopup.dismiss();

	}
}
