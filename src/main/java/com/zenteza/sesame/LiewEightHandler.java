/*
 * Applies posted page events to the LiewEight screen. Message 1015 shows a toast. Message 1017
 * carries a URL to load in the web view. Message 1016 carries a title for titleView. Message 1000
 * shows the info40 string.
 */
package com.zenteza.sesame;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenteza.sesame.util.CommonUtils;

/**
 * 消息处理器
 * 
 * 
 */
class LiewEightHandler extends Handler {

	final LiewEight activity;

	LiewEightHandler(LiewEight activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1015) {
			CommonUtils.showToast(activity.appContext, "地址不存在");
		} else if (msg.what == 1017) {
			CommonUtils.logDebug("TAG", msg.obj.toString() + "Live");
			// When the URL equals the fixed portal address, onHomePage runs before the load; the
			// load itself happens in both cases.
			if (msg.obj.toString().equals("http://wap.portal.example/")) {
				activity.onHomePage();
			}
			activity.webView.loadUrl(msg.obj.toString());
		} else if (msg.what == 1016) {
			// This title hides the web view, and the title text is still set just below.
			if (msg.obj.toString().equals("找不到网页")) {
				activity.webView.setVisibility(View.INVISIBLE);
			}
			activity.titleView.setText(msg.obj.toString());
		} else if (msg.what == 1000) {
			CommonUtils.showToast(activity.appContext, activity
					.getResources().getString(R.string.info40));
		}
	}
}
