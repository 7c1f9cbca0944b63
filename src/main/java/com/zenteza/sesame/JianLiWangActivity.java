/*
 * Hosts a JavaScript-enabled WebView. On creation it hides the title bar's right button. If a
 * network is present, it asks ApiClient.getThirdBindUrl for a URL using a stored client key, and
 * the reply goes to JianLiWangHandler under code 1036; otherwise it shows a toast. The WebView
 * client is installed whatever the network state. sendRequest fetches user info by uid and token
 * through the same handler under code 1057.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

public class JianLiWangActivity extends BaseActivity{
	
	Handler handler;
	WebView webView;
	
	public JianLiWangActivity() {
		handler = new JianLiWangHandler(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		rightButton.setVisibility(View.GONE);
		
		webView = (WebView)findViewById(R.id.main_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// Resize mode shrinks the page rather than letting the keyboard cover inputs, and the
		// hidden state keeps the keyboard closed on entry.
		getWindow().setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		 if (CommonUtils.isNetworkConnected(appContext)){
			 String clientKey = PrefsHelper.getString(appContext, "InitUkey", "InitUkey");
			 ApiClient.getThirdBindUrl(appContext, clientKey, "sampleorg", this.handler, 1036);
		 } else {
			 CommonUtils.showToast(appContext, CommonUtils.getNetworkUnavailableText(appContext));
		 }
		 webView.setWebViewClient(new JianLiWangWebViewClient(this));
	}
	
	protected void sendRequest(JianLiWangActivity activity, String uid, String token){
		ApiClient.getUserInfo(activity, uid, token, this.handler, 1057);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jianli_wang);
		
		initTitleBar(getString(R.string.jianli_title));
		initWebView();
	}
}
