/*
 * Checks the text typed on the leave-message screen before handing it to sendMessage, showing a
 * toast for empty or out-of-range text.
 */
package com.zenteza.sesame;

import android.text.TextUtils;
import android.view.View;

import com.zenteza.sesame.util.CommonUtils;

class LeaveMessageSubmitClickListener implements View.OnClickListener {
	final SettingLiuYanActivity activity;
	LeaveMessageSubmitClickListener(SettingLiuYanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(activity.messageEdit.getText().toString())) {
			// Both bounds are exclusive, so display lengths 6 through 140 pass: 5 is rejected, 140
			// accepted, 141 rejected; how length is counted is up to getDisplayLength.
			if (CommonUtils.getDisplayLength(activity.messageEdit.getText().toString()) > 5
					&& CommonUtils.getDisplayLength(activity.messageEdit.getText().toString()) < 141) {
				activity.sendMessage(activity.messageEdit.getText().toString());
			} else {
				CommonUtils.showToast(activity.appContext, "留言内容至少6个字符最多140个字符");
			}
		} else {
			CommonUtils.showToast(activity.appContext, "留言内容不能为空");
		}
	}
}
