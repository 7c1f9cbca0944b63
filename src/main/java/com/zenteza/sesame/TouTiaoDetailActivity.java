/*
 * Shows a web page in MyWebView and lets the user share the page currently on top. onCreate reads
 * the start URL from the "TTUrl" extra, seeds history with it and calls initWebView. initWebView
 * wires both top-bar buttons to one listener, hands handler to the web view, enables JavaScript,
 * tags the user agent and loads the URL. history works as a back stack: goBack pops it, and every
 * share uses its last entry as the link. The popup and ShareSDK flow match ShareGiftActivty,
 * except that the page title and appIcon fill the parameters.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zenteza.sesame.app.AppData;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.view.MyWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TouTiaoDetailActivity extends BaseActivity implements PlatformActionListener{

	MyWebView webView;
	private Button navButton;
	PopupWindow sharePopup;
	TextView titleView;
	private Button topBackButton;
	/**
	 * The start URL from the intent extra; it is null when "TTUrl" is absent.
	 */
	String url;
	/**
	 * Raw list of URL strings. Index 0 is the start URL and the last entry is the page that
	 * sharing and goBack treat as current.
	 */
	List history;
	
	//监听事件处理
	View.OnClickListener clickListener = new TouTiaoDetailClickListener(this);
		
	//消息回调
	Handler handler = new TouTiaoDetailHandler(this);

	/**
	 * 初始化标题栏按钮和WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// These ids belong to activity_cunion_detail, so this runs only after onCreate has set
		// that layout.
		navButton = (Button) findViewById(R.id.nav_button);
		titleView = (TextView) findViewById(R.id.tv_topbar_title2);
		topBackButton = (Button) findViewById(R.id.topbar_btn_back2);
		
		topBackButton.setOnClickListener(clickListener);
		navButton.setVisibility(View.VISIBLE);
		navButton.setBackgroundResource(R.drawable.button_selector_share);
 		navButton.setOnClickListener(clickListener);

		//配置WebView
 		webView = (MyWebView) findViewById(R.id.detail_webView1);
		// The handler is attached before the first loadUrl, so the web view has it from the first
		// page onward.
		webView.setHandler(handler);
		webView.getSettings().setJavaScriptEnabled(true);
		// Passing false lets the web view fetch images over the network.
		webView.getSettings().setBlockNetworkImage(false);
		
		String ua = webView.getSettings().getUserAgentString();
		// The token is appended with no separator. For example, "…Safari/537.36" becomes
		// "…Safari/537.36zenteza_sesame", which lets pages detect that they are inside this app.
		webView.getSettings().setUserAgentString(ua + "zenteza_sesame");
		// The window resizes when the keyboard opens, and the keyboard starts hidden on entry.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// Loads the same URL that onCreate stored as history's first entry.
		webView.loadUrl(url);
	}

	
	/**
	 * 显示底部菜单窗口 ，选择分享渠道
	 */
	@SuppressWarnings("deprecation")
	protected void showSharePopup() {
		
		//底部分享窗口
		sharePopup = new PopupWindow(appContext);
		View showView = getLayoutInflater().inflate(R.layout.dialog_share, null);
		sharePopup.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		sharePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		sharePopup.setAnimationStyle(R.style.AnimBottom);	//动画效果
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		sharePopup.setFocusable(true);		//popup获得焦点，键盘等下面的界面就不能交互了
		sharePopup.setOutsideTouchable(true);
		sharePopup.setContentView(showView);
		
		//设置弹出窗口的监听器
		RelativeLayout parent = (RelativeLayout) showView.findViewById(R.id.relToolContiner);
		LinearLayout linearShare1 = (LinearLayout) showView.findViewById(R.id.linear1);
		LinearLayout linearShare3 = (LinearLayout) showView.findViewById(R.id.linear3);
		Button button_Cancel = (Button) showView.findViewById(R.id.btDismiss);
		//设置分享平台
  		for (int i = 0; i < AppData.shareIconIds.length; i++) {
  			View view = getLayoutInflater().inflate(R.layout.dialog_share_view, null);
			LinearLayout buttonShare = (LinearLayout) view.findViewById(R.id.linear_);
			ImageView imageShare = (ImageView) view.findViewById(R.id.imageView_share);
			TextView textShare = (TextView) view.findViewById(R.id.shereContent);
			imageShare.setImageResource(AppData.shareIconIds[i]);
			textShare.setText(AppData.shareNames[i]);
			// The row's label view travels with the listener; its text is what shareToPlatform
			// compares.
			buttonShare.setOnClickListener(new TouTiaoDetailDialogClickListener(this,textShare));
			
			linearShare1.addView(view);
		}
  		// linear3 rows repeat the icons and labels but get no click listener.
  		for (int i = 0; i < AppData.shareIconIds.length; i++) {
  			View view = getLayoutInflater().inflate(R.layout.dialog_share_view, null);
			ImageView imageShare = (ImageView) view.findViewById(R.id.imageView_share);
			TextView textShare = (TextView) view.findViewById(R.id.shereContent);
			imageShare.setImageResource(AppData.shareIconIds[i]);
			textShare.setText(AppData.shareNames[i]);
			linearShare3.addView(view);
		}
  		//取消分享
  		button_Cancel.setOnClickListener(new TouTiaoDetailCloseListener(this));
  		//关闭分享
  		parent.setOnClickListener(new TouTiaoDetailCancelListener(this));
  		
  		//显示弹对话框
  		sharePopup.showAtLocation(navButton, Gravity.BOTTOM, 0, 0);	//设置layout在PopupWindow中显示的位置
  		
	}
	
	/**
	 * 分享链接至目标平台
	 * @param platform		分享平台
	 */
	protected void shareToPlatform(String platform){
		
		// null or "" returns at once; any other label with no matching branch also does nothing.
		if(TextUtils.isEmpty(platform)){
			return;
		}
		if("微信朋友圈".equals(platform)){		//分享到朋友圈
			if(CommonUtils.isWeChatInstalled(appContext)){
				
				ShareParams sp = new ShareParams();
				// The visible page title serves as both title and description, and appIcon
				// supplies the image URL.
				sp.setTitle(titleView.getText().toString());
				sp.setText(titleView.getText().toString());
				// history always holds at least one entry: onCreate adds one and goBack removes
				// only when two or more remain. If the extra was missing, that entry is null.
				sp.setUrl((String) history.get(history.size()-1));
				sp.setImageUrl(appIcon);
				sp.setShareType(Platform.SHARE_WEBPAGE);
				
				Platform wechat = ShareSDK.getPlatform(this, WechatMoments.NAME);
				wechat.setPlatformActionListener(this);
				wechat.share(sp);
			}else{
				CommonUtils.showToast(appContext, getResources().getString(R.string.toast_share_no_weixin));
			}
		}
		else if("微信好友".equals(platform)){		//分享微信好友
			if(CommonUtils.isWeChatInstalled(appContext)){
				
				ShareParams sp = new ShareParams();
				sp.setTitle(titleView.getText().toString());
				sp.setText(titleView.getText().toString());
				sp.setImageUrl(appIcon);
				sp.setUrl((String) history.get(history.size()-1));
				sp.setShareType(Platform.SHARE_WEBPAGE);
	
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.setPlatformActionListener(this);
				wechat.share(sp);
			}else{
				CommonUtils.showToast(appContext, getResources().getString(R.string.toast_share_no_weixin));
			}
		}
		else if("QQ".equals(platform)){		//分享QQ好友
			if(CommonUtils.isQqInstalled(appContext)){

				ShareParams sp = new ShareParams();
				sp.setTitle(titleView.getText().toString());
				// QQ takes the link through setTitleUrl rather than setUrl.
				sp.setTitleUrl((String) history.get(history.size()-1));
				sp.setText(titleView.getText().toString());
				sp.setImageUrl(appIcon);
		    	
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(this);
		    	qq.share(sp);
		    	
			}else{
				CommonUtils.showToast(appContext, getResources().getString(R.string.toast_share_no_qq));
			}
		}
		else if("QQ空间".equals(platform)){		//分享到QQ空间
			if(CommonUtils.isQqInstalled(appContext)){
				
				ShareParams sp = new ShareParams();
				sp.setTitle(titleView.getText().toString());
				sp.setTitleUrl((String) history.get(history.size()-1));		//点击链接
				sp.setText(titleView.getText().toString());					//描述
				sp.setImageUrl(appIcon);
				// The source name is fixed; both QZone links point at the current history entry.
				sp.setSite("示例应用");									//分享来源
				sp.setSiteUrl((String) history.get(history.size()-1));		//点击来源
				
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(this);
		    	qzone.share(sp);
				
			}else{
				CommonUtils.showToast(appContext, getResources().getString(R.string.toast_share_no_qq));
			}
		}
	}
	
	/**
	 * 返回上一页，没有上一页时关闭界面
	 */
	protected void goBack() {
		// With [A, B, C], C is removed and B is loaded, leaving [A, B]. With only [A], the screen
		// closes instead.
		if (history.size() >= 2) {
			history.remove(history.size() - 1);
			webView.loadUrl((String) history.get(history.size() - 1));
		} else {
			finishWithAnim();
		}
	}
	/**
	 * 分享取消回调
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		// A cancelled share becomes message 2.
		handler.sendEmptyMessage(2);
	}
	/**
	 * 分享成功回调
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap hashMap) {
		// A completed share becomes message 1.
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * 布局
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cunion_detail);
		// history is created and seeded before initWebView, so the first loaded URL is already its
		// only entry.
		history = new ArrayList();
		url = getIntent().getStringExtra("TTUrl");
		history.add(url);
		initWebView();
	}
	
	/**
	 * 分享失败回调
	 */
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// The error is logged, then sent as message 3 with the throwable's message text, possibly
		// null, in obj.
		throwable.printStackTrace();
		System.out.println("分享失败："+throwable);
		Message message = new Message();
		message.what = 3;
		message.obj = throwable.getMessage();
		handler.sendMessage(message);
	}

}
