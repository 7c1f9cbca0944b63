/*
 * Each tick posts 1002 to the registration activity's handler, reached through the
 * RegistMessageHandler that scheduled this task.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

class RegistCountdownTimerTask extends TimerTask {
	final RegistMessageHandler handler;
	RegistCountdownTimerTask(RegistMessageHandler handler) {
		this.handler = handler;
	}
	public void run() {
		handler.activity.handler.sendEmptyMessage(1002);
	}
}
