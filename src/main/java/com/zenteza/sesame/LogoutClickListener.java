/*
 * Logs the user out after confirmation. It deletes the zentezaDir files, wipes the preferences
 * while keeping a few keys, resets the shared AppData cache, and replaces the settings screen with
 * LoginActivity.
 */
package com.zenteza.sesame;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenteza.sesame.app.AppData;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

/**
 * 退出账号确认事件
 */
class LogoutClickListener implements View.OnClickListener {
	final SettingActivity activity;
	final Context context;

	LogoutClickListener(SettingActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		activity.logoutPopup.dismiss();
		CommonUtils.deleteRecursively(MyApplication.zentezaDir);
		// Read before clearAll, since the wipe would erase it; if it was never set, the default
		// makes the stored value the text "InitUkey".
		final String initUkey = PrefsHelper.getString(context, "InitUkey", "InitUkey");
		PrefsHelper.clearAll(context);
		// 保存版本号
		PrefsHelper.putValue(context, "VerSionname", CommonUtils.getVersionName(activity));
		// 设置初次登陆标志为已经登陆过了
		PrefsHelper.putValue(context, "isFirst", false);
		PrefsHelper.putValue(context, "InitUkey", initUkey);
		// 清空缓存数据
		AppData.signInState = -1;
		AppData.cachedItems.clear();
		AppData.parentEntity = null;
		final Intent intent = new Intent(context, LoginActivity.class);
		activity.startActivityWithAnim(intent);
		activity.finishWithAnim();
	}
}
