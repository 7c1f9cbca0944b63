/*
 * Runs the login screen: every clickable view shares one LoginClickListener, the account field is
 * watched by LoginPhoneTextWatcher, and login requests go out with code 1001 so their replies
 * reach LoginHandler. A LoginTimerTask runs every 200 ms while the screen is in the foreground;
 * onResume starts it and onPause stops it. Back must be pressed twice within two seconds to leave,
 * and leaving goes through WelcomeActivity with an exit flag.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.view.PassWordTextView;

import java.util.Timer;

@SuppressLint({ "HandlerLeak", "ResourceAsColor" }) public class LoginActivity extends BaseActivity {
	
	// These views have package access, so any class in com.zenteza.sesame that holds this activity
	// can read them.
	PassWordTextView passwordView;
	EditText accountEdit;
	Button loginButton;
	ImageButton clearButton;
	
	private TextView registerText, forgetText, tipText;
	private Timer timer;
	
	String savedAccount;
	static String TAG = "LoginActivity";
	
	@SuppressLint("ResourceAsColor")
	private void initViews(){
		// backButton and rightButton are inherited from BaseActivity; onCreate calls initTitleBar
		// before this method.
		backButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getString(R.string.register));
        registerText = (TextView) findViewById(R.id.register_textview);
        forgetText = (TextView) findViewById(R.id.forget_textview);
        tipText = (TextView) findViewById(R.id.textView6);
        loginButton = (Button) findViewById(R.id.login_button);
        accountEdit = (EditText) findViewById(R.id.phone_numbEdit);
        passwordView = (PassWordTextView) findViewById(R.id.password_EditText);
        passwordView.setText("");
        passwordView.setHint("请输入6-16位密码");
        clearButton = (ImageButton) findViewById(R.id.login_image_button);
        
        loginButton.setBackgroundResource(R.drawable.btn_full_click_selector_zi);
        tipText.setOnClickListener(clickListener);  
        clearButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        registerText.setOnClickListener(clickListener);
        forgetText.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        accountEdit.addTextChangedListener(new LoginPhoneTextWatcher(this));
	}
	
	private void startTimer(){
		// A new Timer is made on each resume because onPause cancels the old one, and a cancelled
		// Timer cannot be scheduled again. With delay 0 the task runs at once, then every 200 ms.
		timer = new Timer();
		timer.schedule(new LoginTimerTask(this), 0, 200);
	}
	
	/** 登录 */
	protected void login(Context context, String phone, String pwd, String regiKey){
		// Offline, only a toast is shown and no progress dialog opens. Online, the progress dialog
		// opens before the request is sent with this activity's handler and code 1001.
		if(CommonUtils.isNetworkConnected(appContext)){
			showProgress(this, "", getString(R.string.on_request_network));
			ApiClient.login(appContext, phone, pwd, regiKey, handler, 1001);
		} else {
			CommonUtils.showToast(appContext, getString(R.string.no_network));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initTitleBar(getString(R.string.title_login));
        initViews();
	}
	
	// Field initializers run before onCreate, so handler and clickListener already exist when
	// initViews registers clickListener.
	Handler handler = new LoginHandler(this);
	
	View.OnClickListener clickListener = new LoginClickListener(this);
	
	private long lastBackPressTime = 0;
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// lastBackPressTime starts at 0, so the first press always takes this branch. Example:
			// two presses 1500 ms apart exit; presses 2500 ms apart show the toast again and
			// restart the two-second window.
			if(System.currentTimeMillis() - lastBackPressTime > 2000L) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Intent i = new Intent(this, WelcomeActivity.class);
				// With CLEAR_TOP, a WelcomeActivity already in the task is brought forward and the
				// activities above it are closed. It receives the EXIT extra.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("EXIT", true);
				startActivity(i);
				LoginActivity.this.finish();
			}
		}
        // Consumes back, so the default back behaviour never runs on this screen; other keys go on.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling stops the 200 ms task while the screen is hidden; onResume then builds a
		// fresh timer.
		if(timer != null){
			timer.cancel();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		startTimer();
	}
	
}
