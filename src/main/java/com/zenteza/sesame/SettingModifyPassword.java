/*
 * Two-step password change: the old-password section shows first and the confirm section is
 * hidden, and `ModifyPasswordClickListener` handles the next and submit buttons. While the screen
 * is visible, two 200 ms timers run `PasswordInputCheckTask` and `PasswordConfirmCheckTask`; both
 * start in `onResume` and are cancelled in `onPause`. `submitNewPassword` hashes whatever
 * `oldPassword` holds, so that field must be filled before submit runs. The result comes back
 * tagged 1023 to `ModifyPasswordHandler`.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;
import com.zenteza.sesame.view.PassWordTextView;

import java.util.Timer;

/**
 * 修改密码页面
 */
@SuppressLint("HandlerLeak")
public class SettingModifyPassword extends BaseActivity {

	RelativeLayout oldPwdLayout;
	PassWordTextView oldPwdView;
	Button nextButton;
	RelativeLayout confirmLayout;
	PassWordTextView newPwdView;
	PassWordTextView confirmPwdView;
	Button submitButton;
	String oldPassword;
	String newPassword;
	private String confirmPassword;
	private Timer refreshTimer;
	private Timer timeoutTimer;

	private void initViews() {
		rightButton.setVisibility(View.GONE);
		oldPwdLayout = (RelativeLayout) findViewById(R.id.modify_pwd_old_layout);
		oldPwdView = (PassWordTextView) findViewById(R.id.modify_pwd_old);
		oldPwdView.setText("");
		oldPwdView.setHint("请输入旧密码");
		nextButton = (Button) findViewById(R.id.modify_pwd_next);
		confirmLayout = (RelativeLayout) findViewById(R.id.modify_pwd__confirm_layout);
		newPwdView = (PassWordTextView) findViewById(R.id.modify_pwd_new);
		newPwdView.setText("");
		newPwdView.setHint("请输入新密码");
		confirmPwdView = (PassWordTextView) findViewById(R.id.modify_pwd_confirm);
		confirmPwdView.setText("");
		confirmPwdView.setHint("请再次输入新密码");
		submitButton = (Button) findViewById(R.id.modify_pwd__submit);
		// Initial state is step one: old password visible, new and confirm section hidden.
		oldPwdLayout.setVisibility(View.VISIBLE);
		confirmLayout.setVisibility(View.GONE);
		nextButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		nextButton.setBackgroundResource(R.drawable.sub_nor);
		submitButton.setBackgroundResource(R.drawable.sub_nor);
	}

	/**
	 * Both are created at construction, before `initViews` attaches the listener to the two
	 * buttons.
	 */
	View.OnClickListener clickListener = new ModifyPasswordClickListener(this);
	Handler handler = new ModifyPasswordHandler(this);

	/**
	 * 每隔200毫秒执行一次
	 */
	private void startRefreshTimer() {
		// A new `Timer` is needed on each resume because a cancelled one cannot schedule again.
		refreshTimer = new Timer();
		refreshTimer.schedule(new PasswordInputCheckTask(this), 0, 200);
	}
	
	/**
	 * Runs `PasswordConfirmCheckTask` immediately and then every 200 ms until `onPause` cancels
	 * it; there is no single delayed run.
	 */
	private void startTimeoutTimer() {
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new PasswordConfirmCheckTask(this), 0, 200);
	}

	/**
	 * Checks, in order: network, then new password non-empty and valid, then confirmation
	 * non-empty and valid, then equality. The first failure shows its toast and stops. For
	 * example, two different entries that both pass `isValidUsername` end with the
	 * `modify_pwd_not_match` toast. On success, both old and new passwords are sent as MD5 hashes
	 * with the stored token.
	 */
	protected void submitNewPassword() {
		newPassword = newPwdView.getText().toString();
		confirmPassword = confirmPwdView.getText().toString();
		if (CommonUtils.isNetworkConnected(appContext)) {
			if (!TextUtils.isEmpty(newPassword)) {
				if (CommonUtils.isValidUsername(newPassword)) {
					if (!TextUtils.isEmpty(confirmPassword)) {
						if (CommonUtils.isValidUsername(confirmPassword)) {
							if (newPassword.equals(confirmPassword)) {
								showProgress(
										SettingModifyPassword.this,
										"",
										getString(R.string.msg_waiting));
								ApiClient.changePassword(
										appContext,
										userId,
										CommonUtils.md5(oldPassword),
										CommonUtils.md5(newPassword),
										PrefsHelper.getString(appContext,
												"Token", "Token"),
										handler, 1023);
							} else {
								CommonUtils.showToast(appContext,
										getString(R.string.modify_pwd_not_match));
							}
						} else {
							CommonUtils.showToast(appContext,
									getString(R.string.toast_error_password));
						}
					} else {
						CommonUtils.showToast(appContext,
								getString(R.string.modify_pwd_confirm_hint));
					}
				} else {
					CommonUtils.showToast(appContext,
							getString(R.string.toast_error_password));
				}
			} else {
				CommonUtils.showToast(appContext,
						getString(R.string.modify_pwd_new_hint));
			}
		} else {
			CommonUtils.showToast(appContext,
					CommonUtils.getNetworkUnavailableText(appContext));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		initTitleBar(getString(R.string.title_setting_modify_pwd));
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both timers are cancelled here and recreated in `onResume`, so no check task runs while
		// the screen is paused.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		startRefreshTimer();
		startTimeoutTimer();
	}

}
