/*
 * Fetches screening results for conditions passed in by intent and lists them. onCreate reads the
 * extras, binds the count label and list, then sends one request carrying the level and seven
 * conditions to AssessResultHandler under code 1055. showPlans takes a result list and shows it
 * through a PlanListAdapter keyed by the stage id of the grade. It then writes the count, and when
 * there are zero entries it raises a full-screen notice whose button and background have their own
 * listeners.
 */
package com.zenteza.sesame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenteza.sesame.adapter.PlanListAdapter;
import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;
import com.zenteza.sesame.view.MyListView;

import java.util.List;

public class ZenteZaAssessResultActivity extends BaseActivity {

	Handler handler;
	PlanListAdapter adapter;
	PopupWindow popup;
	
	private String level;
	private String stageNow;
	private String stageTarget;
	private String language;
	private String costLow;
	private String semester;
	private String immigrant;
	private String workVisa;
	
	String grade;
	
	private TextView countView;
	
	private MyListView listView;
	
	public ZenteZaAssessResultActivity() {
		handler = new AssessResultHandler(this);
	}
	
	/**
	 * Each extra is read as a String and is null when absent; grade is used only later, for the
	 * adapter's stage id.
	 */
	private void readExtras(){
		level = getIntent().getStringExtra("level");
		grade = getIntent().getStringExtra("nianji");
		stageNow = getIntent().getStringExtra("stage_now");
		stageTarget = getIntent().getStringExtra("stage_target");
		language = getIntent().getStringExtra("language");
		costLow = getIntent().getStringExtra("cost_low");
		semester = getIntent().getStringExtra("semester");
		immigrant = getIntent().getStringExtra("immigrant");
		workVisa = getIntent().getStringExtra("work_visa");
	}
	
	/**
	 * The keys arrive in the order onCreate passes them: level, current stage, target stage,
	 * language, low cost, semester, immigrant and work visa. They are forwarded in that order.
	 */
	private void requestAssess(Context context, String key0, String key1, String key2, String key3, String key4, String key5, String key6, String key7){
		String userId = PrefsHelper.getString(context, "0", "0");
		String userToken = PrefsHelper.getString(context, "Token", "Token");
		if (CommonUtils.isNetworkReady(context)) {
			showProgress(this, "", getString(R.string.boolean_submit));
			ApiClient.getScreeningConditions(context, userId, userToken, key0, key1, key2, key3, key4, key5, key6, key7, this.handler, 1055);
		}else {
			CommonUtils.showToast(context, CommonUtils.getNetworkUnavailableText(context));
		}
	}
	
	private void initViews() {
		countView = (TextView)findViewById(R.id.assess_plan_count);
		listView = (MyListView)findViewById(R.id.plan_list_view);
		
		listView.setDivider(null);
	}
	
	/**
	 * Reuses the version-dialog layout. tvContent is made visible and then hidden again, so it
	 * ends up gone, leaving the title, the message and the relabelled cancel button.
	 */
	protected void showEmptyPopup(Context context){
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View cPanel = mInflater.inflate(R.layout.dialog_new_version, null);
		
		RelativeLayout blank = (RelativeLayout)cPanel.findViewById(R.id.dialog_new_version);
		
		TextView tvTitle = (TextView)cPanel.findViewById(R.id.dialog_new_tip);
		TextView tvText = (TextView)cPanel.findViewById(R.id.dialog_new_version_or_count);
		TextView tvContent = (TextView)cPanel.findViewById(R.id.dialog_new_version_desc_title);
		
		cPanel.findViewById(R.id.dialog_new_version_desc).setVisibility(View.GONE);
		
		tvContent.setVisibility(View.VISIBLE);
		tvTitle.setText("提示！");
		tvText.setText("Sorry!您当前选择的条件过于简单 ，暂无可供选择的留学规划方案！");
		tvContent.setVisibility(View.GONE);
		
		Button btnConfirm = (Button) cPanel.findViewById(R.id.cb_confirm);
		btnConfirm.setVisibility(View.GONE);
		
		Button btnCancel = (Button) cPanel.findViewById(R.id.bt_cancel);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText("再选一次");
		
		blank.setOnClickListener(new AssessResultDismissListener(this));
		btnCancel.setOnClickListener(new AssessResultConfirmListener(this));
		
		// Built focusable, but the setFocusable(false) call that follows overrides this before the
		// notice is centred on screen.
		popup = new PopupWindow(cPanel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popup.setOutsideTouchable(true);
		popup.setFocusable(false);
		popup.showAtLocation(findViewById(R.id.main_head_layout), Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Each call builds a new adapter and replaces the list's previous one; the adapter also
	 * receives this activity's handler.
	 */
	protected void showPlans(List data){
		adapter = new PlanListAdapter(appContext, CommonUtils.getStageId(grade), this.handler);
		adapter.setItems(data);
		listView.setAdapter(adapter);
		
		// The empty notice does not stop the count from being written, so an empty result still
		// shows 0.
		if (adapter.getCount() == 0) {
			showEmptyPopup(appContext);
		}
		// Appending "" passes text; passing the int alone would pick the setText(int) overload,
		// which treats it as a resource id.
		countView.setText(adapter.getCount()+"");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assess_plan_list);
		initTitleBar(getString(R.string.add_assess));
		
		readExtras();
		initViews();
		
		// Views are bound before the request, so showPlans has its list and label ready when the
		// reply arrives.
		requestAssess(appContext, level, stageNow, stageTarget, language, costLow, semester, immigrant, workVisa);
	}
}
