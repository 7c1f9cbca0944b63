/*
 * Sets a push alias through JPushInterface when message 1031 arrives. The alias is taken from obj,
 * no tags are sent, and the result goes to the activity's tagAliasCallback. Other codes are
 * ignored.
 */
package com.zenteza.sesame;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

class MainAliasHandler extends Handler {

	final MainActivity activity;

	MainAliasHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1031:
			JPushInterface.setAliasAndTags(activity.getApplicationContext(),
					(String) msg.obj, null, activity.tagAliasCallback);
			break;
		default:
		}
	}
}
