/*
 * Web page screen that keeps its own history list. onCreate seeds urlHistory with the address
 * passed in the WEB_Sel_Sch extra. initViews then wires the action button, enables JavaScript,
 * extends the user agent and loads the start page. goBack pops the history and reloads the
 * previous entry, or finishes the screen once only one entry is left.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenteza.sesame.view.MyWebView;

import java.util.ArrayList;
import java.util.List;

public class XuanZeCollageActivity extends BaseActivity{
	TextView statusText;
	private Button actionButton;
	MyWebView webView;
	String schoolUrl;
	List urlHistory;
	
	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so
	 * initViews can pass this handler to the web view.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new XuanZeCollageHandler(this);
	
	View.OnClickListener clickListener = new XuanZeCollageClickListener(this);	
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		actionButton = (Button) findViewById(R.id.action_button);
		actionButton.setOnClickListener(clickListener);
		statusText = (TextView) findViewById(R.id.title_text);
		statusText.setText(getString(R.string.textview_firstpage));
		webView = (MyWebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		String standardUserAgent = webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(standardUserAgent + "zenteza_sesame");
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		webView.setHandler(handler);
			
		webView.loadUrl("http://m.schools.example/app/school/index");
	}
	
	// Go back to the previous page in the history, or close when only the first one is left
	protected void goBack() {
		// With [A, B, C], the call drops C and loads B. With [A], it finishes the activity, and an
		// empty list does nothing.
		if (urlHistory.size() >= 2) {
			urlHistory.remove(urlHistory.size() - 1);
			webView.loadUrl((String)urlHistory.get(urlHistory.size() - 1));
		} else if (urlHistory.size() == 1) {
			finishWithAnim();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because its findViewById calls would otherwise
		// return null.
		this.setContentView(R.layout.activity_collage_layout);
		urlHistory = new ArrayList();
		schoolUrl = this.getIntent().getStringExtra("WEB_Sel_Sch");
		urlHistory.add(schoolUrl);
		initViews();
	}

}
