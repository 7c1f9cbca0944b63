/*
 * Handles share-gift messages: codes 1 to 3 toast the share result, and 1010 parses the share-gift
 * info response. In 1010 an empty body counts as a timeout and non-JSON text as a parse error
 * before parsing; codes not listed are ignored.
 */
package com.zenteza.sesame;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.ShareParentEntity;
import com.zenteza.sesame.parser.ShareResponseParser;
import com.zenteza.sesame.util.CommonUtils;

/**
 * 分享有礼程序的Handler
 */
class ShareGiftHandler extends Handler {

	final ShareGiftActivty shareGiftActivity;

	ShareGiftHandler(ShareGiftActivty shareGiftActivity) {
		this.shareGiftActivity = shareGiftActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 对分享结果进行处理
		switch (msg.what) {
		case 1:
			CommonUtils.showToast(shareGiftActivity.appContext, "分享成功");
			break;
		case 2:
			CommonUtils.showToast(shareGiftActivity.appContext, "取消分享");
			break;
		case 3:
			CommonUtils.showToast(shareGiftActivity.appContext, "分享失败");
			break;

		// 获取分享有礼信息
		case 1010:
			if (!TextUtils.isEmpty(msg.obj.toString()))
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					ShareParentEntity resp = ShareResponseParser.parse(shareGiftActivity.appContext, msg.obj.toString());
					// Code "1" stores the parsed share in shareContent, which
					// ShareGiftDialogClickListener sends later, so sharing uses the content from
					// the last successful 1010.
					if (resp.getCode().equals("1"))
						shareGiftActivity.shareContent = resp.getShare();
					else if (resp.getCode().equals("4")) {
						// Code "4" shows the server message and logs out; other codes only show
						// the message.
						CommonUtils.showToast(shareGiftActivity.appContext, resp.getMsg());
						CommonUtils.logout(shareGiftActivity.appContext, shareGiftActivity);
					} else
						CommonUtils.showToast(shareGiftActivity.appContext, resp.getMsg());
				} else
					CommonUtils.showToast(shareGiftActivity.appContext, shareGiftActivity.getString(R.string.json_error));
			else
				CommonUtils.showToast(shareGiftActivity.appContext, shareGiftActivity.getString(R.string.timeout));
			break;

		default:
			break;
		}
	}
}
