/*
 * Handles password recovery on the register_one layout. It has a phone field, a code field, clear,
 * get-code and next buttons, and a second block with two password fields and a submit button. All
 * four buttons share one click listener. The phone field gets a text watcher, and a handler object
 * is kept; each of these receives this activity. While resumed, two Timers run FirstStepCheckTask
 * and SecondStepCheckTask every 200 ms.
 */
package com.zenteza.sesame;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenteza.sesame.view.PassWordTextView;

import java.util.Timer;

public class FindBackPasswordActivity extends BaseActivity{
	/**
	 * Static, so the value is shared by every instance and outlives any single activity.
	 */
	static int stepFlag;
	public static String TAG = "FindBackPasswordActivity";
	
	LinearLayout rootLayout;
	EditText phoneEdit;
	EditText codeEdit;
	ImageButton clearButton;
	Button getCodeButton;
	Button nextButton;
	
	RelativeLayout passwordLayout;
	PassWordTextView newPassword;
	PassWordTextView confirmPassword;
	Button submitButton;
	
	String phoneValue;
	String codeValue;
	String passwordValue;
	String confirmPasswordValue;
	
	String phoneNumber;
	

	private Timer phoneCheckTimer;
	private Timer codeCheckTimer;
	Timer countdownTimer;
	
	View.OnClickListener clickListener=new FindBackPasswordClickListener(this);
	
	Handler handler = new FindBackPasswordHandler(this);
	
	
	/**
	 * Must follow initTitleBar, which assigns rightButton; before that it is null.
	 */
	private void initViews() {
		rightButton.setVisibility(View.GONE);
		
		rootLayout = (LinearLayout)findViewById(R.id.RegisterRootLayout);
		phoneEdit = (EditText)findViewById(R.id.RegisterPhoneEdit);
		codeEdit = (EditText)findViewById(R.id.RegisterVerifyEdit);
		clearButton=(ImageButton)findViewById(R.id.RegisterClearButton);
		getCodeButton=(Button)findViewById(R.id.RegisterGetCheckButton); //获取验证码
		nextButton=(Button)findViewById(R.id.RegisterNextButton);
		
		nextButton.setBackgroundResource(R.drawable.button_x_src);
		passwordLayout=(RelativeLayout) findViewById(R.id.RegisterPassRelatively);
		newPassword=(PassWordTextView)findViewById(R.id.RegisterPassWord);
		// Both password views are emptied before their hints are set, so only the hint shows at
		// first.
		newPassword.setText("");
		newPassword.setHint("请输入新密码");
		confirmPassword=(PassWordTextView)findViewById(R.id.RegisterPassWordAgain);
		confirmPassword.setText("");
		confirmPassword.setHint("请再次输入新密码");
		submitButton=(Button)findViewById(R.id.RegisterSubmitButton);
		submitButton.setBackgroundResource(R.drawable.button_x_src);

		
		clearButton.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		// The watcher is attached to the phone field only; the code field has none.
		phoneEdit.addTextChangedListener(new FindBackPasswordPhoneTextWatcher(this));
	}
	
	/**
	 * A new Timer each time, since a cancelled Timer cannot be rescheduled. The first check runs
	 * immediately, then every 200 ms.
	 */
	private void startPhoneCheckTimer() {
		phoneCheckTimer = new Timer();
		phoneCheckTimer.schedule(new FirstStepCheckTask(this), 0, 200);
	}
	
	private void startCodeCheckTimer() {
		codeCheckTimer = new Timer();
		codeCheckTimer.schedule(new SecondStepCheckTask(this), 0, 200);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_one);
		initTitleBar(getString(R.string.BackPassword));
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each timer is cancelled separately. The two null checks guard against either timer not
		// having been created.
		if (phoneCheckTimer != null) {
			phoneCheckTimer.cancel();
		}
		if (codeCheckTimer != null) {
			codeCheckTimer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The two timers run on separate background threads, so their tasks can interleave.
		startPhoneCheckTimer();
		startCodeCheckTimer();
	}
	
}
