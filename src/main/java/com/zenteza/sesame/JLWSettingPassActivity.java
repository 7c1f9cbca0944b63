/*
 * Provides a set-password screen. onCreate reads the "phoneNum" and "code" extras, then binds two
 * password fields and a submit button. The submit button's listener and the handler each receive
 * this activity. While resumed, a Timer runs SettingPassTimerTask every 200 ms. It is rebuilt in
 * onResume and cancelled in onPause.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.zenteza.sesame.view.PassWordTextView;

import java.util.Timer;

public class JLWSettingPassActivity extends BaseActivity{
	public static String TAG = "JLWSettingPassActivity";
	
	PassWordTextView newPassword;
	PassWordTextView confirmPassword;
	Button submitButton;
	String phoneNum, code;
	String pwd, repwd;
	private Timer timer;
	View.OnClickListener clickListener=new SettingPassSaveListener(this);
	Handler handler = new SettingPassHandler(this);
	
	
	private void initViews() {
		rightButton.setVisibility(View.GONE);
		
		newPassword=(PassWordTextView)findViewById(R.id.RegisterPassWord);
		newPassword.setText("");
		newPassword.setHint("请输入密码");
		confirmPassword=(PassWordTextView)findViewById(R.id.RegisterPassWordAgain);
		confirmPassword.setText("");
		confirmPassword.setHint("请再次输入密码");
		submitButton=(Button)findViewById(R.id.RegisterSubmitButton);
		submitButton.setBackgroundResource(R.drawable.button_x_src);
		
		submitButton.setOnClickListener(clickListener);
	}

	private void startTimer() {
		// New on each resume because a cancelled Timer cannot be rescheduled. The first run is
		// immediate.
		timer = new Timer();
		timer.schedule(new SettingPassTimerTask(this), 0, 200);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_pass);
		initTitleBar("设置密码");

		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, so phoneNum and code may be null.
		phoneNum = intent.getStringExtra("phoneNum");
		code = intent.getStringExtra("code");
		
		// Runs after initTitleBar, since it hides rightButton, which is assigned there.
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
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
