/*
 * Timer task that posts message 1044 on each run, so the recovery handler recolors the submit
 * button from both password fields.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

class SecondStepCheckTask extends TimerTask {
	final FindBackPasswordActivity activity;
	SecondStepCheckTask(FindBackPasswordActivity activity2) {
		this.activity = activity2;
	}
	
	public void run() {
		activity.handler.sendEmptyMessage(1044);
	}

}
