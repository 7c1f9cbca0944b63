/*
 * Each run posts 1046, which NickNameMessageHandler answers by setting the save button's
 * background from whether the nickname field is empty.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

class NickNameBackgroundTimerTask extends TimerTask {
	final ModifyNickNameActivity activity;
	NickNameBackgroundTimerTask(ModifyNickNameActivity activity){
		this.activity = activity;
	}
	public void run() {
		activity.handler.sendEmptyMessage(1046);
	}
}
