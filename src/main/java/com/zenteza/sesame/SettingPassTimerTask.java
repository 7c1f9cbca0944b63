/*
 * Timer tick that posts message 1044, so the handler updates the submit button's style on its own
 * thread.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

/**
 * 定时刷新保存按钮状态
 * 
 * 
 */
class SettingPassTimerTask extends TimerTask {

	final JLWSettingPassActivity activity;

	SettingPassTimerTask(JLWSettingPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1044);
	}
}
