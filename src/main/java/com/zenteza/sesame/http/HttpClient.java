/*
 * Posts form parameters to a URL asynchronously and routes the outcome to a ResponseHandler built
 * from the caller's Handler and message code.
 */
package com.zenteza.sesame.http;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class HttpClient {
	/**
	 * Also used by ResponseHandler as its log tag.
	 */
	static String TAG = "HttpRequest";
    // 提交请求 ,AsyncHttpClient
	public static void post2(String url,RequestParams params,Context context,Handler handler,int what) {
		// A new client is built for every request, so no client settings carry over between calls.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new ResponseHandler(what,handler,context));
	}
}
