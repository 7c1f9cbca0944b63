/*
 * Each timer run posts empty message 1041 to the leave-message activity's handler, so the work
 * runs on that handler's thread.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

class LeaveMessageTimerTask extends TimerTask {
	final SettingLiuYanActivity activity;
	LeaveMessageTimerTask(SettingLiuYanActivity activity) {
		this.activity = activity;
	}
	public void run() {
		activity.handler.sendEmptyMessage(1041);
	}
}
