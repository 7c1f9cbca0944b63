/*
 * Timer task that posts message 1006 to the password-recovery activity's handler on each run,
 * which drives the resend countdown.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final FindBackPasswordHandler handler;
	CountdownTask(FindBackPasswordHandler handler2) {
		this.handler = handler2;
	}
	
	public void run() {
		handler.activity.handler.sendEmptyMessage(1006);
	}

}
