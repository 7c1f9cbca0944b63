/*
 * Edits the user's real name, using the same layout and view ids as the nickname editor. Input
 * with a display length of 4 to 16 is sent as a realName update with code 1030 to
 * RealNameMessageHandler; other input only shows a toast. The back key goes through handleBack and
 * a discard popup. A RealNameBackgroundTimerTask runs every 200 ms while the screen is resumed.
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

@SuppressLint("HandlerLeak") public class ModifyRealNameActivity extends BaseActivity {
	
	EditText realNameEdit;
	Button saveButton;
	PopupWindow popupWindow;
	
	private Timer timer;

	private void initViews() {
		rightButton.setVisibility(View.GONE);
		
		// These ids belong to activity_modify_nick_name, the layout onCreate sets for this screen.
		realNameEdit = (EditText) findViewById(R.id.modify_nick_name_edit_text);
		// The stored real name is only a hint, so the field starts empty and untouched input
		// leaves without the discard popup.
		realNameEdit.setHint(PrefsHelper.getString(appContext, "真实姓名", "真实姓名"));
		saveButton = (Button) findViewById(R.id.modify_nick_name_save_button);
		
		backButton.setOnClickListener(new RealNameBackClickListener(this));
		saveButton.setOnClickListener(new RealNameSaveClickListener(this));
	}
	
	private void startTimer(){
		timer = new Timer();
		// onPause cancels this timer, and a cancelled Timer cannot be rescheduled, so each resume
		// creates a new one.
		timer.schedule(new RealNameBackgroundTimerTask(this), 0,200);
	}
	
	protected void submitRealName() {
		String realName = realNameEdit.getText().toString();
		// Only the input is checked here. No progress dialog opens, so a failed check just shows a
		// toast.
		if(!TextUtils.isEmpty(realName)) {
			// Both bounds are exclusive: a display length of 3 or 17 is rejected, and 4 through 16
			// is sent.
			if(CommonUtils.getDisplayLength(realName) > 3 && CommonUtils.getDisplayLength(realName) < 17) {
				ApiClient.updateUserInfo(appContext, userId, "realName", realName, 
						PrefsHelper.getString(appContext, "Token", "Token"), handler, 1030);
			} else {
				Toast.makeText(appContext, "名字为4~16位字符、数字或字母", Toast.LENGTH_SHORT).show();
			}
		} else {
			CommonUtils.showToast(appContext, "名字不能为空");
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
		
		dialogLayout.setOnClickListener(new RealNameDialogCancelClickListener(this));
		cancelButton.setOnClickListener(new RealNameDialogConfirmClickListener(this));
		discardButton.setOnClickListener(new RealNameDialogOkClickListener(this));
		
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
		} else if(!TextUtils.isEmpty(realNameEdit.getText().toString())) {
			showDiscardDialog(appContext);
		} else {
			finishWithAnim();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_nick_name);
		initTitleBar("修改名字");
		initViews();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back only, which triggers the discard check.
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
	
	Handler handler = new RealNameMessageHandler(this);
	
}
