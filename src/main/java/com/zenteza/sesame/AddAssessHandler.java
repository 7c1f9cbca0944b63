/*
 * Receives results posted from background work and applies them to the add-assess screen on the
 * handler's thread. Messages 1049 to 1054 each carry a response string. Each one closes the
 * progress dialog, checks that the text is non-empty and a JSON object, and parses it with
 * AssessParser. When the code is "1", the entity goes to fillN, fillM, fillL, fillK, fillJ or
 * fillI respectively. Message 1000 shows its text as a toast. Message 101, posted by the refresh
 * timer, restyles the button.
 */
package com.zenteza.sesame;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.AssessParentEntity;
import com.zenteza.sesame.parser.AssessParser;
import com.zenteza.sesame.util.CommonUtils;

/**
 * 消息处理器
 * 
 * 
 */
class AddAssessHandler extends Handler {

	/**
	 * The activity whose fields, dialog and fill methods every branch reads or writes.
	 */
	final ZenteZaAddAssessActivity activity;

	AddAssessHandler(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be non-null in each branch that uses it, because toString is called on it
		// directly.
		if (msg.what == 1000) {
			CommonUtils.showToast(activity.appContext, msg.obj.toString());
		} else if (msg.what == 1049) {
			// The dialog is closed first, so it disappears on every outcome, including empty or
			// non-JSON replies.
			activity.dismissDialog(activity.progressDialog);
			// An empty reply shows the info24 string and stops; the parser is not called.
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				// Text that is not a JSON object shows the json_system string instead of being
				// parsed.
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					AssessParentEntity parent = AssessParser.parseAssess(
							activity.appContext, msg.obj.toString());
					// The code is compared as the string "1". Any other code, for example "0",
					// shows the server's message and leaves the fields unchanged. getCode must not
					// return null.
					if (parent.getCode().equals("1")) {
						activity.fillN(parent);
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
		} else if (msg.what == 1050) {
			// This branch and those for 1051 to 1054 repeat the 1049 path step for step; only the
			// fill method that receives the parsed entity differs.
			activity.dismissDialog(activity.progressDialog);
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					AssessParentEntity parent = AssessParser.parseAssess(
							activity.appContext, msg.obj.toString());
					if (parent.getCode().equals("1")) {
						activity.fillM(parent);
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
		} else if (msg.what == 1051) {
			activity.dismissDialog(activity.progressDialog);
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					AssessParentEntity parent = AssessParser.parseAssess(
							activity.appContext, msg.obj.toString());
					if (parent.getCode().equals("1")) {
						activity.fillL(parent);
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
		} else if (msg.what == 1052) {
			activity.dismissDialog(activity.progressDialog);
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					AssessParentEntity parent = AssessParser.parseAssess(
							activity.appContext, msg.obj.toString());
					if (parent.getCode().equals("1")) {
						activity.fillK(parent);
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
		} else if (msg.what == 1053) {
			activity.dismissDialog(activity.progressDialog);
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					AssessParentEntity parent = AssessParser.parseAssess(
							activity.appContext, msg.obj.toString());
					if (parent.getCode().equals("1")) {
						activity.fillJ(parent);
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
		} else if (msg.what == 1054) {
			activity.dismissDialog(activity.progressDialog);
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					AssessParentEntity parent = AssessParser.parseAssess(
							activity.appContext, msg.obj.toString());
					if (parent.getCode().equals("1")) {
						activity.fillI(parent);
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
		}
		else if (msg.what == 101) {
			// Polled by the timer rather than driven by text events. The button shows its active
			// style only while the first field has text, and switches on the next tick after the
			// field changes.
			if (!TextUtils.isEmpty(activity.firstInput.getText().toString())) {
				activity.button
						.setBackgroundResource(R.drawable.clear_normal_press_selector3);
			} else {
				activity.button
						.setBackgroundResource(R.drawable.inactive_clear_normal_press_selector3);
			}
		}
	}

}
