/*
 * Drives the sign-in flow after the web page returns credentials. Message 1001 is posted by the
 * web client once it has stored uid and token. It marks the user logged in and calls sendRequest
 * with those values. Message 1057 carries the user-info reply and chooses the next screen. Message
 * 1036 carries a reply that, on code "1", loads a stored home URL in the web view. Empty or
 * non-JSON replies end in a toast.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.entity.UserParent;
import com.zenteza.sesame.parser.UrlResponseParser;
import com.zenteza.sesame.parser.UserInfoResponseParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

/**
 * 消息处理器
 * 
 * 
 */
class JianLiWangHandler extends Handler {

	final JianLiWangActivity activity;

	JianLiWangHandler(JianLiWangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			CommonUtils.showToast(activity.appContext, msg.obj.toString());
		} else if (msg.what == 1001) {
			// If nothing was stored, the defaults are the key strings themselves, "0" and "Token",
			// and those are what get sent.
			String mUid0 = PrefsHelper.getString(activity.appContext,
					"0", "0");
			String mTokenUid = PrefsHelper.getString(activity.appContext, "Token",
					"Token");
			// The login flags are written before the request is sent, so they are already set
			// whatever the reply turns out to be.
			PrefsHelper.putValue(activity.appContext, "ThirdLog", "JianLiWang");
			PrefsHelper.putValue(activity.appContext, "isLogin", true);
			CommonUtils.setDebugMode(true);
			activity.sendRequest(activity, mUid0, mTokenUid);
		} else if (msg.what == 1036) {
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					BaseEntity parent = UrlResponseParser.parse(
							activity.appContext, msg.obj.toString());
					if (parent.getCode().equals("1")) {
						// The home URL comes from the preference key "TL". If it was never stored,
						// the literal "TL" is loaded.
						String homeUrl = PrefsHelper.getString(
								activity.appContext, "TL", "TL");
						activity.webView.loadUrl(homeUrl);
					} else {
						CommonUtils.showToast(activity.appContext,
								parent.getMsg());
					}
				} else {
					CommonUtils.showToast(activity.appContext,
							activity.getString(R.string.json_system));
				}
			} else {
				CommonUtils.showToast(activity.appContext,
						activity.getString(R.string.info24));
			}
		} else if (msg.what == 1057) {
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					UserParent parent = UserInfoResponseParser.parse(
							activity.appContext, msg.obj.toString());
					// Both stored ids are read before the code check, because the success path
					// needs them to pick a screen.
					String schoolId = PrefsHelper.getString(
							activity.appContext, "美国", "");
					String selectId = PrefsHelper.getString(
							activity.appContext, "初一", "");
					if (parent.getCode().equals("1")) {
						// MainActivity opens only when both ids are non-empty and not "-1". For
						// example, a selectId of "-1" opens AutoPlanActivty instead.
						if (!TextUtils.isEmpty(selectId)
								&& !selectId.equals("-1")
								&& !TextUtils.isEmpty(schoolId)
								&& !schoolId.equals("-1")) {
							Intent intent = new Intent(activity.appContext,
									MainActivity.class);
							activity.startActivity(intent);
						} else {
							Intent intent = new Intent(activity.appContext,
									AutoPlanActivty.class);
							activity.startActivity(intent);
						}
					} else {
						// On any code other than "1", the server message is shown and the login
						// screen is opened.
						CommonUtils.showToast(activity.appContext,
								parent.getMsg());
						Intent intent = new Intent(activity.appContext,
								LoginActivity.class);
						activity.startActivity(intent);
					}
				} else {
					CommonUtils.showToast(activity.appContext,
							activity.getString(R.string.json_system));
				}
			} else {
				CommonUtils.showToast(activity.appContext,
						activity.getString(R.string.info24));
			}
		}
	}
}
