/*
 * Shows and edits the user's profile. Real name and nickname are read from preferences on every
 * resume. Gender comes from a preference and is changed in a popup picker. The address comes from
 * a one-shot AMap location: onLocationChanged posts each non-null fix to MineInfoHandler as
 * message 1060, and updateAddress turns a fix into the address text and the stored preference. The
 * location client is created during initViews and released in onDestroy.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.zenteza.sesame.util.PrefsHelper;

public class MineInfomationActivity extends BaseActivity implements AMapLocationListener {
	
	PopupWindow popupWindow;
	
	private RelativeLayout realNameLayout, nickNameLayout, genderLayout, addressLayout;
	
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	private TextView nickNameText, realNameText;
	TextView genderText;
	TextView addressText;
	/**
	 * onKeyDown reads this flag: while it is true, back dismisses popupWindow instead of leaving.
	 */
	boolean popupShowing = false;
	
	public static String TAG = "MineInfomationActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_infomation);
		initTitleBar(getString(R.string.mine_infomation_title));
		initViews();
	}
	
	@SuppressLint("ResourceAsColor")
	private void initViews() {
		backButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
		
		realNameLayout = (RelativeLayout) findViewById(R.id.mine_infomation_photo_relative_layout);
		nickNameLayout = (RelativeLayout) findViewById(R.id.mine_infomation_nick_name_relative_layout);
		genderLayout = (RelativeLayout) findViewById(R.id.mine_infomation_sex_relative_layout);
		addressLayout = (RelativeLayout) findViewById(R.id.mine_infomation_address_relative_layout);
		genderText = (TextView) findViewById(R.id.mine_infomation_sex_text_view);
		// The preference key and its default are both "男", so with no stored value the male label
		// shows.
		genderText.setText(PrefsHelper.getString(appContext, "男", "男"));
		nickNameText = (TextView) findViewById(R.id.mine_infomation_nick_name);
		realNameText = (TextView) findViewById(R.id.mine_infomation_real_name);
		addressText = (TextView) findViewById(R.id.mine_infomation_address);
		realNameLayout.setOnClickListener(clickListener);
		nickNameLayout.setOnClickListener(clickListener);
		genderLayout.setOnClickListener(clickListener);
		addressLayout.setOnClickListener(clickListener);
		// The last saved address shows at once, before a new location arrives; it is empty if none
		// was ever saved.
		addressText.setText(PrefsHelper.getString(appContext, "address", ""));
		requestLocation();
	}
	
	void updateAddress(AMapLocation location) {
		if(location != null) {
			// A failed fix sends 1059 to the handler and leaves the text unchanged; a null
			// location does nothing.
			if(location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
				String province = location.getProvince();
				String city = location.getCity();
				String district = location.getDistrict();
				// When province and city are the same, the name is written once. Example: province
				// and city both "北京市" with district "朝阳区" give "北京市 朝阳区", while "广东省", "广州市",
				// "天河区" keep all three parts.
				if(province.equals(city)) {
					addressText.setText(city + " " + district);
					PrefsHelper.putValue(appContext, "address", city + " " + district);
				} else {
					addressText.setText(province + " " + city + " " + district);
					PrefsHelper.putValue(appContext, "address", province + " " + city + " " + district);
				}
			} else {
				handler.sendEmptyMessage(1059);
			}
		}
	}
	
	private void requestLocation() {
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// Once-only mode stops after a single fix. Message 1058 is queued right after
		// startLocation is called.
		locationOption.setLocationMode(AMapLocationMode.Battery_Saving);
		locationOption.setOnceLocation(true);
		locationClient.setLocationListener(this);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
		handler.sendEmptyMessage(1058);
	}
	
	View.OnClickListener clickListener = new MineInfoClickListener(this);
	
	@SuppressLint("InflateParams")
	protected void showGenderPopup(Context context) {
		ImageView maleIconImageView, femaleIconImageView;
		LinearLayout maleLayout, femaleLayout;
		RelativeLayout cancelLayout;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.layout_dialog_show_gender, null);
		
		cancelLayout = (RelativeLayout) popupView.findViewById(R.id.show_gender_cancel_relative_layout);
		maleLayout = (LinearLayout) popupView.findViewById(R.id.show_gender_male_linear_layout);
		femaleLayout = (LinearLayout) popupView.findViewById(R.id.show_gender_female_linear_layout);
		femaleIconImageView = (ImageView) popupView.findViewById(R.id.show_gender_female_image_view);
		maleIconImageView = (ImageView) popupView.findViewById(R.id.show_gender_male_image_view);
		// The check mark follows the stored gender; any stored value other than "男" marks female.
		if(PrefsHelper.getString(context, "男", "男").equals("男")) {
			maleIconImageView.setVisibility(View.VISIBLE);
			femaleIconImageView.setVisibility(View.INVISIBLE);
		} else {
			femaleIconImageView.setVisibility(View.VISIBLE);
			maleIconImageView.setVisibility(View.INVISIBLE);
		}
		
		cancelLayout.setOnClickListener(new MineInfoCancelListener(this));
		maleLayout.setOnClickListener(new MaleSexClickListener(this, maleIconImageView, femaleIconImageView, context));
		femaleLayout.setOnClickListener(new FemaleSexClickListener(this, maleIconImageView, femaleIconImageView, context));
		// A full-screen popup that allows outside touches and has focus off, so key events such as
		// back still reach this activity's onKeyDown.
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
		popupWindow.showAtLocation(findViewById(R.id.mine_infomation_relative_layout), Gravity.CENTER, 0, 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the location client and clears both fields so they are not used after
		// destruction.
		if(null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the open popup or else leaves with animation. Returns false either way.
		if(keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if(popupShowing) {
			popupShowing = false;
			if(null != popupWindow){
				popupWindow.dismiss();
			}
		} else {
			finishWithAnim();
		}
		return false;
	}
	
	@Override
	public void onLocationChanged(AMapLocation location) {
		if(location != null){
			Message message = handler.obtainMessage();
			message.obj = location;
			message.what = 1060;
			handler.sendMessage(message);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so names saved while another screen was on top show on return.
		nickNameText.setText(PrefsHelper.getString(appContext, "昵称", "昵称"));
		realNameText.setText(PrefsHelper.getString(appContext, "真实姓名", "真实姓名"));
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new MineInfoHandler(this);
	
}
