/*
 * Receives JPush alias results. Code 0 logs success and other codes are logged. Code 6002 re-posts
 * message 1031 with the same alias to the activity's handler, so the alias is set again later.
 */
package com.zenteza.sesame;

import cn.jpush.android.api.TagAliasCallback;

import com.zenteza.sesame.util.CommonUtils;

import java.util.Set;

class MainTagAliasCallback implements TagAliasCallback {

	final MainActivity activity;

	MainTagAliasCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			CommonUtils.logDebug("MainActivity", "Set tag and alias success");
			break;
		case 6002:
			CommonUtils.logDebug("MainActivity",
					"Failed to set alias and tags due to timeout. Try again after 60s.");
			// 1000 * 60 gives 60000 ms. This retry is scheduled every time the result is 6002,
			// with no limit here.
			activity.handler.sendMessageDelayed(activity.handler.obtainMessage(
					1031, alias),
					1000 * 60);
			break;
		default:
			CommonUtils.logDebug("MainActivity",
					"Failed with errorCode = " + code);
		}
	}

}
