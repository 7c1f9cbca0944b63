/*
 * Handles WelcomeActivity startup responses: 9999 carries the country and grade data, 1001 the
 * login response and 1057 the user-info response, while 1000 toasts msg.obj. Each response branch
 * rejects an empty body as a timeout and non-JSON text as a parse error before parsing. Success on
 * 9999 calls navigateNext; success on 1001 or 1057 opens MainActivity when grade and country are
 * saved, otherwise AutoPlanActivty.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.CounGradeParent;
import com.zenteza.sesame.entity.UserParent;
import com.zenteza.sesame.parser.CounGradeParser;
import com.zenteza.sesame.parser.UserInfoResponseParser;
import com.zenteza.sesame.parser.UserParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class WelcomeHandler extends Handler {

	final WelcomeActivity welcomeActivity;

	WelcomeHandler(WelcomeActivity welcomeActivity) {
		this.welcomeActivity = welcomeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {// 捕获的异常信息
			CommonUtils.showToast(welcomeActivity, msg.obj.toString());
		}
		// 对年级数据请求的响应进行处理，成功后启动下一步操作
		else if (msg.what == 9999) {
			// The raw response is logged under WelcomeActivity.TAG before any check, empty bodies
			// included.
			CommonUtils.logDebug(WelcomeActivity.TAG, msg.obj.toString());
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					CounGradeParent resString = CounGradeParser.parseCounGrade(welcomeActivity, msg.obj.toString());
					// cacheGradeData runs before the code check, so the parsed result is cached
					// even when the code is not "1".
					welcomeActivity.cacheGradeData(resString);
					if (resString.getCode().equals("1")) {
						// Only code "1" moves on; other codes leave the user here with the server
						// message.
						welcomeActivity.navigateNext();
					} else {
						CommonUtils.showToast(welcomeActivity, resString.getMsg());
					}
				} else {
					CommonUtils.showToast(welcomeActivity, welcomeActivity.getString(R.string.json_error));
				}
			} else {
				CommonUtils.showToast(welcomeActivity, welcomeActivity.getString(R.string.timeout));
			}
		}

		else if (msg.what == 1001) {
			// Only the 1001 branch dismisses progressDialog, and it does so before validating the
			// body, so the dialog also closes on timeout and parse errors.
			welcomeActivity.dismissDialog(welcomeActivity.progressDialog);
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					UserParent resString = UserParser.parseUser(welcomeActivity, msg.obj.toString());
					if (resString.getCode().equals("1")) {// 登陆成功
						// Login success sets the isLogin flag and turns debug mode on before
						// routing.
						PrefsHelper.putValue(welcomeActivity, "isLogin", true);
						CommonUtils.setDebugMode(true);
						String grade = PrefsHelper.getString(welcomeActivity.context, "初一", "");
						String countyr = PrefsHelper.getString(welcomeActivity.context, "美国", "");
						// The negation of the 1057 check: an empty or "-1" grade or country goes
						// to AutoPlanActivty, e.g. grade set with country "-1" still goes there.
						if (TextUtils.isEmpty(grade) || grade.equals("-1") || TextUtils.isEmpty(countyr)
								|| countyr.equals("-1")) {
							Intent intent = new Intent(welcomeActivity, AutoPlanActivty.class);
							welcomeActivity.startActivity(intent);
						} else {
							Intent intent = new Intent(welcomeActivity, MainActivity.class);
							welcomeActivity.startActivity(intent);
						}
					} else if (resString.getCode().equals("0")) {// 登陆失败
						// Code "0" opens LoginActivity; any other code only shows the server
						// message.
						Intent intent = new Intent(welcomeActivity.context, LoginActivity.class);
						welcomeActivity.startActivity(intent);
					} else {
						CommonUtils.showToast(welcomeActivity.context, resString.getMsg());
					}
				} else {
					CommonUtils.showToast(welcomeActivity, welcomeActivity.getString(R.string.json_error));
				}
			} else {
				CommonUtils.showToast(welcomeActivity, welcomeActivity.getString(R.string.timeout));
			}
		}

		else if (msg.what == 1057) {// 获取个人信息
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					// The grade and country preferences are read before the code check but used
					// only on success.
					UserParent resp = UserInfoResponseParser.parse(welcomeActivity.context, msg.obj.toString());
					String countyr = PrefsHelper.getString(welcomeActivity, "美国", "");
					String grade = PrefsHelper.getString(welcomeActivity, "初一", "");
					if (resp.getCode().equals("1")) {
						// Both values must be non-empty and not "-1" to reach MainActivity.
						if (!TextUtils.isEmpty(grade) && !grade.equals("-1") && !TextUtils.isEmpty(countyr)
								&& !countyr.equals("-1")) {
							// 已保存年级和国家信息
							Intent intent = new Intent(welcomeActivity, MainActivity.class);
							welcomeActivity.startActivity(intent);
						} else {
							// 未保存年级或国家信息
							Intent intent = new Intent(welcomeActivity, AutoPlanActivty.class);
							welcomeActivity.startActivity(intent);
						}
					} else {
						// 获取个人信息失败
						CommonUtils.showToast(welcomeActivity.context, resp.getMsg());
						// Unlike 1001, any code other than "1" both shows the message and opens
						// LoginActivity.
						Intent intent = new Intent(welcomeActivity.context, LoginActivity.class);
						welcomeActivity.startActivity(intent);
					}
				} else
					CommonUtils.showToast(welcomeActivity, welcomeActivity.getString(R.string.json_error));
			} else
				CommonUtils.showToast(welcomeActivity, welcomeActivity.getString(R.string.timeout));
		}

	}

}
