/*
 * Runs on the Timer thread and only posts code 1041 to activity.handler. The button refresh then
 * runs on that handler's thread, not the Timer thread.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

class LoginTimerTask extends TimerTask {

	final LoginActivity activity;

	LoginTimerTask(LoginActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.handler.sendEmptyMessage(1041);
	}
}
