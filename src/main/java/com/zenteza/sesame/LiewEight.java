/*
 * Shows a custom WebView whose start page is chosen from intent extras: a non-empty item_one
 * selects one of two portal pages, and otherwise a type of Live8 opens a hosted chat box. Button
 * clicks and web events go to a listener and a handler built in the constructor; the handler is
 * also passed to the WebView. goBack steps back through web history and closes the screen only
 * when no history remains.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenteza.sesame.view.MyWebView;

public class LiewEight extends BaseActivity {
	
	Handler handler;
	View.OnClickListener clickListener;
	
	MyWebView webView;
	TextView titleView;
	
	private String type;
	private String item;
	
	private Button button;
	
	public LiewEight() {
		clickListener = new LiewEightClickListener(this);
		handler = new LiewEightHandler(this);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		titleView = (TextView)findViewById(R.id.title_header);
		
		button = (Button)findViewById(R.id.liew_button);
		button.setOnClickListener(clickListener);
		
		webView = (MyWebView)findViewById(R.id.liew_webview);
		webView.setHandler(handler);
		
		webView.getSettings().setJavaScriptEnabled(true);
		getWindow().setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// item takes precedence over type. An item other than the two recognised values loads
		// nothing, and so does any type other than Live8.
		if(!TextUtils.isEmpty(item)){
			if (item.equals("大学")){
				webView.loadUrl("http://wap.sampleorg.example/school");
			} else if (item.equals("中学")){
				webView.loadUrl("http://wap.sampleorg.example/middle");
			}
		} else if (type.equals("Live8")){
			webView.loadUrl("http://chat16.live800.com/live800/chatClient/chatbox.jsp?companyID=COMPANY_ID&configID=CONFIG_ID&jid=JID&skillId=SKILL_ID&enterurl=http%3A%2F%2Fwap.sampleorg.example%2F&timestamp=1454554647859");
		}
	}
	
	protected void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finishWithAnim();
		}
	}
	
	/**
	 * The chat has gone to the portal's home page, which the app itself stands for, so the screen
	 * closes.
	 */
	protected void onHomePage() {
		finishWithAnim();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livechat_baidu);
		
		// Both extras must be read before initViews, which picks the page from them.
		type = getIntent().getStringExtra("type");
		item = getIntent().getStringExtra("item_one");
		
		initViews();
	}

}
