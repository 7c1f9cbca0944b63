/*
 * Each run posts 1042 so RegistMessageHandler can update the submit button's background on its own
 * thread.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

class RegistBackgroundTimerTask extends TimerTask {
	final RegistActivity activity;
	RegistBackgroundTimerTask(RegistActivity activity) {
		this.activity = activity;
	}
	public void run() {
		activity.handler.sendEmptyMessage(1042);
	}
}
