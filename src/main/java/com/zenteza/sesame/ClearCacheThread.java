/*
 * Posts message 1011 to the settings activity's handler from a separate thread;
 * SettingMessageHandler's 1011 case blanks the cache-size text and shows a toast.
 */
package com.zenteza.sesame;

import android.os.Message;

class ClearCacheThread extends Thread {
	final ClearCacheClickListener listener;
	ClearCacheThread(ClearCacheClickListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		final Message msg = listener.activity.handler.obtainMessage(1011);
		listener.activity.handler.sendMessage(msg);
	}
}
