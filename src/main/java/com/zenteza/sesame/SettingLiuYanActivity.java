/*
 * Feedback screen: the user types a message that `LeaveMessageSubmitClickListener` submits through
 * `sendMessage`. `sendMessage` checks the network, shows a progress dialog and posts the text to
 * the server. The reply comes back tagged 1008 to `LiuYanHandler`. While the screen is visible, a
 * 200 ms timer runs `LeaveMessageTimerTask`: it is started in `onResume` and cancelled in
 * `onPause`.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.Timer;

/**
 * 意见建议
 */
public class SettingLiuYanActivity extends BaseActivity {

	EditText messageEdit;
	Button sendButton;
	private Timer timer;

	private void initViews() {
		rightButton.setVisibility(View.GONE);
		messageEdit = (EditText) findViewById(R.id.liuyan_edit);
		sendButton = (Button) findViewById(R.id.liuyan_submit);
		sendButton.setBackgroundResource(R.drawable.sub_nor);
		sendButton.setOnClickListener(new LeaveMessageSubmitClickListener(this));
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new LiuYanHandler(this);

	/**
	 * A new `Timer` is created on every resume because a cancelled `java.util.Timer` cannot
	 * schedule tasks again.
	 */
	private void startTimer() {
		timer = new Timer();
		timer.schedule(new LeaveMessageTimerTask(this), 0, 200);
	}

	/**
	 * Without a network connection it only shows a toast: no progress dialog, no request.
	 * Otherwise it sends `userId`, the stored "Token" (which falls back to the string "Token") and
	 * the message text.
	 */
	protected void sendMessage(String message) {
		if (CommonUtils.isNetworkConnected(appContext)) {
			showProgress(
					SettingLiuYanActivity.this,
					"",
					getString(R.string.msg_waiting));
			ApiClient
					.sendFeedback(
							appContext,
							userId,
							PrefsHelper.getString(appContext,
									"Token", "Token"), message,
							handler,
							1008);
		} else {
			CommonUtils.showToast(appContext,
					CommonUtils.getNetworkUnavailableText(appContext));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initTitleBar(getString(R.string.title_setting_liuyan));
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
