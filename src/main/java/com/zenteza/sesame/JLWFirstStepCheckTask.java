/*
 * Timer task that posts message 1043 on each run, so the phone-change handler recolors the next
 * button.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

class JLWFirstStepCheckTask extends TimerTask {
	final JLWModifyPhoneActivity activity;
	JLWFirstStepCheckTask(JLWModifyPhoneActivity activity2) {
		this.activity = activity2;
	}
	
	public void run() {
		activity.handler.sendEmptyMessage(1043);
	}

}
