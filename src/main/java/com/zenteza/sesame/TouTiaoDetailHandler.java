/*
 * Drives the detail web view from messages: 1017 records and loads a URL, 1016 sets the title,
 * 1039 opens the dialer, 1000 and 1015 show toasts, and 1 to 3 report share results. Codes not
 * listed are ignored.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenteza.sesame.util.CommonUtils;

/**
 * 新闻详情程序的Handler
 */
class TouTiaoDetailHandler extends Handler {

	final TouTiaoDetailActivity touTiaoDetailActivity;

	TouTiaoDetailHandler(TouTiaoDetailActivity touTiaoDetailActivity) {
		this.touTiaoDetailActivity = touTiaoDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 捕获的异常信息
		case 1000:
			// 1000 ignores msg.obj and always shows the network-unavailable string.
			CommonUtils.showToast(touTiaoDetailActivity.appContext, touTiaoDetailActivity.getResources().getString(R.string.network_unavailable));
			break;

		case 1017:
			// The URL is stored and appended to history before loading, so the last history entry
			// is the page being loaded.
			touTiaoDetailActivity.url = msg.obj.toString();
			// 保存历史记录
			touTiaoDetailActivity.history.add(touTiaoDetailActivity.url);
			// 加载页面
			touTiaoDetailActivity.webView.loadUrl(touTiaoDetailActivity.url);
			break;
		case 1016:
			// Only a title equal to that exact text hides the web view; other titles leave its
			// visibility as it is.
			if (msg.obj.toString().equals("找不到网页")) {
				touTiaoDetailActivity.webView.setVisibility(View.INVISIBLE);
			}
			touTiaoDetailActivity.titleView.setText(msg.obj.toString());
			break;
		case 1039:
			// ACTION_DIAL opens the dialer filled from msg.obj; it does not place the call itself.
			Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(msg.obj.toString()));
			touTiaoDetailActivity.startActivity(callIntent);
			break;
		case 1015:
			CommonUtils.showToast(touTiaoDetailActivity.appContext, "地址不存在");
			break;

		// 分享结果
		case 1:
			CommonUtils.showToast(touTiaoDetailActivity.appContext, "分享成功");
			break;
		case 2:
			CommonUtils.showToast(touTiaoDetailActivity.appContext, "取消分享");
			break;
		case 3:
			CommonUtils.showToast(touTiaoDetailActivity.appContext, "分享失败");
			break;
		}

	}
}
