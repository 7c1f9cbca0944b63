/*
 * Provides a phone-number screen on the modify_phone layout. It binds phone and code fields and
 * clear, get-code and next buttons to one shared click listener, adds a text watcher on the phone
 * field and keeps a handler object; each receives this activity. While resumed, a Timer runs
 * JLWFirstStepCheckTask every 200 ms. The Timer is created in onResume and cancelled in onPause.
 */
package com.zenteza.sesame;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.Timer;

public class JLWModifyPhoneActivity extends BaseActivity{
	/**
	 * Static, so it is shared across instances and survives this activity.
	 */
	static int countDown;
	public static String TAG = "JLWModifyPhoneActivity";
	
	EditText phoneEdit;
	EditText codeEdit;
	ImageButton clearButton;
	Button getCodeButton;
	Button nextButton;
	
	String phoneNum;
	String code;
	Timer timer;
	
	private Timer phoneTimer;
	View.OnClickListener clickListener=new JLWModifyPhoneClickListener(this);
	
	Handler handler = new JLWModifyPhoneHandler(this);
	
	
	/**
	 * Must follow initTitleBar, which assigns rightButton.
	 */
	private void initViews() {
		rightButton.setVisibility(View.GONE);
		
		phoneEdit = (EditText)findViewById(R.id.RegisterPhoneEdit);
		codeEdit = (EditText)findViewById(R.id.RegisterVerifyEdit);
		clearButton=(ImageButton)findViewById(R.id.RegisterClearButton);
		getCodeButton=(Button)findViewById(R.id.RegisterGetCheckButton); //获取验证码
		nextButton=(Button)findViewById(R.id.RegisterNextButton);
		nextButton.setBackgroundResource(R.drawable.button_x_src);

		clearButton.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		phoneEdit.addTextChangedListener(new JLWPhoneTextWatcher(this));
	}
	
	/**
	 * A fresh Timer per resume, since a cancelled one cannot be reused. The first run is
	 * immediate, then every 200 ms.
	 */
	private void startPhoneTimer() {
		phoneTimer = new Timer();
		phoneTimer.schedule(new JLWFirstStepCheckTask(this), 0, 200);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_phone);
		initTitleBar(getString(R.string.setMobileText));
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the checks while the screen is not in the foreground.
		if (phoneTimer != null) {
			phoneTimer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		startPhoneTimer();
	}
	
}
