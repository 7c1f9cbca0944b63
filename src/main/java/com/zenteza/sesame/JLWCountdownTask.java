/*
 * Timer task that posts message 1006 to the phone-change activity's handler on each run, which
 * advances its resend countdown.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

class JLWCountdownTask extends TimerTask {
	final JLWModifyPhoneHandler handler;
	JLWCountdownTask(JLWModifyPhoneHandler handler2) {
		this.handler = handler2;
	}
	
	public void run() {
		handler.activity.handler.sendEmptyMessage(1006);
	}

}
