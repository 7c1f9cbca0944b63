/*
 * Serves as the base for fragment-hosting screens. Like BaseActivity, onCreate stores the
 * application context, initialises ShareSDK and JPush, and reads the screen size and a network
 * label, and pause and resume are forwarded to JPush and Umeng analytics. It also keeps the
 * MyApplication instance. The back key is a two-press exit.
 */
package com.zenteza.sesame;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.umeng.analytics.MobclickAgent;

public class BaseTabActivity extends FragmentActivity {
	

	public Context appContext;
	// 屏幕宽
	protected int screenWidth;
	// 屏幕高
	protected int screenHeight;
	public String networkState=null;
	MyApplication myApplication;
	/**
	 * Starts at 0, so the first back press always only shows the toast.
	 */
	private long lastBackPressTime = 0;
	
	/**
	 * Same rules as in BaseActivity, but any other available type is stored as lowercase "wifi"
	 * instead of "WIFI". The field stays unchanged for a mobile network that is not connected.
	 */
	private String getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			networkState = "无网络连接";
		} else if (info.isAvailable()) {
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				// 判断当前网络是否已经连接
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					networkState= "3G";
				}
			} else {
				networkState = "wifi";
			}
		}
		return networkState;
	}
	
	private void readScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		// Kept so subclasses can reach the application object without casting getApplication().
		myApplication = MyApplication.getInstance();
		ShareSDK.initSDK(appContext);
		JPushInterface.init(getApplicationContext());
		
		readScreenSize();
		// Only the field networkState is used; the return value is dropped.
		getNetworkState();			
			
	}

	/**
	 * Same double-press rule as AutoPlanActivty: a second back press within 2000 ms exits. This
	 * version also finishes itself. Only back is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: presses at 5000 ms and 6200 ms are 1200 ms apart, which is within the
			// window, so the second press exits. Presses at 5000 and 7100 ms are 2100 ms apart, so
			// the toast shows again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
				// Besides whatever CLEAR_TOP removes, finish() ends this activity directly.
				finish();
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(appContext);
		MobclickAgent.onPause(appContext); //友盟统计
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		JPushInterface.onResume(appContext);
		MobclickAgent.onResume(appContext); //友盟统计
	}
}
