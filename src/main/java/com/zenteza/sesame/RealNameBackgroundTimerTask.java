/*
 * Each run posts 1047, which RealNameMessageHandler uses to set the save button's background from
 * whether the real-name field is empty.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

/**
 * 背景变化定时器任务类
 */
class RealNameBackgroundTimerTask extends TimerTask {
	final ModifyRealNameActivity activity;
	RealNameBackgroundTimerTask(ModifyRealNameActivity activity) {
		this.activity = activity;
	}
	public void run() {
		activity.handler.sendEmptyMessage(1047);
	}
}
