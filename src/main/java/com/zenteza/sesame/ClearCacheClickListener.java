/*
 * Clears cached data from the settings screen. It hides the confirm popup, deletes the databases
 * webview.db and webviewCache.db and the zentezaDir tree, then starts ClearCacheThread to report
 * completion.
 */
package com.zenteza.sesame;

import android.view.View;

import com.zenteza.sesame.util.CommonUtils;

class ClearCacheClickListener implements View.OnClickListener {
	final SettingActivity activity;
	ClearCacheClickListener(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// 清除缓存的弹出窗消失
		activity.clearCachePopup.dismiss();
		// If any deletion throws, the remaining steps are skipped and no completion message is
		// posted.
		try {
			activity.deleteDatabase("webview.db");
			activity.deleteDatabase("webviewCache.db");
			CommonUtils.deleteRecursively(MyApplication.zentezaDir);
			final Thread thread = new ClearCacheThread(this);
			thread.start();
		} catch (final Exception e) {
		}
	}
}
