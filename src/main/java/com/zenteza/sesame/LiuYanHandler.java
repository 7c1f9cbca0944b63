/*
 * Updates SettingLiuYanActivity from messages: 1000 shows msg.obj as a toast, 1008 handles the
 * response to the message submit, and 1041 restyles the send button from the current text length.
 * The 1008 branch reads msg.obj, so it expects a non-null object whose text is the response body.
 */
package com.zenteza.sesame;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.parser.TokenResponseParser;
import com.zenteza.sesame.util.CommonUtils;

/**
 * 留言程序的Handler
 */
class LiuYanHandler extends Handler {

	final SettingLiuYanActivity liuYanActivity;

	LiuYanHandler(SettingLiuYanActivity liuYanActivity) {
		this.liuYanActivity = liuYanActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) // 捕获的异常信息
			CommonUtils.showToast(liuYanActivity.appContext, msg.obj.toString());

		// 对留言请求的响应进行处理
		else if (msg.what == 1008) {
			// The progress dialog is dismissed before any check, so it closes on success, parse
			// error and timeout alike.
			liuYanActivity.dismissDialog(liuYanActivity.progressDialog);
			// An empty body is reported as a timeout and non-JSON text as a parse error; only
			// valid JSON reaches the parser.
			if (!TextUtils.isEmpty(msg.obj.toString()))
				if (CommonUtils.isJsonObject(msg.obj.toString())) {

					// 使用json解析留言请求的响应
					BaseEntity resp = TokenResponseParser.parse(liuYanActivity.appContext, msg.obj.toString());
					// Code "1" thanks the user, clears the input and closes the screen; code "4"
					// shows the server message and logs out; any other code only shows the
					// message.
					if (resp.getCode().equals("1")) {
						CommonUtils.showToast(liuYanActivity.appContext, "谢谢您的宝贵意见，我们将加以优化！");
						liuYanActivity.messageEdit.setText("");
						liuYanActivity.finishWithAnim();
					} else if (resp.getCode().equals("4")) {
						CommonUtils.showToast(liuYanActivity.appContext, resp.getMsg());
						CommonUtils.logout(liuYanActivity.appContext, liuYanActivity);
					} else
						CommonUtils.showToast(liuYanActivity.appContext, resp.getMsg());
				} else
					CommonUtils.showToast(liuYanActivity.appContext, liuYanActivity.getString(R.string.json_error));
			else
				CommonUtils.showToast(liuYanActivity.appContext, liuYanActivity.getString(R.string.timeout));
		}

		// 调节发送按钮的样式
		else if (msg.what == 1041) {
			// The button looks enabled only for display lengths 6 to 140: e.g. 5 gives the
			// disabled background, 6 and 140 the normal one, 141 disabled again.
			if (TextUtils.isEmpty(liuYanActivity.messageEdit.getText().toString())
					|| CommonUtils.getDisplayLength(liuYanActivity.messageEdit.getText().toString()) <= 5) {
				liuYanActivity.sendButton.setBackgroundResource(R.drawable.common_button_disable);
			} else {
				if (CommonUtils.getDisplayLength(liuYanActivity.messageEdit.getText().toString()) < 141) {
					liuYanActivity.sendButton.setBackgroundResource(R.drawable.common_button_bg);
				} else {
					liuYanActivity.sendButton.setBackgroundResource(R.drawable.common_button_disable);
				}
			}
		}

	}
}
