/*
 * Click handler for the WeChat share option. After clearing the sharing flag and closing the menu
 * popup, it requests type-0 invite data only when WeChat is installed, and the reply is handled as
 * message 1010. Otherwise it shows a hint to install WeChat first, and no request is sent.
 */
package com.zenteza.sesame.fragment;

import android.content.Context;
import android.view.View;

import com.zenteza.sesame.R;
import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class MineShareNetworkClickListener implements View.OnClickListener {
	final MineFragment fragment;
	final Context context;

	MineShareNetworkClickListener( MineFragment fragment, Context context ) { this.fragment = fragment; this.context = context;}

	@Override
	public void onClick(View arg0) {
		MineFragment.sharing = false ;
		fragment.menuPopup.dismiss();
		// 表示微信已经安装，可用
		if (CommonUtils.isWeChatInstalled(context)) {
			// Request code "0" and message 1010 pair this call with the share branch of
			// MineHandler.
			ApiClient.getInvite(context, fragment.userId, PrefsHelper.getString(context, "Token","Token"), "0", fragment.handler, 1010);
		} else {
			// 提示先安装微信
			CommonUtils.showToast(context, fragment.getResources().getString(R.string.not_installation_wechat));
		}
	}
}
