/*
 * Places a phone call to the number shown in the about-us screen's linkText. When that text is
 * empty it shows a toast and returns.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zenteza.sesame.util.CommonUtils;

class CallPhoneClickListener implements View.OnClickListener {
	final SettingAboutUsActivity activity;
	CallPhoneClickListener(SettingAboutUsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(activity.linkText.getText().toString())) {
			CommonUtils.showToast(activity.appContext, "电话不能为空");
			return;
		}
		// 调用系统拨号器
		final Intent intent_call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.linkText.getText().toString()));
		// ACTION_CALL starts the call directly instead of opening the dialer; text "12345" becomes
		// the URI "tel:12345".
		activity.startActivity(intent_call);
	}
}
