/*
 * Shows the user's profile tab: nickname, ID, points, avatar, an unread-message badge and a
 * sign-in button, all filled from PrefsHelper values when the fragment resumes. Clicks on these
 * views go to one shared MineClickListener. Server replies and share results go to a MineHandler
 * under numeric codes: 1038 and 1035 for sign-in, 1029 for the avatar upload, and 1, 2 and 3 for
 * share complete, cancel and error. A new avatar passes through onActivityResult: a picked or
 * camera image goes to startCrop, and the 2022 crop result is saved as a PNG and uploaded. Sharing
 * goes through ShareSDK's Wechat platform, with this fragment as listener, or through an SMS
 * compose intent.
 */
package com.zenteza.sesame.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zenteza.sesame.MyApplication;
import com.zenteza.sesame.R;
import com.zenteza.sesame.app.AppData;
import com.zenteza.sesame.entity.ShareEntity;
import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.DisplayOptions;
import com.zenteza.sesame.util.ImageSaver;
import com.zenteza.sesame.util.PrefsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MineFragment extends BaseFragment implements PlatformActionListener{

	private RelativeLayout headerLayout, menuLayout, shareLayout,messageLayout,
			addressLayout;
	private RelativeLayout smsLayout, pointsLayout, bindLayout;
	private Button shareButton,signButton;
	private TextView nicknameView,idView;
	TextView pointsView,messageBadge;
	ImageView avatarView;
	private View bindDivider ,loginDivider;
	ShareEntity shareData;
	MyApplication app;
	private String headPath,token ="";
	private ArrayList list = new ArrayList();
	PopupWindow sharePopup,menuPopup,pointsPopup;
	/**
	 * Static, so it is shared by every instance of this fragment; dismissMenuPopup() resets it to
	 * false.
	 */
	public static boolean sharing = false;
	/**
	 * Stays false until the first onResume(); until then refreshMessageBadge() does nothing.
	 */
	private boolean hasLoggedIn = false;
	View rootView;
    
    /**
     * Sends a sign-in request; the reply reaches the handler as 1038 for
     * staue "1" and as 1035 otherwise.
     */
    void sendAuthRequest(Context context ,String uid,String token,String staue) {

		// With no network only a toast is shown, and no reply code reaches the handler.
		if (CommonUtils.isNetworkConnected(context)) {
			if(staue.equals("1"))
			{
			ApiClient.signIn(context, uid, token, staue, handler,1038);
			}
			else
			{
				ApiClient.signIn(context, uid, token, staue, handler,1035);
			}
		} else {
			CommonUtils.showToast(context, CommonUtils.getNetworkUnavailableText(context));
		}
	}
	@Override
	public View createView(LayoutInflater inflater) {
		// Initialised before the view exists, so the SDK is ready for any later call to
		// shareContent().
		ShareSDK.initSDK(context);
		rootView = inflater.inflate(R.layout.fragment_mine, null);
		return rootView;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	protected void initData() { 

		CommonUtils.logDebug("MineFragment","initFindViewById");
		nicknameView = (TextView) rootView.findViewById(R.id.nickname_view);
		idView = (TextView) rootView.findViewById(R.id.id_view);
		pointsView = (TextView) rootView.findViewById(R.id.points_view);
		avatarView = (ImageView) rootView.findViewById(R.id.avatar_view);
		signButton = (Button) rootView.findViewById(R.id.signButton);
		shareButton = (Button) rootView.findViewById(R.id.share_button);
		messageBadge =(TextView) rootView.findViewById(R.id.message_badge);
		
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.share_layout);
		messageLayout = (RelativeLayout) rootView.findViewById(R.id.message_layout);
		menuLayout = (RelativeLayout) rootView.findViewById(R.id.menu_layout);
		addressLayout = (RelativeLayout) rootView.findViewById(R.id.address_layout);
		smsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_free_sms);
		pointsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_points);
		bindLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bind_phone);
		bindDivider = rootView.findViewById(R.id.divide_line);
		loginDivider = rootView.findViewById(R.id.rl_exit);
		
		avatarView.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		signButton.setOnClickListener(clickListener);
		smsLayout.setOnClickListener(clickListener);
		bindLayout.setOnClickListener(clickListener);
		pointsLayout.setOnClickListener(clickListener);
		headerLayout.setOnClickListener(clickListener);
		menuLayout.setOnClickListener(clickListener);
		addressLayout.setOnClickListener(clickListener);
		
	    // A signInState of 1 or 3 shows the button as already signed without a request. Any other
	    // value asks the server with staue "1", and that reply comes back as 1038.
	    if(AppData.signInState == 1 || AppData.signInState == 3)
	    {
	    	updateSignButton("1");
	    }
	    else
	    {
	    	 // The user id is read from preference key "0" and the token from key "Token". When
	    	 // absent, each falls back to a default equal to its own key.
	    	 String uid = PrefsHelper.getString(context,
	     				                "0", "0");
	      	 String token = PrefsHelper.getString(context,
	     				                "Token", "Token");
	      	sendAuthRequest(context, uid,token,"1");
	    }

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Request codes: 201 carries a picked image Uri in the data, 1 means a captured image at the
      // path in app.userName, 2 carries crop extras for handleCropResult, and 2022 is the crop
      // started by startCrop().
      switch (requestCode) {
      case 201:
			if (data != null)
				startCrop(data.getData());
			break;
		case 1:
			// Nothing happens when no file exists at that path.
			if (CommonUtils.fileExists(app.userName)) {
				File file = new File(app.userName);
				Uri uri = Uri.fromFile(file);
				startCrop(uri);
			}
			break;
		case 2:
			if (data != null)
				handleCropResult(data);
			break;
			case 2022:
				if (data != null) {
					// The bitmap comes back inline because startCrop() sets "return-data" to true.
					Bitmap bmp = (Bitmap) data.getExtras().getParcelable("data");
					app.headBitmap = bmp;
					if (bmp != null) {
						// This sets app.userToken to the PNG path that the existence check below
						// then tests.
						saveHeadBitmap(bmp);
						if (CommonUtils.fileExists(app.userToken)) {
							if (app.userToken!= null) {
								CommonUtils.logDebug("TAG", "372=" + app.userToken);
								File headFile = new File(app.userToken);
								uploadHead(headFile);
							} else {
								Toast.makeText(context, "请上传使用者的头像",
										Toast.LENGTH_LONG).show();
							}
						}
					}
				}
				break;
			default:
				break;
       }
		// The superclass is called for every request code, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Save head screenshot.
	 * 
	 * @param mHeadBitmap
	 *            head bitmap
	 */
	private void saveHeadBitmap(Bitmap mHeadBitmap) {
		if (mHeadBitmap != null) {
			// The PNG goes into a "send" subfolder built from app.headPicDir, as send/head.png.
			String cacheDir = app.headPicDir + "send";
			FileOutputStream os = null;
			try {
				// If the directory can't be made, app.userToken keeps its old value and nothing is
				// written.
				if (CommonUtils.ensureDirectory(cacheDir)) {
					app.userToken = cacheDir + File.separator
							+ "head.png";
					os = new FileOutputStream(app.userToken);
					 // PNG is lossless, so the quality argument of 100 has no effect.
					 mHeadBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				}
				// When FileOutputStream throws, the IOException is caught and printed, and os is
				// never assigned here.
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
    
	/*
	 * update user head to server
	 * 
	 * @param file the head need to update
	 */
	private void uploadHead(File file) {
		if (CommonUtils.isNetworkReady(context)) {
			String uid =PrefsHelper.getString(context, "0", "0");
			// The nested lookup falls back to the same key with the default "Token", so the result
			// equals a single read of "Token".
			String token = PrefsHelper.getString(context, "Token", PrefsHelper.getString(context, "Token", "Token"));
			// The upload reply reaches the handler as 1029.
			ApiClient.uploadUserFace(getActivity(), uid, token,file, handler,1029);

			 
		} else {
			CommonUtils.showToast(context, CommonUtils.getNetworkUnavailableText(context));
		}
	}
	
	void updateSignButton(String staue) {
		// "1" shows the signed state: grey text, the label "已签到" and a disabled button. Any other
		// value re-enables the button with red text and leaves the label as it was.
		if(staue.equals("1")){
			signButton.setBackgroundResource(R.drawable.has_no_sign);
			signButton.setText("已签到");
			signButton.setTextColor(Color.rgb(204, 204, 204));
			signButton.setEnabled(false);
		}
		else{
			signButton.setBackgroundResource(R.drawable.sign);
			signButton.setTextColor(Color.rgb(210, 35, 17));
			signButton.setEnabled(true);
		}
			
	}

	/*
	 * saves the cropped head image and uploads it
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = (Bitmap) extras.getParcelable("data");
			new BitmapDrawable(null, photo);
			// ImageSaver writes the bitmap as "head.jpg" and returns its path, which is then
			// uploaded like the PNG from the 2022 case.
			headPath = ImageSaver.saveBitmap(context, "head.jpg",photo);
			Log.e("TAG", headPath);
			File headFile = new File(headPath);
			uploadHead(headFile);
		}
	}

	public void refreshMessageBadge() {
		if (hasLoggedIn) {
			boolean hasMsg = PrefsHelper.getBoolean(context, "hasMSG", false);
			String messageNum = PrefsHelper.getString(context, "MessageNum", "");
			// The badge is visible only when "hasMSG" is true and "MessageNum" is not empty. For
			// example, true with "3" shows "3", and true with "" hides the badge.
			if (hasMsg) {
				if (!TextUtils.isEmpty(messageNum)) {
					messageBadge.setVisibility(View.VISIBLE);
					messageBadge.setText(PrefsHelper.getString(context, "MessageNum", ""));
				} else {
					messageBadge.setVisibility(View.INVISIBLE);
				}
			} else {
				messageBadge.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Receives the sign-in, upload and share codes sent from this fragment.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MineHandler(this);
	
	protected void showSharePopup(Context context) {
		sharePopup = new PopupWindow(context);
		final View view = getActivity().getLayoutInflater().inflate(R.layout.share_popup, null);
		sharePopup.setWidth(LayoutParams.MATCH_PARENT);
		sharePopup.setHeight(LayoutParams.WRAP_CONTENT);
		sharePopup.setAnimationStyle(R.style.popwin_anim_style);
		// The empty drawable gives the popup a background; on older platforms that lets outside
		// touches and the back key dismiss it.
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		sharePopup.setFocusable(true);
		sharePopup.setOutsideTouchable(true);
		sharePopup.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button free_share_btn_sms = (Button) view.findViewById(R.id.free_share_btn_sms);
		Button free_share_btn_wechat = (Button) view.findViewById(R.id.free_share_btn_wechat);
		Button free_share_btn_cancel =(Button) view.findViewById(R.id.free_share_btn_cancel);
		
		// Tapping the popup's backdrop or its cancel button dismisses it. The SMS and WeChat
		// buttons go to the shared click listener.
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopup.dismiss();
			}
		});
		
		free_share_btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopup.dismiss();
			}
		});
		
		free_share_btn_sms.setOnClickListener(clickListener);
		free_share_btn_wechat.setOnClickListener(clickListener);
		// Anchored to the bottom of the activity's rl_fragment_mine view, at full width.
		sharePopup.showAtLocation(getActivity().findViewById(R.id.rl_fragment_mine), Gravity.BOTTOM, 0, 0);
		
	}
	
	public void startCrop(Uri uri) {
		// This is the same path that saveHeadBitmap() writes when the 2022 result returns.
		app.userToken = app.headPicDir + "send" + File.separator+ "head.png";
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);// 黑边
		intent.putExtra("scaleUpIfNeeded", true);// 黑边
		// Asks for a 1:1 crop scaled to 200×200 pixels.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		// The result comes back through onActivityResult() with request code 2022.
		getActivity().startActivityForResult(intent,
				2022);
	}
	protected void shareContent(ShareEntity shareData){

    	// Each field has its whitespace removed first. The content is sent as a webpage share, and
    	// the outcome arrives at onComplete, onError or onCancel.
    	ShareParams yixinParams = new ShareParams();
    	yixinParams.setTitle(CommonUtils.removeWhitespace(shareData.getTitle()));
    	yixinParams.setText(CommonUtils.removeWhitespace(shareData.getContent()));
    	yixinParams.setImageUrl(CommonUtils.removeWhitespace(shareData.getPicture()));
    	yixinParams.setUrl(CommonUtils.removeWhitespace(shareData.getUrl()));
    	CommonUtils.logDebug("MineFragment", shareData.getPicture()+ "=" + shareData.getUrl());
    	yixinParams.setShareType(Platform.SHARE_WEBPAGE);
    	Platform weixin = ShareSDK.getPlatform(context, Wechat.NAME);
    	weixin.setPlatformActionListener(this);
    	weixin.share(yixinParams);
    }
	
	protected void sendSms(String content) {
		// "smsto:" has no recipient, so the compose screen opens with only the body filled in.
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", content);
		startActivity(intent);
}
	
	View.OnClickListener clickListener = new MineClickListener(this);
	
	protected void showMenuPopup(final Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuView = inflater.inflate(R.layout.share_menu, null);
		RelativeLayout listLayout = (RelativeLayout) menuView.findViewById(R.id.rl_points);
		LinearLayout shareSelf   = (LinearLayout) menuView.findViewById(R.id.share_wechat);
		LinearLayout shareFriend = (LinearLayout) menuView.findViewById(R.id.share_weibo);
		
		listLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissMenuPopup();
			}
		});
		
    	// The two share entries get different listeners, and both listeners receive the caller's
    	// context.
    	shareSelf.setOnClickListener(new MineShareNetworkClickListener(this, context));
		
    	shareFriend.setOnClickListener(new MineShareClickListener(this, context));
    	

    	// The constructor makes the popup focusable, but setFocusable(false) below overrides that.
    	menuPopup = new PopupWindow(menuView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,true);
	     
	         menuPopup.setOutsideTouchable(true);
	         menuPopup.setFocusable(false);
	         menuPopup.showAtLocation(rootView.findViewById(R.id.fragment_mine), Gravity.CENTER, 0, 0);
		
	}
	
	/**
	 * Null checks are needed because each popup is created only the first time it is shown.
	 */
	public void dismissSharePopup() {
		if (sharePopup != null)
			sharePopup.dismiss();
	}
	
	public void dismissMenuPopup() {
		sharing = false;
		if(menuPopup != null)
			menuPopup.dismiss();
	}
	
	protected void showPointsToast(Context context, String points) {
		View layout = LayoutInflater.from(context).inflate(R.layout.points_popup, null);
		TextView pt = (TextView)layout.findViewById(R.id.increase_points);
		// For points "5" the text reads "+ 5 积分".
		pt.setText("+ " + points + " " + "积分");
		
		// The popup is as wide as the sign button and drops down just below it.
		pointsPopup = new PopupWindow(layout,signButton.getWidth(),LayoutParams.WRAP_CONTENT,true);
		pointsPopup.showAsDropDown(signButton);
		// closes the points popup after a delay
		new Thread(new MineDelayedDismissRunnable(this)).start();
	
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onResume() {
		super.onResume();
		// onActivityResult() uses app, so it relies on this resume having run first.
		app = MyApplication.getInstance();
		CommonUtils.logDebug("MineFragment","MIneFragment-onResume");
		String uid = PrefsHelper.getString(context, "0", "0");
		String name = PrefsHelper.getString(context, "昵称", "");
		String phone = PrefsHelper.getString(context, "USEPhone", "");
		String token = PrefsHelper.getString(context, "ThirdLog", "ThirdLog");
		// The nickname is the stored name, else a masked phone, else the uid. For example,
		// "13812345678" shows as "138****5678".
		if(!TextUtils.isEmpty(name)) {
			nicknameView.setText(name);
		} else if(!TextUtils.isEmpty(phone)) {
        nicknameView.setText(phone.substring(0,3)+"****"+phone.substring(7,11));
		}else {
		nicknameView.setText(uid);
		}
	    idView.setText("芝麻ID:"+uid);
		// The points text is stored under the key "0个", and the same string is its default.
		pointsView.setText(PrefsHelper.getString(context, "0个", "0个"));
		// For the "JianLiWang" login type, the bind row and its divider are hidden. The menu row
		// is shown only when no phone is stored.
		if (token.equals("JianLiWang")) {
			bindLayout.setVisibility(View.GONE);
			bindDivider.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(phone)) {
				loginDivider.setVisibility(View.GONE);
				menuLayout.setVisibility(View.GONE);
		    } else {
		       loginDivider.setVisibility(View.VISIBLE);
		       menuLayout.setVisibility(View.VISIBLE);
		  }
			
			
		}
		String headImg = PrefsHelper.getString(context, "UserFace", "");
		CommonUtils.logDebug("MineFragment","nickName={"+name+"}"+"userPhone={"+phone+"}"+"UID="+uid+"headImg="+headImg);
		// The avatar is loaded from the stored "UserFace" URL with circular display options.
		ImageLoader.getInstance().displayImage(headImg, avatarView,
				DisplayOptions.buildCircleOptions());
		// From now on a click on the tab refreshes the badge as well (refreshMessageBadge).
		hasLoggedIn = true;
		// Uses the same badge rules as refreshMessageBadge().
		boolean hasMsg = PrefsHelper.getBoolean(context, "hasMSG", false);
		String messageNum = PrefsHelper.getString(context, "MessageNum", "");
		if(hasMsg) {
			if(!TextUtils.isEmpty(messageNum)) {
				messageBadge.setVisibility(View.VISIBLE);
				messageBadge.setText(PrefsHelper.getString(context, "MessageNum", ""));
			} else {
				messageBadge.setVisibility(View.INVISIBLE);
			}
		} else {
			messageBadge.setVisibility(View.INVISIBLE);
		}
		
		// Paired with onPageEnd in onPause() so the page is timed only while resumed.
		MobclickAgent.onPageStart("MineFragment"); 
		
	}

	@Override
	public void onComplete(Platform plat, int action,
			                HashMap<String, Object> res) {

			// The share callbacks are forwarded through the handler, so the UI reacts on the
			// handler's looper. Code 1 means complete, 2 means cancelled and 3 means an error,
			// with its message in obj.
			handler.sendEmptyMessage(1);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
	   t.printStackTrace();
	   CommonUtils.logDebug("MineFragment","Throwable="+t);
	   Message msg = new Message();
	   msg.what =3;
       msg.obj = t.getMessage();
	   handler.sendMessage(msg);
	}
	

	@Override
	public void onPause() {

		super.onPause();
		CommonUtils.logDebug("MineFragment","MIneFragment-onPause");
		MobclickAgent.onPageEnd("MineFragment");
	}


	@Override
	public void onCancel(Platform platform, int i) {
		 handler.sendEmptyMessage(2);
	}

	

	
}
