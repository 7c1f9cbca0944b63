/*
 * Turns an asynchronous HTTP result into a Message on the caller's Handler. Success sends the raw
 * body with the caller's what code, and failure sends a localized error string with what 1000.
 * Start and finish are only logged.
 */
package com.zenteza.sesame.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenteza.sesame.R;
import com.zenteza.sesame.util.CommonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class ResponseHandler extends AsyncHttpResponseHandler {
	/** 请求成功时发送消息的what值 */
	final int what;
	/** 用来发送请求结果的Handler */
	final Handler handler;
	/** 上下文 */
	final Context context;

	ResponseHandler(int what, Handler handler, Context context) {
		this.what = what;
		this.handler = handler;
		this.context = context;
	}

	/** 开始请求动作 */
	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.logDebug(HttpClient.TAG, "开始请求+post..." );
		}

	/** 请求结束 */
	@Override
	public void onFinish() {
		super.onFinish();
		CommonUtils.logDebug(HttpClient.TAG, "请求结束+post..." );
	}
    //异常响应
	@Override
	public void onFailure(Throwable error, String content) {
		CommonUtils.logDebug(HttpClient.TAG, "content+onFailure=" +content);
		// The failure content is only logged; the handler receives the generic string resource
		// instead.
		Message msg = new Message();
		msg.obj =context.getString(R.string.exception);
		// The code is fixed at 1000 for every failure, whatever the request, so a caller that also
		// used 1000 for success could not tell the two cases apart.
		msg.what = 1000;
		handler.sendMessage(msg);
	}
    //成功响应
	@Override
	public void onSuccess(String content) {
		CommonUtils.logDebug(HttpClient.TAG, "成功=" + content);
		Message msg = new Message();
		msg.obj = content;
		msg.what = what;
		handler.sendMessage(msg);
	}
}
