/*
 * Runs the smart-planning home screen. showPlanPopup drops a twenty-button popup under the top
 * row, and showListPopup drops a list popup under the bottom row; both are built anew on each call
 * and kept in fields so they can be dismissed later. selectPlan shows the chosen text, derives
 * planCode from it and closes the plan popup. While the screen is resumed, a Timer runs
 * RefreshTimerTask every 200 ms. The click, item-click, handler and task objects each receive this
 * activity. Back must be pressed twice within 2000 ms to leave.
 */
package com.zenteza.sesame;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenteza.sesame.adapter.StringListAdapter;
import com.zenteza.sesame.util.CommonUtils;

import java.util.Timer;

/**
 * 自动规划首页
 * 
 */
public class AutoPlanActivty extends BaseActivity {

	/**
	 * Replaced by a new Timer on each onResume and cancelled in onPause. A cancelled
	 * java.util.Timer cannot take new tasks, so it is never restarted.
	 */
	Timer refreshTimer;
	/**
	 * Overwritten by every showPlanPopup call, so dismissPlanPopup only reaches the most recent
	 * window.
	 */
	PopupWindow planPopup;  //自动规划弹出框
	/**
	 * Null until showListPopup first runs; dismissListPopup checks for that.
	 */
	PopupWindow listPopup;
	
	private LinearLayout topLayout;
	private LinearLayout bottomLayout;
	TextView planText;
	TextView stateText;
	Button confirmButton;
	/**
	 * Stays null until selectPlan runs. After that it holds CommonUtils.getStageId of the text
	 * shown in planText.
	 */
	String planCode = null; //规划的代码
	String pendingValue = null;
	Handler refreshHandler= new AutoPlanHandler(this);
	
	View.OnClickListener clickListener=new AutoPlanClickListener(this);

	protected String titleText = null;

	/**
	 * One instance is shared by every list popup; showListPopup attaches it to each newly inflated
	 * ListView.
	 */
	AdapterView.OnItemClickListener itemClickListener = new DropdownItemClickListener(
			this);
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * toast.
	 */
	private long lastBackPressTime = 0;
	
	
	
	/**
	 * Must run after setContentView, so the ids resolve, and after initTitleBar, which assigns
	 * backButton; called earlier, backButton is still null.
	 */
	private void initViews() {
		backButton.setVisibility(View.GONE);
		topLayout = (LinearLayout) findViewById(R.id.autoPlanTopLayout);
		bottomLayout = (LinearLayout) findViewById(R.id.autoPlanBottomLayout);
		planText = (TextView) findViewById(R.id.autoPlanNameText);
		stateText = (TextView) findViewById(R.id.autoPlanHintText);
		confirmButton = (Button) findViewById(R.id.autoPlanSubmitButton);
		confirmButton.setBackgroundResource(R.drawable.save_src);
		confirmButton.setOnClickListener(clickListener);
		topLayout.setOnClickListener(clickListener);
		bottomLayout.setOnClickListener(clickListener);
		
	}

	/**
	 * Delay 0 means the first run is immediate, then every 200 ms. The task runs on the Timer's
	 * own background thread, not the UI thread.
	 */
	private void startRefreshTimer() {
		refreshTimer = new Timer();
		refreshTimer.schedule(new RefreshTimerTask(this), 0, 200);
	}

	/**
	 * Does nothing if no list popup has been shown yet.
	 */
	protected void dismissListPopup() {
		if (listPopup != null) {
			listPopup.dismiss();
		}
	}
	
	/**
	 * 显示规划弹出框
	 * @param context
	 */
	protected void showPlanPopup(Context context) {
		View popupView = LayoutInflater.from(context).inflate(R.layout.auto_plan_pop, null);
		
		LinearLayout dismissLayout = (LinearLayout) popupView.findViewById(R.id.autoPlanPopupLayout01);
		Button button0 = (Button) popupView.findViewById(R.id.autoPlanPop00);
		Button button1 = (Button) popupView.findViewById(R.id.autoPlanPop01);
		Button button2 = (Button) popupView.findViewById(R.id.autoPlanPop02);
		Button button3 = (Button) popupView.findViewById(R.id.autoPlanPop03);
		Button button4 = (Button) popupView.findViewById(R.id.autoPlanPop04);
		Button button5 = (Button) popupView.findViewById(R.id.autoPlanPop05);
		Button button6 = (Button) popupView.findViewById(R.id.autoPlanPop06);
		Button button7 = (Button) popupView.findViewById(R.id.autoPlanPop07);
		Button button8 = (Button) popupView.findViewById(R.id.autoPlanPop08);
		Button button9 = (Button) popupView.findViewById(R.id.autoPlanPop09);
		Button button10 = (Button) popupView.findViewById(R.id.autoPlanPop10);
		Button button11 = (Button) popupView.findViewById(R.id.autoPlanPop11);
		Button button12 = (Button) popupView.findViewById(R.id.autoPlanPop12);
		Button button13 = (Button) popupView.findViewById(R.id.autoPlanPop13);
		Button button14 = (Button) popupView.findViewById(R.id.autoPlanPop14);
		Button button15 = (Button) popupView.findViewById(R.id.autoPlanPop15);
		Button button16 = (Button) popupView.findViewById(R.id.autoPlanPop16);
		Button button17 = (Button) popupView.findViewById(R.id.autoPlanPop17);
		Button button18 = (Button) popupView.findViewById(R.id.autoPlanPop18);
		Button button19 = (Button) popupView.findViewById(R.id.autoPlanPop19);
		
		// The popup's background layout gets its own listener. Each of the twenty buttons gets a
		// separate listener object that receives both this activity and that button.
		dismissLayout.setOnClickListener(new SubmitClickListener(this));
		button0.setOnClickListener(new SubjectSelectListener(this,button0));
		button1.setOnClickListener(new TypeSelectListener(this,button1));
		button2.setOnClickListener(new StatusSelectListener(this,button2));
		button3.setOnClickListener(new AutoPlanButtonClickListener(this,button3));
		button4.setOnClickListener(new AutoPlanOptionClickListener(this,button4));
		button5.setOnClickListener(new AutoPlanButtonListener(this,button5));
		button6.setOnClickListener(new AutoPlanButtonClickListener2(this,button6));
		button7.setOnClickListener(new AutoPlanButtonClickListener3(this,button7));
		button8.setOnClickListener(new AutoPlanOptionClickListener2(this,button8));
		button9.setOnClickListener(new AutoPlanOptionClickListener22(this,button9));
		button10.setOnClickListener(new AutoPlanOptionClickListener3(this,button10));
		button11.setOnClickListener(new AutoPlanOptionClickListener4(this,button11));
		button12.setOnClickListener(new AutoPlanOptionClickListener5(this,button12));
		button13.setOnClickListener(new AutoPlanOptionClickListener6(this,button13));
		button14.setOnClickListener(new AutoPlanOptionClickListener7(this,button14));
		button15.setOnClickListener(new GradeSelectListener(this,button15));
		button16.setOnClickListener(new CountrySelectListener(this,button16));
		button17.setOnClickListener(new LevelSelectListener(this,button17));
		button18.setOnClickListener(new IntentSelectListener(this,button18));
		button19.setOnClickListener(new ReadingSelectListener(this,button19));
		
		// With a background drawable set, outside touches and back can dismiss the popup, in line
		// with setOutsideTouchable below.
		ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.pop_bg));
		// Full width, height wrapping its content, focusable, so it takes key and touch input
		// while shown.
		planPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		planPopup.setTouchable(true);
		planPopup.setFocusable(true);
		planPopup.setBackgroundDrawable(cd);
		planPopup.setOutsideTouchable(true);
		// Anchored directly under topLayout with no offset. A popup from an earlier call is not
		// dismissed here.
		planPopup.showAsDropDown(topLayout, 0, 0);
	}
	
	protected void showListPopup(Context context, StringListAdapter adapter) {
		View popupView = LayoutInflater.from(context).inflate(
				R.layout.dropdown_dialog, null);
		ListView listView = (ListView) popupView
				.findViewById(R.id.dropdownDialogList);
		// Null removes the separator lines between rows.
		listView.setDivider(null);

		LinearLayout layout = (LinearLayout) popupView
				.findViewById(R.id.dropdownLinearLayout);
		LinearLayout footerLayout = (LinearLayout) popupView
				.findViewById(R.id.dropdownFooterContainer);

		// Tapping the layout and tapping the footer go to two different listener objects.
		layout.setOnClickListener(new DismissDialogListener(this));
		footerLayout.setOnClickListener(new CancelDialogListener(this));

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.pop_bg));
		listPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		listPopup.setTouchable(true);
		listPopup.setFocusable(true);
		listPopup.setBackgroundDrawable(cd);
		listPopup.setOutsideTouchable(true);
		// Anchored directly under bottomLayout, so it opens below the bottom row rather than the
		// top one.
		listPopup.showAsDropDown(bottomLayout, 0, 0);
	}

	/**
	 * Called with the chosen text. It sets planText first, so planCode always matches what is
	 * displayed, and then closes the plan popup.
	 */
	protected void selectPlan(String text) {
		planText.setText(text);
		planCode = CommonUtils.getStageId(text);
		dismissPlanPopup();
	}

	protected void dismissPlanPopup() {
		if (planPopup != null) {
			planPopup.dismiss();
		}
	}
	
	/**
	 * Overrides BaseActivity, which finishes on back. Here two back presses within 2000 ms are
	 * needed to leave. Only back is consumed; other keys, such as volume, go on to the system.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: lastBackPressTime is 0 and back is pressed at 10000 ms. 10000 > 2000, so
			// the toast shows and 10000 is stored. A press at 11500 gives 1500, which exits. A
			// press at 12500 instead gives 2500 and shows the toast again. A gap of exactly 2000
			// counts as the second press.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing WelcomeActivity in
				// the task. The EXIT extra is passed along to it. This method does not call finish
				// itself.
				Intent intent = new Intent(this, WelcomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the layout must exist before initTitleBar and initViews look up views.
		setContentView(R.layout.auto_plan);
		this.initTitleBar("智能规划");
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// cancel stops further runs; a run already in progress completes.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the cancel in onPause, so at most one refresh timer is active at a time.
		startRefreshTimer();
	}


}
