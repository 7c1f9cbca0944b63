/*
 * Routes clicks on the settings screen by view id. Cache clearing and logout open their popups,
 * the about and setting_modify_password rows open SettingAboutUsActivity and
 * SettingLiuYanActivity, and the SMS row turns push alerts on or off. The intent field is
 * overwritten by each of the two navigation clicks.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.PrefsHelper;

class SettingClickListener implements View.OnClickListener {
	final SettingActivity activity;
	// 意图对象
	Intent intent;
	SettingClickListener(SettingActivity activity) {
		this.activity = activity;
		this.intent = null;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_root:
			activity.showClearCachePopup(activity.appContext);
			activity.cacheSizeText.invalidate();
			break;
		case R.id.setting_aboutlayout:
			intent = new Intent(activity.appContext, SettingAboutUsActivity.class);
			activity.startActivityWithAnim(intent);
			break;
		case R.id.setting_logout_button:
			activity.showLogoutPopup(activity.appContext);
			break;
		case R.id.setting_modify_password:
			intent = new Intent(activity.appContext, SettingLiuYanActivity.class);
			activity.startActivityWithAnim(intent);
			break;
		case R.id.setting_smslayout:
			// openSmsTag defaults to true, so the first tap turns alerts off. The flag, the icons
			// and the JPush state switch at once. updateMsgAlert then sends "0" in the off branch
			// and "1" in the on branch as its first flag, with the other four fixed at "1". The
			// reply comes back as message 101, which SettingMessageHandler checks.
			if (PrefsHelper.getBoolean(activity.appContext, "openSmsTag", true)) {
				PrefsHelper.putValue(activity.appContext, "openSmsTag", false);
				// 开关状态的图片
				activity.smsOnIcon.setVisibility(View.GONE);
				activity.smsOffIcon.setVisibility(View.VISIBLE);
				JPushInterface.stopPush(activity.appContext);
				activity.showProgress(activity, "", activity.getString(R.string.waiting));
				ApiClient.updateMsgAlert(activity.appContext, activity.userId, PrefsHelper.getString(activity.appContext, "Token", "Token"), "0",
						"1", "1", "1", "1", activity.handler, 101);
			} else {
				PrefsHelper.putValue(activity.appContext, "openSmsTag", true);
				JPushInterface.resumePush(activity.appContext);
				// 开关状态的图片
				activity.smsOnIcon.setVisibility(View.VISIBLE);
				activity.smsOffIcon.setVisibility(View.GONE);
				activity.showProgress(activity, "", activity.getString(R.string.waiting));
				ApiClient.updateMsgAlert(activity.appContext, activity.userId, PrefsHelper.getString(activity.appContext, "Token", "Token"), "1",
						"1", "1", "1", "1", activity.handler, 101);
			}
			break;
		default:
			break;
		}
	}
}
