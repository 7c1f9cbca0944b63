/*
 * Edits the user's nickname. Input is checked for length before an update request goes out with
 * code 1024 to NickNameMessageHandler. The back key goes through handleBack, which asks through a
 * full-screen discard popup before throwing away typed text. A NickNameBackgroundTimerTask runs
 * every 200 ms while the screen is resumed.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.PrefsHelper;
import com.zenteza.sesame.util.CommonUtils;

import java.util.Timer;

@SuppressLint("HandlerLeak") public class ModifyNickNameActivity extends BaseActivity {
	
	EditText nickNameEdit;
	Button saveButton;
	PopupWindow popupWindow;
	
	TextView hintText;
	
	private Timer timer;

	private void initViews() {
		rightButton.setVisibility(View.GONE);
		
		nickNameEdit = (EditText) findViewById(R.id.modify_nick_name_edit_text);
		hintText = (TextView) findViewById(R.id.nick_name_hint_text_view);
		hintText.setHint("好的昵称可以让你的朋友更容易记住你");
		// The stored nickname is only a hint, so the field starts empty. handleBack therefore
		// leaves at once when nothing has been typed.
		nickNameEdit.setHint(PrefsHelper.getString(appContext, "昵称", "昵称"));
		saveButton = (Button) findViewById(R.id.modify_nick_name_save_button);
		saveButton.setBackgroundResource(R.drawable.btn_full_click_selector_zi);
		
		backButton.setOnClickListener(new NickNameBackClickListener(this));
		saveButton.setOnClickListener(new NickNameSaveClickListener(this));
	}
	
	private void startTimer(){
		timer = new Timer();
		// onPause cancels the old timer, and a cancelled Timer cannot be reused, so each resume
		// makes a new one.
		timer.schedule(new NickNameBackgroundTimerTask(this), 0,200);
	}
	
	protected void submitNickName() {
		String nickName = nickNameEdit.getText().toString();
		if(CommonUtils.isNetworkConnected(appContext)){
			// The progress dialog opens before validation, so each failed check below must close
			// it again. Offline, no dialog is opened.
			showProgress(this, "", getString(R.string.on_request_network));
			if(!TextUtils.isEmpty(nickName)) {
				// getDisplayLength must be between 6 and 16 inclusive: 5 and 17 are rejected, 6
				// and 16 pass.
				if(CommonUtils.getDisplayLength(nickName) > 5 && CommonUtils.getDisplayLength(nickName) < 17) {
					// userId is inherited from BaseActivity. The token falls back to the key text
					// "Token" when none is stored.
					ApiClient.updateUserInfo(appContext, userId, "nickName", nickName, 
							PrefsHelper.getString(appContext, "Token", "Token"), handler, 1024);
				} else {
					Toast.makeText(appContext, "昵称为6~16位字符、数字或字母", Toast.LENGTH_SHORT).show();
					dismissDialog(progressDialog);
				}
			} else {
				CommonUtils.showToast(appContext, "昵称不能为空");
				dismissDialog(progressDialog);
			}
		} else {
			CommonUtils.showToast(appContext, CommonUtils.getNetworkUnavailableText(appContext));
		}
	}
	
	@SuppressLint("InflateParams")
	protected void showDiscardDialog(Context context) {
		RelativeLayout dialogLayout;
		TextView detailText, titleText;
		Button discardButton, cancelButton;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.dialog_discard_exit, null);
		detailText = (TextView) popupView.findViewById(R.id.discard_exit_content_text_view);
		titleText = (TextView) popupView.findViewById(R.id.discard_exit_title_text_view);
		titleText.setText("放弃修改");
		detailText.setText("确认放弃?");
		
		discardButton = (Button) popupView.findViewById(R.id.discard_exit_discard_button);
		discardButton.setText("放弃");
		cancelButton = (Button) popupView.findViewById(R.id.discard_exit_modify_button);
		cancelButton.setText("修改");
		dialogLayout = (RelativeLayout) popupView.findViewById(R.id.discard_exit_cancel_relative_layout);
		
		dialogLayout.setOnClickListener(new NickNameDialogCancelClickListener(this));
		cancelButton.setOnClickListener(new NickNameDialogConfirmClickListener(this));
		discardButton.setOnClickListener(new NickNameDialogOkClickListener(this));
		
		// Kept in popupWindow so handleBack can tell whether the popup is showing and dismiss it.
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
		popupWindow.showAtLocation(findViewById(R.id.modify_nick_name_layout), Gravity.CENTER, 0, 0);
	}
	
	protected void handleBack() {
		// An open discard popup is closed. Otherwise non-empty input asks before discarding, and
		// an empty field leaves at once.
		if(popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else if(!TextUtils.isEmpty(nickNameEdit.getText().toString())) {
			showDiscardDialog(appContext);
		} else {
			finishWithAnim();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_nick_name);
		initTitleBar("更改昵称");
		initViews();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back acts and is consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			handleBack();
		}
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		if(timer != null) {
			timer.cancel();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		startTimer();
	}
	
	Handler handler = new NickNameMessageHandler(this);
	
}
