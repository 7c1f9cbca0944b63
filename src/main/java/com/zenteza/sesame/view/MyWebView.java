package com.zenteza.sesame.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports to its screen's handler instead of acting itself: a clicked link as
 * 1017, a tel: link as 1039, an address it cannot open as 1015, the page title as 1016
 * ("找不到网页" when the page failed).
 */
public class MyWebView extends WebView {

	Handler handler;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new MyWebViewClient(this));
		setWebChromeClient(new MyWebChromeClient(this));
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	void report(int what, String text) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, text));
		}
	}
}
