/*
 * Each run posts 1043 to the activity's handler, so next-button styling happens on the handler's
 * thread, not the timer thread.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

/**
 * 修改密码程序的输入检查类
 */
class PasswordInputCheckTask extends TimerTask {

	final SettingModifyPassword modifyPasswordActivity;

	PasswordInputCheckTask(SettingModifyPassword modifyPasswordActivity) {
		this.modifyPasswordActivity = modifyPasswordActivity;
	}

	@Override
	public void run() {
		modifyPasswordActivity.handler.sendEmptyMessage(1043);
	}
}
