/*
 * Splash screen that starts the app. onCreate shows the splash view, records the version name,
 * closes duplicate launcher instances and starts an animation that reports to
 * WelcomeAnimationListener. navigateNext sends the user to the guide on first run or after a
 * version increase, to LoginActivity when logged out, or re-authenticates a stored login through
 * ApiClient (tag 1001, or 1057 for the "JianLiWang" path). registerPush sends a one-time init
 * request tagged 9999. All replies reach handler, and cacheGradeData refills the shared AppData
 * lists.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.jpush.android.api.JPushInterface;

import com.zenteza.sesame.app.AppData;
import com.zenteza.sesame.entity.CounGradeParent;
import com.zenteza.sesame.entity.ProfileEntity;
import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WelcomeActivity extends Activity{
	static String TAG = "WelcomeActivity";
	private View splashView;
	/**
	 * Cleared on the first registerPush call, so each instance sends the init request at most
	 * once.
	 */
	private boolean needRegister = true;
	private String versionName;
	/**
	 * Holds the last label computed by getNetworkType and keeps it when no case assigns a new one.
	 */
	private String networkType;
	@SuppressLint("HandlerLeak")
	private Handler handler = new WelcomeHandler(this);
	/**
	 * Assigned in onCreate; navigateNext reads preferences through it, so it must not run before
	 * onCreate.
	 */
	Context context;
	
	//init请求方法
	private void requestInit(String deviceModel, String usid, String netStatus, String osSystem, String appVersion,
			String subjectID, String registrationID) {

		// Without a network, only a toast appears and the init request is not sent.
		if (CommonUtils.isNetworkReady(this)) {
			ApiClient.initApp(this,usid,deviceModel, netStatus, osSystem, appVersion, "", registrationID, handler, 9999);
	 	} else {
			CommonUtils.showToast(this, CommonUtils.getNetworkUnavailableText(this));
	 	}
	}
	
	//开机动画
	private void startSplashAnimation(){
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.sesame_splash);
		splashView.startAnimation(animation);
		animation.setAnimationListener(new WelcomeAnimationListener(this));
	}
	
	//获取网络状态
	private String getNetworkType()
	{		
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo networkInfo =cm.getActiveNetworkInfo();	
		// No active network gives "无网络连接". An available mobile network that is connected gives
		// "3G", and any other available type gives "wifi".
		if(networkInfo == null)								//没有任何网络连接
		{
			networkType = "无网络连接";
		}
		else if (networkInfo.isAvailable()) 
		{
			if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)	//移动网络
			{	
				// A mobile network that is not connected leaves networkType unchanged, so the
				// previous value, or null on the first call, is returned.
				if(networkInfo.getState() == NetworkInfo.State.CONNECTED)		//3G
				{ 
					networkType = "3G";
				}
			}
			else															//WIFI
			{	
				networkType = "wifi";
			}
		}
		return networkType;
	}
	
	private void exitApp(){
		finish();
		// System.exit(0) ends the whole process after finish, not just this activity.
		System.exit(0);
	}

	/**
	 * 跳转处理
	 */
	protected void navigateNext(){
		
        boolean isFirst = PrefsHelper.getBoolean(WelcomeActivity.this, "isFirst", true);
        String savedVersion = PrefsHelper.getString(context,"VerSionname", "1.0");
        
        //进入引导程序
        if (isFirst || Double.valueOf(savedVersion) < Double.valueOf(versionName)) {
			startActivity(new Intent(WelcomeActivity.this, WelcomeGuideActivity.class));					
			overridePendingTransition(R.anim.welcomeguide_in, R.anim.welcomeguide_out);			//界面切换效果
		}
        else{	//进入程序主界面
			
			if (PrefsHelper.getBoolean(this, "isLogin", false)) {		//用户已登录
				// The spinner is shown before either login request is sent.
				showProgress(this,"",getString(R.string.progress_group_refresh));
				// A stored "JianLiWang" marks a third-party login, which is re-checked with the
				// values under keys "0" and "Token".
				if(PrefsHelper.getString(context, "ThirdLog", "").equals("JianLiWang")){
					
					requestThirdLogin(this,PrefsHelper.getString(this, "0", "0"),PrefsHelper.getString(this, "Token", "Token"));
				}else{
					// Stored phone, password and key are read with defaults equal to their key
					// names, and the request is tagged 1001.
					ApiClient.login(this,PrefsHelper.getString(this, "USEPhone", "USEPhone"),PrefsHelper.getString(this, "UserPass", "UserPass"),PrefsHelper.getString(this, "InitUkey", "InitUkey"), handler, 1001);	
				}	
			}else{	//未登录
				startActivity(new Intent(this,LoginActivity.class));
				overridePendingTransition(R.anim.welcomeguide_in, R.anim.welcomeguide_out);		
			}
			
		}
	}
	public void dismissDialog(ProgressDialog progressDialog)
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}
	ProgressDialog progressDialog;
	public void showProgress(Context context,String title,String msg)
	{
		// The dialog is created once. An existing dialog gets new text only while it is showing; a
		// hidden one is reshown with its old title and message.
		if(progressDialog == null)
		{
			// Indeterminate and cancelable, so the user can dismiss it with back.
			progressDialog = ProgressDialog.show(context, title, msg, true, true);
		}
		else if(progressDialog.isShowing())
		{
			progressDialog.setTitle(title);
			progressDialog.setMessage(msg);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//风火轮
		progressDialog.show();
	}
	protected void requestThirdLogin(WelcomeActivity activity,String username,String password){
		// The third-party user-info request is tagged 1057 for handler.
		ApiClient.getUserInfo(activity,username,password, handler, 1057);
	}
	/**
	 * Rebuilds the cached lists from the server reply. The entries must be ProfileEntity, or the
	 * casts fail. countryList starts with a placeholder, so its indexes are one ahead of regionList
	 * and regionNames: 3 regions give regionNames 3 entries and countryList 4.
	 */
	protected void cacheGradeData(CounGradeParent planParent){
		//缓存数据
		AppData.stageList = planParent.getSubjects();
		AppData.regionList = planParent.getGrades();
		
		// The lists are cleared before refilling, so a repeated reply replaces entries instead of
		// appending duplicates.
		AppData.stageNames.clear();
		AppData.regionNames.clear();
		AppData.countryList.clear();
		AppData.countryList.add("待定");
		for(ProfileEntity entity : (List<ProfileEntity>) AppData.stageList){
			AppData.stageNames.add(entity.getSubtitle());
		}
		for(ProfileEntity entity : (List<ProfileEntity>) AppData.regionList){
			AppData.regionNames.add(entity.getSubtitle());
			AppData.countryList.add(entity.getSubtitle());
		}
	}
	protected void registerPush(Class tClass){
		
		//获取网络状态
		String networkStatus = getNetworkType();
		// The push registration id comes from JPush and is sent with the init request.
		String registrationID = JPushInterface.getRegistrationID(this);
	
		//注册推送
		if (needRegister) {
			needRegister = false;
			requestInit(MyApplication.deviceModel, CommonUtils.generateUuid(), networkStatus,
					MyApplication.osName, versionName,"", registrationID);
		}
		
		
	}
	
	/**
	 * 布局文件
	 */
	@Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        context=this;
        // The splash view is inflated separately so startSplashAnimation can animate that same
        // view.
        splashView = View.inflate(this,R.layout.activity_welcome, null); 
        versionName = CommonUtils.getVersionName(this);                     //获取版本信息
        setContentView(splashView);

        //避免Activity启动多个实例
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		
		startSplashAnimation();		//开机动画
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		final int flags = intent.getFlags();
		// An intent carrying FLAG_ACTIVITY_CLEAR_TOP that reaches this instance shuts the app
		// down.
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			exitApp();
		}
	}

    @Override
	protected void onPause() {
		super.onPause();
		// JPush and Umeng each get matching onPause and onResume calls from this activity.
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	}
}
