/*
 * Registration screen where the user enters a phone number, requests an SMS code and sets a
 * password. Clicks go to `RegistClickListener` and phone edits to `RegistPhoneTextWatcher`. Server
 * replies arrive on `handler` through `RegistMessageHandler`, tagged 1001 for login, 1003 for
 * sending the code and 1004 for setting the password. While the screen is visible, a 200 ms timer
 * runs `RegistBackgroundTimerTask`: it is started in `onResume` and cancelled in `onPause`.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;
import com.zenteza.sesame.view.PassWordTextView;

import java.util.Timer;

/**
 * 注册页面
 */
public class RegistActivity extends BaseActivity {

	public static String TAG = "RegistActivity";
	EditText codeEdit;
	Button getCodeButton;
	PassWordTextView passwordView;
	ImageButton clearButton;
	Button submitButton;
	EditText phoneEdit;
	String verifyCode;
	Timer pollTimer;
	private TextView agreementText;
	private Timer timer;
	String phoneNumber;
	String formattedPhone;

	/**
	 * Created when the activity object is built, so it exists before any `ApiClient` call can post
	 * to it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new RegistMessageHandler(RegistActivity.this);

	private void initViews() {
		rightButton.setVisibility(View.GONE);
		submitButton = (Button) findViewById(R.id.regist_submit);
		submitButton.setBackgroundResource(R.drawable.sub_nor);
		phoneEdit = (EditText) findViewById(R.id.reg_phone);
		passwordView = (PassWordTextView) findViewById(R.id.regist_password);
		passwordView.setText("");
		passwordView.setHint(getString(R.string.regist_password_hint));

		clearButton = (ImageButton) findViewById(R.id.clear);
		codeEdit = (EditText) findViewById(R.id.reg_code);
		getCodeButton = (Button) findViewById(R.id.reg_getcode);
		agreementText = (TextView) findViewById(R.id.regist_argeement);

		clearButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);
		agreementText.setOnClickListener(clickListener);

		phoneEdit
				.addTextChangedListener(new RegistPhoneTextWatcher(
						RegistActivity.this));
	}

	/**
	 * Field initializers run at construction, before `onCreate`, so `initViews` can attach this
	 * listener even though it is declared later.
	 */
	View.OnClickListener clickListener = new RegistClickListener(this);

	/**
	 * Runs the task at once and then every 200 ms. A new `Timer` is needed on each resume because
	 * a cancelled `java.util.Timer` cannot schedule again.
	 */
	private void startTimer() {
		timer = new Timer();
		timer.schedule(new RegistBackgroundTimerTask(this), 0, 200);
	}

	/**
	 * Logs in with the stored phone, password and "InitUkey". Each default equals its key name
	 * when nothing is stored. The reply is tagged 1001.
	 */
	protected void loginWithSavedAccount() {
		ApiClient.login(appContext, PrefsHelper.getString(appContext,
				"USEPhone", "USEPhone"),
				PrefsHelper.getString(appContext,
						"UserPass", "UserPass"),
				PrefsHelper.getString(appContext, "InitUkey",
						"InitUkey"), handler,
				1001);
	}

	protected void verifyAccount(String phone, String ukey) {
		ApiClient.sendCode(appContext, phone, ukey,
				handler, 1003);
	}

	/**
	 * Checks, in order, that the phone (with spaces removed) is non-empty and well formed, that
	 * the password is non-empty and passes `isValidUsername`, and that the SMS code is non-empty.
	 * The first failure shows its toast and stops. Only when all pass is the password sent as an
	 * MD5 hash, with the reply tagged 1004.
	 */
	protected void submitRegistration() {
		formattedPhone = CommonUtils.removeSpaces(phoneEdit.getText()
				.toString());
		if (!TextUtils.isEmpty(formattedPhone)) {
			if (CommonUtils.isPhoneNumber(formattedPhone)) {
				if (!TextUtils.isEmpty(passwordView.getText().toString())) {
					if (CommonUtils.isValidUsername(passwordView.getText()
							.toString())) {
						if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
							ApiClient.setPassword(appContext, formattedPhone,
									CommonUtils.md5(passwordView.getText()
											.toString()),
									codeEdit.getText().toString(),
									PrefsHelper.getString(appContext,
											"InitUkey",
											"InitUkey"), "-1",
									"-1", handler,
									1004);
						} else {
							CommonUtils.showToast(appContext,
									getString(R.string.sms_code_null));
						}
					} else {
						CommonUtils.showToast(appContext,
								getString(R.string.regist_password_hint));
					}
				} else {
					CommonUtils.showToast(appContext,
							getString(R.string.regist_password_null));
				}
			} else {
				CommonUtils.showToast(appContext,
						getString(R.string.phone_num_format_wrong));
			}
		} else {
			CommonUtils.showToast(appContext,
					getString(R.string.phone_num_null));
		}
	}

	/**
	 * 发送验证码
	 */
	protected void sendVerifyCode() {
		// Strips spaces first, so input typed with separators is checked and sent in compact form;
		// a valid number triggers the code request tagged 1003.
		phoneNumber = CommonUtils.removeSpaces(phoneEdit.getText().toString());
		if (!TextUtils.isEmpty(phoneNumber)) {
			if (CommonUtils.isPhoneNumber(phoneNumber)) {
				verifyAccount(phoneNumber, ukey);
			} else {
				CommonUtils.showToast(appContext,
						getString(R.string.phone_num_format_wrong));
			}
		} else {
			CommonUtils.showToast(appContext,
					getString(R.string.phone_num_null));
		}
	}

	static int countDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		initTitleBar(getString(R.string.title_regist));
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Null only if `onPause` arrives before any `onResume` has created a timer.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		startTimer();
	}
	
}
