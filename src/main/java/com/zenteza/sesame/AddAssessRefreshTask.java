/*
 * Timer tick that posts message 101, so the button style is updated on the handler's thread.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

/**
 * 更新按钮状态
 * 
 * 
 */
class AddAssessRefreshTask extends TimerTask {

	final ZenteZaAddAssessActivity activity;
	
	AddAssessRefreshTask(ZenteZaAddAssessActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(101);
	}
}
