/*
 * Turns each navigation in the web view into a handler message whose code depends on the address,
 * and turns load errors into a fixed title message.
 */
package com.zenteza.sesame.view;

import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Passes every link to the web view's handler, which decides whether to load it.
 */
class MyWebViewClient extends WebViewClient {
	final MyWebView webView;

	MyWebViewClient(MyWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// tel: is tested first. isNetworkUrl accepts only http and https, so a null address or a
		// mailto: address reaches 1015.
		if (url != null && url.startsWith("tel:")) {
			webView.report(1039, url);
		} else if (URLUtil.isNetworkUrl(url)) {
			webView.report(1017, url);
		} else {
			webView.report(1015, url);
		}
		// True stops the WebView from loading the address itself.
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		webView.report(1016, "找不到网页");
	}
}
