/*
 * Popup confirm listener that asks the server to set the user's transfer field to "1". The reply
 * goes to resultHandler as message 1040.
 */
package com.zenteza.sesame;

import android.content.Context;
import android.view.View;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class GuiHuaTransferClickListener implements View.OnClickListener {
	final GuiHuaDetailActivity activity;
	final Context context;
	GuiHuaTransferClickListener(GuiHuaDetailActivity activity2, Context context2) {
		this.activity = activity2;
		this.context = context2;
	}

	public void onClick(View v) {
		activity.popupShowing = false;
		// Without a network connection, no request is sent and nothing is shown, but the popup
		// still closes.
		if (CommonUtils.isNetworkConnected(context)){
			ApiClient.updateUserInfo(context, activity.userId, "transfer", "1", PrefsHelper.getString(context, "Token", "Token"), activity.resultHandler, 1040);
		} 
		activity.intentPopup.dismiss();
	}

}
