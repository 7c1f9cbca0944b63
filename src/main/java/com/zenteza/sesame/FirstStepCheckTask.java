/*
 * Timer task that posts message 1043 on every run, so the handler recolors the next button from
 * the phone and code fields.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

class FirstStepCheckTask extends TimerTask {
	final FindBackPasswordActivity activity;
	FirstStepCheckTask(FindBackPasswordActivity activity2) {
		this.activity = activity2;
	}
	
	public void run() {
		activity.handler.sendEmptyMessage(1043);
	}

}
