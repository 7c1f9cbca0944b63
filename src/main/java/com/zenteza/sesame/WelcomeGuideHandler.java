/*
 * Routes WelcomeGuideActivity after the login or user-info response: 1000 toasts msg.obj, 1001
 * handles login and 1057 handles user info. Both response branches treat an empty body as a
 * timeout and non-JSON text as a parse error before parsing. On success they open MainActivity
 * when the grade and country preferences are both set, otherwise AutoPlanActivty. No branch here
 * finishes the guide activity.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.UserParent;
import com.zenteza.sesame.parser.UserInfoResponseParser;
import com.zenteza.sesame.parser.UserParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class WelcomeGuideHandler extends Handler {

	final WelcomeGuideActivity welcomeGuideActivity;

	WelcomeGuideHandler(WelcomeGuideActivity welcomeGuideActivity) {
		this.welcomeGuideActivity = welcomeGuideActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) // 捕获的异常信息
			CommonUtils.showToast(welcomeGuideActivity, msg.obj.toString());

		// 对登陆请求的响应进行处理
		else if (msg.what == 1001) {
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					UserParent resString = UserParser.parseUser(welcomeGuideActivity, msg.obj.toString());
					if (resString.getCode().equals("1")) {
						// A successful login sets the isLogin flag and turns debug mode on before
						// routing.
						PrefsHelper.putValue(welcomeGuideActivity, "isLogin", true);
						CommonUtils.setDebugMode(true);
						// Grade and country are read with an empty default; a value counts as set
						// only when non-empty and not "-1", e.g. grade "-1" routes to
						// AutoPlanActivty even with a country saved.
						String grade = PrefsHelper.getString(welcomeGuideActivity, "初一", "");
						String country = PrefsHelper.getString(welcomeGuideActivity, "美国", "");
						if (!TextUtils.isEmpty(grade) && !grade.equals("-1") && !TextUtils.isEmpty(country)
								&& !country.equals("-1")) {
							Intent intent = new Intent(welcomeGuideActivity, MainActivity.class);
							welcomeGuideActivity.startActivity(intent);
						} else {
							Intent intent = new Intent(welcomeGuideActivity, AutoPlanActivty.class);
							welcomeGuideActivity.startActivity(intent);
						}
					} else if (resString.getCode().equals("0")) {
						// Code "0" sends the user to LoginActivity; any other code only shows the
						// server message and stays here.
						Intent intent = new Intent(welcomeGuideActivity, LoginActivity.class);
						welcomeGuideActivity.startActivity(intent);
					} else {
						CommonUtils.showToast(welcomeGuideActivity, resString.getMsg());
					}

				} else {
					CommonUtils.showToast(welcomeGuideActivity, welcomeGuideActivity.getString(R.string.json_error));
				}
			} else {
				CommonUtils.showToast(welcomeGuideActivity, welcomeGuideActivity.getString(R.string.timeout));
			}
		}

		else if (msg.what == 1057) {// 获取个人信息
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					UserParent resp = UserInfoResponseParser.parse(welcomeGuideActivity, msg.obj.toString());
					// Both preferences are read before the code check but are used only on
					// success.
					String countyr = PrefsHelper.getString(welcomeGuideActivity, "美国", "");
					String grade = PrefsHelper.getString(welcomeGuideActivity, "初一", "");
					// Same set rule as the login branch: both values non-empty and not "-1" lead
					// to MainActivity.
					if (resp.getCode().equals("1")) {
						if (!TextUtils.isEmpty(grade) && !grade.equals("-1") && !TextUtils.isEmpty(countyr)
								&& !countyr.equals("-1")) {
							Intent intent = new Intent(welcomeGuideActivity, MainActivity.class);
							welcomeGuideActivity.startActivity(intent);

						} else {
							// 未保存年级或国家信息
							Intent intent = new Intent(welcomeGuideActivity, AutoPlanActivty.class);
							welcomeGuideActivity.startActivity(intent);
						}

					} else {
						// 获取个人信息失败
						CommonUtils.showToast(welcomeGuideActivity, resp.getMsg());
						// Unlike 1001, any code other than "1" here both shows the message and
						// opens LoginActivity.
						Intent intent = new Intent(welcomeGuideActivity, LoginActivity.class);
						welcomeGuideActivity.startActivity(intent);

					}
				} else
					CommonUtils.showToast(welcomeGuideActivity, welcomeGuideActivity.getString(R.string.json_error));
			} else
				CommonUtils.showToast(welcomeGuideActivity, welcomeGuideActivity.getString(R.string.timeout));
		}
	}
}
