/*
 * Serves as the common base for the app's screens. onCreate stores the application context,
 * initialises ShareSDK and JPush, reads the screen size and records a network label. onResume
 * reloads the preference values under keys "0", "InitUkey" and "InitAppIcon" into userId, ukey and
 * appIcon. Subclasses call initTitleBar after setContentView to bind the back, title and right
 * buttons. Both the back button and the back key finish with a slide animation. Pause and resume
 * are forwarded to JPush and Umeng analytics.
 */
package com.zenteza.sesame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.zenteza.sesame.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity implements View.OnClickListener{
	// 上下文
	public Context appContext;

	public String ukey;
	public String appIcon;
	// 屏幕宽度
	public int screenWidth;
	// 屏幕高度
	public int screenHeight;

	// 加载数据等待框
	public ProgressDialog progressDialog;
	// 网络状态
	public String networkState = null;
	public String userId;

	public Button rightButton;
	public Button backButton;



	/**
	 * 判断可用网络
	 */
	private String getNetworkState() {
		// Sets networkState to "无网络连接" when there is no active network, to "3G" for a connected
		// mobile network, and to "WIFI" for any other available type. Otherwise it leaves
		// networkState as it was, which is null on the first call.
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null) {
			networkState = "无网络连接";
		} else if (networkInfo.isAvailable()) {
			// A mobile network that is available but not CONNECTED leaves networkState unchanged.
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					networkState = "3G";
				}
			} else {
				networkState = "WIFI";
			}
		}
		return networkState;
	}

	// 获取屏幕宽高
	private void readScreenSize() {
		// Pixel size of the default display, read only once in onCreate.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public void dismissDialog(ProgressDialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void showProgress(Context context, String title, String message) {
		// The dialog is created once, indeterminate and cancelable. Later calls change the title
		// and message only while it is showing; if it exists but is hidden, the old texts stay and
		// show() reopens it.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(context, title, message, true,
					true);
		} else if (progressDialog.isShowing()) {
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	public void startActivityWithAnim(Intent intent) {
		startActivity(intent);
		// overridePendingTransition must follow startActivity directly for the slide to replace
		// the default transition.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Looks up views in the current content view, so it must come after setContentView. A null or
	 * empty title becomes a single space.
	 */
	protected void initTitleBar(String st) {
		backButton = (Button) findViewById(R.id.backButton);
		TextView titleBarText = (TextView) findViewById(R.id.baseTitleBarText);
		rightButton = (Button) findViewById(R.id.rightButton);
		
		if (TextUtils.isEmpty(st)) {
			titleBarText.setText(" ");
		} else {
			titleBarText.setText(st);
		}
		backButton.setOnClickListener(this);
	}

	public void finishWithAnim() {
		finish();
		// Called right after finish() so the slide-out replaces the default exit animation.
		overridePendingTransition(R.anim.slide_no, R.anim.slide_out_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Only the title-bar back button is handled; every other id is ignored.
		switch (v.getId()) {
		case R.id.backButton:
			finishWithAnim();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		// Both SDKs are initialised each time any subclass is created.
		ShareSDK.initSDK(appContext);
		JPushInterface.init(getApplicationContext());
		readScreenSize();
		// The return value is unused; the result lives in the networkState field.
		getNetworkState();
	}

	/**
	 * Back finishes with the slide animation and is consumed; other keys, such as volume, go on to
	 * the system.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithAnim();
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(appContext);
		MobclickAgent.onPause(appContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so values saved while this screen was in the background are
		// picked up.
		userId = PrefsHelper.getString(appContext, "0", "0");
		ukey = PrefsHelper.getString(appContext, "InitUkey", "");
		appIcon = PrefsHelper.getString(appContext, "InitAppIcon", "");
		JPushInterface.onResume(appContext);
		MobclickAgent.onResume(appContext);
	}
}
