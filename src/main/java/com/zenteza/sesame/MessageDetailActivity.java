/*
 * Shows one message as HTML in a WebView; the message arrives in the starting intent as a
 * Serializable extra named "entity". A message of type "0" is also reported as read to the server
 * under code 1033, and MessageDetailHandler takes the reply.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.entity.MsgEntity;
import com.zenteza.sesame.util.PrefsHelper;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.view.MyWebView;

@SuppressLint("HandlerLeak") public class MessageDetailActivity extends BaseActivity {
	
	private WebView webView;
	private MyWebView myWebView;
	private void showContent() {
		myWebView = (MyWebView) findViewById(R.id.message_content_webview);
		// The layout holds two web views, and only the plain WebView is shown and loaded. Because
		// the base URL is null, relative links in the HTML have nothing to resolve against.
		myWebView.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.message_content_webviewS);
		webView.setVisibility(View.VISIBLE);
		webView.loadDataWithBaseURL(null, msgEntity.getContent(), "text/html", "UTF-8", null);
	}
	
	private void markMessageRead(String msgId){
		if(CommonUtils.isNetworkConnected(appContext)){
			ApiClient.updateMsgStatus(appContext, PrefsHelper.getString(appContext, "0", "0"),
										PrefsHelper.getString(appContext, "Token", "Token"),
										msgId, "1", handler, 1033);
		} else {
			CommonUtils.showToast(appContext, CommonUtils.getNetworkUnavailableText(appContext));
		}
	}
	
	private MsgEntity msgEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		// getExtras() must not return null, so this activity has to be started with the "entity"
		// extra.
		msgEntity = (MsgEntity) getIntent().getExtras().getSerializable("entity");
		// The title bar shows the message title, which MsgParser keeps in the time field.
		initTitleBar(msgEntity.getTime());
		if(msgEntity.getType().equals("0")) {
			markMessageRead(msgEntity.getTitle());
		}
	    showContent();
	}
	
	Handler handler = new MessageDetailHandler(this);
	
}
