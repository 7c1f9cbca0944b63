/*
 * Runs an invite-and-share screen. onCreate sets the layout, builds the title bar and wires its
 * right button, then asks the server for invite data through ApiClient, passing handler.
 * showSharePopup fills a bottom PopupWindow with the platforms listed in AppData. shareToPlatform
 * chooses WeChat moments, WeChat friends, QQ or QZone by matching a label string, and builds
 * ShareSDK parameters from a ShareEntity. ShareSDK reports each outcome through the
 * PlatformActionListener methods, which forward it to handler as a numbered message.
 */
package com.zenteza.sesame;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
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
import com.zenteza.sesame.entity.ShareEntity;
import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.HashMap;

public class ShareGiftActivty extends BaseActivity implements PlatformActionListener{
	private TextView tipView;
	/**
	 * Rebuilt on every showSharePopup call, so it always refers to the most recently created
	 * popup.
	 */
	PopupWindow sharePopup;

	//服务器返回数据
	ShareEntity shareContent = null;
	/**
	 * Shared by the invite request (tag 1010) and the share callbacks (what 1, 2 and 3), so both
	 * kinds of result arrive on one handler.
	 */
	Handler handler = new ShareGiftHandler(this);
		
	private void initViews(){
		// rightButton comes from BaseActivity's title bar and is reused here as the share button.
		rightButton.setVisibility(View.VISIBLE);
		tipView = (TextView) findViewById(R.id.share_gift_tip);
		// Html.fromHtml renders the markup inside the string resource as styled text instead of
		// showing the raw tags.
		tipView.setText(Html.fromHtml(getResources().getString(R.string.share_gift_str1)));
		rightButton.setBackgroundResource(R.drawable.button_selector_share);
		rightButton.setOnClickListener(new ShareGiftClickListener(this));
	}
	private void requestGiftData(){
		// With no network, only a toast is shown and nothing is sent; this method makes no retry.
		if (CommonUtils.isNetworkReady(appContext)) {
			// The stored values under keys "0" and "Token" fall back to defaults equal to those
			// key names, and the request is tagged 1010 for handler.
			ApiClient.getInvite(appContext,PrefsHelper.getString(appContext, "0", "0"),PrefsHelper.getString(appContext, "Token", "Token"), "0", handler, 1010);
	 	} else {
			CommonUtils.showToast(appContext, CommonUtils.getNetworkUnavailableText(appContext));
	 	}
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
		// An empty BitmapDrawable gives the popup a background, which PopupWindow needs before
		// outside taps will dismiss it.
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
			// The listener keeps the row's label view; shareToPlatform later matches that label
			// text against its platform names.
			buttonShare.setOnClickListener(new ShareGiftDialogClickListener(this,textShare));
			
			linearShare1.addView(view);
		}
  		// Rows added to linear3 get no click listener, so only the linear1 rows can start a share.
  		for (int i = 0; i < AppData.shareIconIds.length; i++) {
  			View view = getLayoutInflater().inflate(R.layout.dialog_share_view, null);
			ImageView imageShare = (ImageView) view.findViewById(R.id.imageView_share);
			TextView textShare = (TextView) view.findViewById(R.id.shereContent);
			imageShare.setImageResource(AppData.shareIconIds[i]);
			textShare.setText(AppData.shareNames[i]);
			linearShare3.addView(view);
		}
  		//取消分享
  		button_Cancel.setOnClickListener(new ShareGiftDismissListener(this));
  		//关闭分享
  		parent.setOnClickListener(new ShareGiftCancelListener(this));
  		
  		//显示弹对话框
  		sharePopup.showAtLocation(findViewById(R.id.share_gift_layout), Gravity.BOTTOM, 0, 0);	//设置layout在PopupWindow中显示的位置
  		
	}
	
	/**
	 * 分享链接至目标平台
	 * @param shareEntity	分享数据
	 * @param platform		分享平台
	 */
	protected void shareToPlatform(ShareEntity shareEntity, String platform){
		
		// A null entity stops the share with a toast before any platform is contacted.
		if(shareEntity == null){
			//数据出错
			CommonUtils.showToast(appContext, "分享内容出了点问题...");
			return;
		}
		
		// Platform labels must match these exact strings. A label that matches none, including
		// null, falls through every branch and does nothing with no feedback.
		if("微信朋友圈".equals(platform)){		//分享到朋友圈
			// If WeChat is missing, only a toast is shown and ShareSDK is never called.
			if(CommonUtils.isWeChatInstalled(appContext)){				
				ShareParams sp = new ShareParams();
				sp.setTitle(shareEntity.getTitle());
				sp.setText(shareEntity.getContent());
				sp.setUrl(shareEntity.getUrl());
				sp.setImageUrl(shareEntity.getPicture());
				sp.setShareType(Platform.SHARE_WEBPAGE);		//分享网页
				
				Platform wechat = ShareSDK.getPlatform(this, WechatMoments.NAME);
				// Registering this activity routes the outcome to onComplete, onCancel or onError.
				wechat.setPlatformActionListener(this);
				wechat.share(sp);
			}
			else{
				CommonUtils.showToast(appContext, getResources().getString(R.string.toast_share_no_weixin));
			}
			
		}
		else if("微信好友".equals(platform)){		//分享微信好友
			if(CommonUtils.isWeChatInstalled(appContext)){
				
				ShareParams sp = new ShareParams();
				sp.setTitle(shareEntity.getTitle());
				sp.setText(shareEntity.getContent());
				sp.setImageUrl(shareEntity.getPicture());
				sp.setUrl(shareEntity.getUrl());
				sp.setShareType(Platform.SHARE_WEBPAGE);		//分享网页
	
				//微信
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
				sp.setTitle(shareEntity.getTitle());
				// The QQ branches pass the link with setTitleUrl, while the WeChat branches use
				// setUrl.
				sp.setTitleUrl(shareEntity.getUrl());
				sp.setText(shareEntity.getContent());
				sp.setImageUrl(shareEntity.getPicture());
				
				//QQ好友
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
		    	sp.setTitle(shareEntity.getTitle());
		    	sp.setTitleUrl(shareEntity.getUrl());		//评论链接
				sp.setText(shareEntity.getContent());			//描述
				sp.setImageUrl(shareEntity.getPicture());
				// The site label is fixed, while the site link reuses the shared page URL.
				sp.setSite("示例应用");					//分享者
				sp.setSiteUrl(shareEntity.getUrl());		//分享者链接
				
				//QQ空间
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(this);
		    	qzone.share(sp);
				
			}else{
				CommonUtils.showToast(appContext, getResources().getString(R.string.toast_share_no_qq));
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitleBar and initViews look up their views.
		setContentView(R.layout.activity_share_gift);
		initTitleBar(getString(R.string.share_gift_title));
		initViews();
		requestGiftData();
	}
	
	/**
	 * 分享取消回调
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		// A cancelled share becomes message 2 on handler.
		handler.sendEmptyMessage(2);
	}
	/**
	 * 分享成功回调
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap hashMap) {
		// A successful share becomes message 1 on handler.
		handler.sendEmptyMessage(1);
	}
	/**
	 * 分享失败回调
	 */
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// The failure is logged to the stack trace and to stdout before it is forwarded.
		throwable.printStackTrace();
		System.out.println("分享失败："+throwable);
		Message message = new Message();
		message.what = 3;
		// obj holds the throwable's message text, which is null when the throwable carries no
		// message.
		message.obj = throwable.getMessage();
		handler.sendMessage(message);
	}
}
