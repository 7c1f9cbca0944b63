/*
 * Click handler for the SMS share option. It clears the sharing flag, closes the menu popup and
 * requests type-1 invite text. The reply comes back as message 1009 on the fragment's handler,
 * which passes it to sendSms.
 */
package com.zenteza.sesame.fragment;

import android.content.Context;
import android.view.View;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.PrefsHelper;

class MineShareClickListener implements View.OnClickListener {
	final MineFragment fragment;
	final Context context;
	MineShareClickListener( MineFragment fragment, Context context ) { this.fragment = fragment; this.context = context;}
	@Override
	public void onClick(View arg0) {
		MineFragment.sharing = false ;
		fragment.menuPopup.dismiss();
		// 获取要发送的短信内容
		ApiClient.getInvite(context, fragment.userId, PrefsHelper.getString(context, "Token", "Token"), "1", fragment.handler, 1009);
	}
}
