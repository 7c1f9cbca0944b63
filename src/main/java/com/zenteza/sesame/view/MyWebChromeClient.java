package com.zenteza.sesame.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Reports each page title to the web view's handler.
 */
class MyWebChromeClient extends WebChromeClient {
	final MyWebView webView;

	MyWebChromeClient(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		webView.report(1016, title);
	}
}
