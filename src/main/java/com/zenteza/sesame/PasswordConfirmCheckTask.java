/*
 * Each run posts 1044 to the activity's handler, so submit-button styling happens on the handler's
 * thread, not the timer thread.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

/**
 * 修改密码程序的输入确认检查类
 */
class PasswordConfirmCheckTask extends TimerTask {

	final SettingModifyPassword modifyPasswordActivity;

	PasswordConfirmCheckTask(SettingModifyPassword modifyPasswordActivity) {
		this.modifyPasswordActivity = modifyPasswordActivity;
	}

	@Override
	public void run() {
		modifyPasswordActivity.handler.sendEmptyMessage(1044);
	}
}
