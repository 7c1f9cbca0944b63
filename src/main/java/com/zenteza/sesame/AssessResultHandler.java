/*
 * Handles messages for the assessment result screen, branching on msg.what. 1000 toasts obj, 1055
 * parses a plan response and shows its items, and 1056 parses a second response. On success, 1056
 * saves the grade and selected country and may move to MainActivity. Both response branches treat
 * obj as text and check it in order: non-empty, a JSON object, then a server code of "1". Each
 * failure shows its own toast.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.InitApp;
import com.zenteza.sesame.entity.ZenteZaParentEntity;
import com.zenteza.sesame.parser.ZenteZaParser;
import com.zenteza.sesame.parser.SmsCodeParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

/**
 * The branches are separate ifs, not else-ifs, but each tests a different what, so at most one
 * runs.
 */
class AssessResultHandler extends Handler {
	final ZenteZaAssessResultActivity activity;

	AssessResultHandler(ZenteZaAssessResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			CommonUtils.showToast(activity.appContext,
					msg.obj.toString());
		}

		if (msg.what == 1055) {
			// Only this branch closes progressDialog. It does so before any check, so the dialog
			// also closes on failure.
			activity.dismissDialog(activity.progressDialog);
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				CommonUtils.logDebug("ZenteZaAssessResultActivity",
						msg.obj.toString());
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					ZenteZaParentEntity mZenteZaParentEntity = ZenteZaParser
							.parseZenteZa(activity.appContext,
									msg.obj.toString());
					// Any code other than "1" shows the server's message instead of the plans.
					if (mZenteZaParentEntity.getCode().equals("1")) {
						activity.showPlans(mZenteZaParentEntity.getItems());
					} else {
						CommonUtils.showToast(activity.appContext,
								mZenteZaParentEntity.getMsg());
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

		// This branch never closes progressDialog.
		if (msg.what == 1056) {
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					InitApp parent = SmsCodeParser.parseSmsCode(
							activity.appContext, msg.obj.toString());
					if (parent.getCode().equals("1")) {
						// The country is read from the adapter's selection at the moment the
						// response is handled.
						String country = activity.adapter
								.getSelectedValue();
						// save value to shared
						// preference
						PrefsHelper.putValue(activity.appContext, "初一",
								activity.grade);
						PrefsHelper.putValue(activity.appContext, "美国",
								country);
						// Both values are saved first, even when empty or "-1". Navigation happens
						// only when neither is empty nor "-1"; otherwise the screen stays and no
						// toast is shown.
						if (!TextUtils.isEmpty(activity.grade)
								&& !activity.grade.equals("-1")
								&& !TextUtils.isEmpty(country)
								&& !country.equals("-1")) {
							Intent intent = new Intent(activity,
									MainActivity.class);
							activity.startActivityWithAnim(intent);
							activity.finish();
						}

					} else {
						CommonUtils.showToast(activity.appContext,
								parent.getMsg());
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
	}
}
