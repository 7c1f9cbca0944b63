/*
 * Click listener that opens the share popup through showSharePopup on the share-gift activity; it
 * does no other work.
 */
package com.zenteza.sesame;

import android.view.View;

/**
 * 分享有礼程序ClickListener
 */
class ShareGiftClickListener implements View.OnClickListener {

	final ShareGiftActivty shareGiftActivity;

	ShareGiftClickListener(ShareGiftActivty shareGiftActivity) {
		this.shareGiftActivity = shareGiftActivity;
	}

	@Override
	public void onClick(View v) {
		// 获取数据
		shareGiftActivity.showSharePopup();
	}
}
