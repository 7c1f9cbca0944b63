/*
 * Settings screen: shows the size of the app cache directory and the SMS on/off state, and offers
 * rows for about, SMS, the row bound to `setting_modify_password`, clear cache and logout. All row
 * clicks go to `SettingClickListener`, and server replies to `SettingMessageHandler`. Logout and
 * clear cache ask for confirmation in full-screen `PopupWindow`s built from the same dialog
 * layout. Those popups are stored in fields so the separate listener classes can dismiss them.
 */
package com.zenteza.sesame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

	/**
	 * Exactly one of `smsOffIcon` and `smsOnIcon` is visible after each `onResume`.
	 */
	ImageView smsOffIcon;
	ImageView smsOnIcon;
	private LinearLayout clearCacheLayout;
	private Button logoutButton;
	private RelativeLayout feedbackLayout;
	private RelativeLayout smsLayout;
	private RelativeLayout aboutLayout;
	/**
	 * Kept as a field so other code can refresh the size after clearing.
	 */
	TextView cacheSizeText;
	PopupWindow logoutPopup;
	PopupWindow clearCachePopup;

	private void initViews() {
		smsOffIcon = (ImageView) findViewById(R.id.setting_sms_off);
		smsOnIcon = (ImageView) findViewById(R.id.setting_sms_on);
		clearCacheLayout = (LinearLayout) findViewById(R.id.setting_root);
		logoutButton = (Button) findViewById(R.id.setting_logout_button);
		feedbackLayout = (RelativeLayout) findViewById(R.id.setting_modify_password);
		smsLayout = (RelativeLayout) findViewById(R.id.setting_smslayout);
		aboutLayout = (RelativeLayout) findViewById(R.id.setting_aboutlayout);
		cacheSizeText = (TextView) findViewById(R.id.setting_cache_size);
		// `MyApplication.zentezaDir` is set in `MyApplication.onCreate`. If measuring throws, the
		// text keeps its layout default.
		try {
			cacheSizeText.setText(CommonUtils.formatFileSize(
					CommonUtils.getFolderSize(MyApplication.zentezaDir)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		clearCacheLayout.setOnClickListener(clickListener);
		aboutLayout.setOnClickListener(clickListener);
		smsLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
	}

	/**
	 * Both are created at construction so they exist before `initViews` attaches them.
	 */
	View.OnClickListener clickListener = new SettingClickListener(this);
	Handler handler = new SettingMessageHandler(this);

	/**
	 * Each call inflates a new confirmation dialog titled "退出登录?" and hides its detail line. The
	 * outer cancel area and the dialog_nomore button get their own dismiss listeners, and the
	 * dialog_delete button gets `LogoutClickListener` with the passed context. The new popup
	 * replaces the one stored in `logoutPopup`, which the listeners close.
	 */
	protected void showLogoutPopup(final Context ctx) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View linearLayout = inflater.inflate(R.layout.dialog_square_new,
				null);
		RelativeLayout cancelLayout = (RelativeLayout) linearLayout
				.findViewById(R.id.dialog_cancel);
		TextView titleText = (TextView) linearLayout
				.findViewById(R.id.dialog_title);
		TextView detailText = (TextView) linearLayout
				.findViewById(R.id.dialog_detail);
		titleText.setText("退出登录?");
		detailText.setVisibility(View.GONE);

		Button publishButton = (Button) linearLayout
				.findViewById(R.id.dialog_delete);
		Button cancelButton = (Button) linearLayout
				.findViewById(R.id.dialog_nomore);
		cancelLayout.setOnClickListener(new SettingDialogCancelClickListener(
				SettingActivity.this));
		cancelButton.setOnClickListener(new SettingDialogDismissClickListener(
				SettingActivity.this));
		publishButton.setOnClickListener(new LogoutClickListener(
				SettingActivity.this, ctx));
		// The popup fills the window. Focusable is set true here and then false before showing, so
		// the last setting is the one in effect.
		logoutPopup = new PopupWindow(linearLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		logoutPopup.setOutsideTouchable(true);
		// `PopupWindow` applies focus changes on the next show, so this must stay before
		// `showAtLocation`.
		logoutPopup.setFocusable(false);
		logoutPopup.showAtLocation(findViewById(R.id.act_setting), Gravity.CENTER,
				0, 0);
	}

	/**
	 * Same dialog layout and setup as the logout popup, titled "清除缓存？". dialog_delete runs
	 * `ClearCacheClickListener`, and the other two targets close `clearCachePopup`.
	 */
	protected void showClearCachePopup(final Context ctx) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View linearLayout = inflater.inflate(R.layout.dialog_square_new,
				null);
		RelativeLayout cancelLayout = (RelativeLayout) linearLayout
				.findViewById(R.id.dialog_cancel);
		TextView titleText = (TextView) linearLayout
				.findViewById(R.id.dialog_title);
		TextView detailText = (TextView) linearLayout
				.findViewById(R.id.dialog_detail);
		titleText.setText("清除缓存？");
		detailText.setVisibility(View.GONE);

		Button publishButton = (Button) linearLayout
				.findViewById(R.id.dialog_delete);
		Button cancelButton = (Button) linearLayout
				.findViewById(R.id.dialog_nomore);
		cancelLayout.setOnClickListener(new SettingDialogHideClickListener(
				SettingActivity.this));
		cancelButton.setOnClickListener(new SettingDialogCloseClickListener(
				SettingActivity.this));
		publishButton.setOnClickListener(new ClearCacheClickListener(
				SettingActivity.this));
		clearCachePopup = new PopupWindow(linearLayout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		clearCachePopup.setOutsideTouchable(true);
		clearCachePopup.setFocusable(false);
		clearCachePopup.showAtLocation(findViewById(R.id.act_setting),
				Gravity.CENTER, 0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initTitleBar(getString(R.string.title_setting));
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Defaults to true, so the "on" icon shows when the preference has never been written.
		// Checking in `onResume` picks up changes made on other screens.
		if (PrefsHelper.getBoolean(
				appContext, "openSmsTag", true)) {
			smsOnIcon.setVisibility(View.VISIBLE);
			smsOffIcon.setVisibility(View.GONE);
		} else {
			smsOnIcon.setVisibility(View.GONE);
			smsOffIcon.setVisibility(View.VISIBLE);  
		}
	}
}
