/*
 * Handles the profile screen's messages. 1025 and 1026 are responses parsed with
 * TokenResponseParser. On code "1" they store "男" or "女" under the preference key "男"; on code "4"
 * they toast and log out. 1059 refreshes the address label from the saved "address" preference.
 * 1060 first passes the AMapLocation in obj to updateAddress, then refreshes the same label. 1000
 * toasts obj.
 */
package com.zenteza.sesame;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.parser.TokenResponseParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class MineInfoHandler extends Handler {
	final MineInfomationActivity activity;

	MineInfoHandler(MineInfomationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 1000) {
			CommonUtils.showToast(activity.appContext,
					msg.obj.toString());
		}

		if (msg.what == 1025) {
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					BaseEntity mBaseEntity = TokenResponseParser.parse(
							activity.appContext, msg.obj.toString());
					if (mBaseEntity.getCode().equals("1")) {
						// 1025 and 1026 write the same key, so the last successful response
						// decides the stored value.
						PrefsHelper.putValue(activity.appContext, "男",
								"男");
					} else if (mBaseEntity.getCode().equals("4")) {
						CommonUtils.showToast(activity.appContext,
								mBaseEntity.getMsg());
						CommonUtils.logout(activity.appContext, activity);
					} else {
						CommonUtils.showToast(activity.appContext,
								mBaseEntity.getMsg());
					}
				} else {
					CommonUtils.showToast(activity.appContext,
							activity.getString(R.string.response_string));
				}
			} else {
				CommonUtils.showToast(activity.appContext,
						activity.getString(R.string.empty_response_string));
			}
		}

		// Same flow as 1025; only the value stored on code "1" differs.
		if (msg.what == 1026) {
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					BaseEntity mBaseEntity = TokenResponseParser.parse(
							activity.appContext, msg.obj.toString());
					if (mBaseEntity.getCode().equals("1")) {

						PrefsHelper.putValue(activity.appContext, "男",
								"女");
					} else if (mBaseEntity.getCode().equals("4")) {
						CommonUtils.showToast(activity.appContext,
								mBaseEntity.getMsg());
						CommonUtils.logout(activity.appContext, activity);
					} else {
						CommonUtils.showToast(activity.appContext,
								mBaseEntity.getMsg());
					}
				} else {
					CommonUtils.showToast(activity.appContext,
							activity.getString(R.string.response_string));
				}
			} else {
				CommonUtils.showToast(activity.appContext,
						activity.getString(R.string.empty_response_string));
			}
		}

		if (msg.what == 1059) {
			activity.addressText.setText(PrefsHelper.getString(activity.appContext, "address", ""));
		}

		if (msg.what == 1060) {
			// Here obj must be an AMapLocation, unlike the String bodies the other codes carry.
			AMapLocation aMapLocation = (AMapLocation) msg.obj;
			activity.updateAddress(aMapLocation);
			// This reads back after updateAddress, so the label shows the stored "address" value
			// at that point, or "" when none is stored.
			activity.addressText.setText(PrefsHelper.getString(activity.appContext, "address", ""));
		}

	}
}
