/*
 * Shows the study-planning list with two filter bars, one for grade and one for country, each of
 * which opens a drop-down popup. onCreateView inflates the layout and wires the views. onResume
 * restores the saved grade and country into the filter labels and asks ApiClient for the plan
 * list, passing handler, a GuiHuaHandler bound to this fragment. When the user taps a grade,
 * submitSelection converts that label and the current country into ids and sends them, together
 * with the stored user id and token, while a progress dialog is shown. The listener classes
 * receive this fragment and call back into its package-visible fields and methods, so those
 * members form the interface they share.
 */
package com.zenteza.sesame.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenteza.sesame.R;
import com.zenteza.sesame.adapter.ZenteZaEntityAdapter;
import com.zenteza.sesame.adapter.SelectableStringAdapter;
import com.zenteza.sesame.app.AppData;
import com.zenteza.sesame.entity.ZenteZaParentEntity;
import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

public class GuiHuaFragment extends Fragment {

	Context context;

	private TextView tvTitle;
	private Button btnFirst, btnSecond;

	private TextView tvGrade, tvCountry;

	private LinearLayout layoutGrade, layoutCountry;
	private LinearLayout layoutFilter;
	private ImageView ivArrowGrade, ivArrowCountry;
	private TextView tvGradeLabel, tvCountryLabel;
	/** 加载framgent的listview */
	private ListView listView;
	/** listview的适配器 */
	private ZenteZaEntityAdapter adapter;
	ProgressDialog progressDialog;

	View rootView;
	public String userId;
	PopupWindow noPlanPopup, gradePopup, countryPopup;

	/**
	 * Ids produced by CommonUtils.getStageId and getRegionId for the most recent submission.
	 */
	private String encodedGrade = null;
	String encodedCountry = null;
	/**
	 * Current filter labels, loaded from preferences by loadSavedLocation. submitSelection reads
	 * country from here.
	 */
	String grade, country;
	/**
	 * Starts true, so every onResume reloads until something sets it to false.
	 */
	boolean needRefresh = true;
	boolean isLoading = false;
	boolean hasError = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new GuiHuaHandler(this);

	final void loadSavedLocation() {
		// Both values are read from preferences and assigned to the fields even when the labels
		// below are left untouched.
		grade = PrefsHelper.getString(context, "初一", "初一");
		country = PrefsHelper.getString(context, "美国", "美国");
		// 加载上次选择的年级和国家
		if (!grade.equals("-1") && !country.equals("-1")) {
			tvGrade.setText(grade);
			tvCountry.setText(country);
		}
	}

	/**
	 * 页面控件初始化
	 */
	private void initViews() {
		// 标题栏控件
		btnFirst = (Button) rootView.findViewById(R.id.btn_first);
		// INVISIBLE rather than GONE, so the buttons still take up their space and the title stays
		// where it is.
		btnFirst.setVisibility(View.INVISIBLE);
		btnSecond = (Button) rootView.findViewById(R.id.btn_second);
		btnSecond.setVisibility(View.INVISIBLE);
		tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
		// 初始化顶部两个过滤的textview
		tvGrade = (TextView) rootView.findViewById(R.id.tv_grade);
		tvCountry = (TextView) rootView.findViewById(R.id.tv_country);
		// 设置标题栏显示标题
		tvTitle.setText(this.getString(R.string.heading_tab_planning));
		layoutGrade = (LinearLayout) rootView.findViewById(R.id.layout_grade);
		layoutCountry = (LinearLayout) rootView
				.findViewById(R.id.layout_country);
		layoutFilter = (LinearLayout) rootView.findViewById(R.id.layout_filter);
		tvGradeLabel = (TextView) rootView.findViewById(R.id.tv_grade_label);
		tvCountryLabel = (TextView) rootView
				.findViewById(R.id.tv_country_label);
		ivArrowGrade = (ImageView) rootView.findViewById(R.id.iv_arrow_grade);
		ivArrowCountry = (ImageView) rootView
				.findViewById(R.id.iv_arrow_country);
		ivArrowGrade.setBackgroundResource(R.drawable.filter_arrow_base);
		ivArrowCountry.setBackgroundResource(R.drawable.filter_arrow_base);

		// ==框架listview控件
		listView = (ListView) rootView.findViewById(R.id.lv_planninglist);
		listView.setDivider(null);
		adapter = new ZenteZaEntityAdapter(context);
		// The adapter starts empty; updateAdapter fills it later through setItems.
		listView.setAdapter(adapter);
		// 城市标识
		userId = PrefsHelper.getString(context, "0", "0");

		// listener
		layoutGrade.setOnClickListener(clickListener);
		layoutCountry.setOnClickListener(clickListener);
		// The listener fields are initialized when the fragment is constructed, so they are ready
		// here.
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 获取规划列表
	 */
	final void requestPlanList() {
		// Without a connection only a toast is shown, and no retry is scheduled. The user id and
		// token are read fresh from preferences on each call rather than taken from userId.
		if (CommonUtils.isNetworkConnected(context)) {
			ApiClient.getPlanList(context,
					PrefsHelper.getString(context, "0", "0"),
					PrefsHelper.getString(context, "Token", "Token"), handler,
					1014);
		} else {
			CommonUtils.showToast(context,
					getString(R.string.alert_msg_no_network));
		}
	}

	/**
	 * 国家popwind消失
	 */
	protected void dismissCountryPopup() {
		if (countryPopup != null) {
			countryPopup.dismiss();
		}
	}

	/**
	 * 年级popwind消失
	 */
	protected void dismissGradePopup() {
		if (gradePopup != null) {
			gradePopup.dismiss();
		}
	}

	/**
	 * 在这里进行初始化工作(一般包含设置各view的引用\监听事件等)
	 * 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = this.getActivity();
		// Inflated with a null parent, so layout parameters in the root of the XML are not applied
		// against container.
		rootView = inflater.inflate(R.layout.guihuafragment, null);
		CommonUtils.logDebug("GuiHuaFragment", "GuiHuaFragment-onCreateView");
		initViews();

		return rootView;
	}

	public void reload() {

		// Unlike onResume, this does not reload the saved grade and country first.
		CommonUtils.logDebug("GuiHuaFragment", "GuiHua_reflash方法被执行了 ");

		requestPlanList();
	}

	/**
	 * 
	 * dismiss dialog.
	 * 
	 * @param dialog
	 */
	public void dismissDialog(ProgressDialog dialog) {
		// A null dialog is ignored, so this can be called before any dialog exists.
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * 显示暂无规划方案提示
	 * 
	 * @param context
	 */
	protected void showNoPlanPopup(Context context) {
		RelativeLayout layout_root;
		LayoutInflater inflaterDl = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflaterDl.inflate(
				R.layout.dialog_progressbar, null);
		TextView titletext, messagetext, tv_layout_action;
		String message;
		Button live8, answertelephone;
		titletext = (TextView) layout
				.findViewById(R.id.alert_title);
		messagetext = (TextView) layout
				.findViewById(R.id.alert_message);
		tv_layout_action = (TextView) layout
				.findViewById(R.id.tv_layout_action);
		// The same dialog layout is repurposed: the image row is hidden and the action text is
		// shown instead.
		layout.findViewById(R.id.layout_iv_message).setVisibility(View.GONE);
		tv_layout_action.setVisibility(View.VISIBLE);
		titletext.setText("提示！");

		message = "Sorry!您当前选择的就读年级和留学国家 ，暂无可供选择的留学规划方案！";
		messagetext.setText(message);
		tv_layout_action
				.setText("您可以点击屏幕其它地方取消当前窗口重新选择，或直接点击人工规划，留学监理师将免费为您提供一对一个人情况分析！");
		live8 = (Button) layout.findViewById(R.id.alert_live8);
		live8.setText("人工规划");
		answertelephone = (Button) layout
				.findViewById(R.id.alert_answertelephone);
		// Hiding the second button leaves "人工规划" as the only button on screen, although a listener
		// is still attached to the hidden one below.
		answertelephone.setVisibility(View.GONE);
		layout_root = (RelativeLayout) layout
				.findViewById(R.id.layout_progressdialog);
		layout_root.setOnClickListener(new GuiHuaDismissClickListener(this));

		answertelephone.setOnClickListener(new GuiHuaCancelClickListener(this));
		live8.setOnClickListener(new GuiHuaLive8ClickListener(this));
		// The popup fills the whole screen, so a tap outside the message box lands on layout_root
		// and is handled by GuiHuaDismissClickListener.
		noPlanPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// 设置允许在外点击消失
		noPlanPopup.setOutsideTouchable(true);
		// The constructor made the popup focusable, but this call runs later and its value of
		// false is the one that applies.
		noPlanPopup.setFocusable(false);
		// The popup is anchored to a view of the host activity, so the fragment must be attached
		// and the activity layout must contain MainScreen_Layout_Root. Each call builds a new
		// popup and replaces the reference in noPlanPopup.
		noPlanPopup.showAtLocation(
				GuiHuaFragment.this.getActivity().findViewById(
						R.id.MainScreen_Layout_Root), Gravity.CENTER, 0, 0);

	}

	/**
	 * 
	 * 显示加载数据框
	 * 
	 * @param context
	 * @param title
	 * @param message
	 */
	public void showProgressDialog(Context context, String title, String message) {
		// The dialog is built on the first call. After that, the title and message are updated
		// only while the dialog is showing; if it exists but is hidden, show() brings it back with
		// its earlier text.
		if (progressDialog == null)
			progressDialog = ProgressDialog.show(context, title, message, true,
					true);
		else if (progressDialog.isShowing()) {
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	protected void submitPlanRequest(Context context, String userId,
			String grade, String country, String token) {
		// This uses isNetworkReady, while requestPlanList checks isNetworkConnected.
		if (CommonUtils.isNetworkReady(context)) {
			// The progress dialog goes up before the request is sent, so it covers the wait for
			// the response that comes back on handler.
			showProgressDialog(context, "", getString(R.string.waiting));
			ApiClient.setCountryAndStage(context, userId, grade, country, token, handler, 1048);
		} else {
			CommonUtils.showToast(context, CommonUtils.getNetworkUnavailableText(context));
		}
	}

	protected void updateAdapter(ZenteZaParentEntity site) {
		// The adapter attached to listView is the one created in initViews; one built on this
		// branch is not given to the list here.
		if (adapter == null) {
			adapter = new ZenteZaEntityAdapter(context);
		}
		adapter.setItems(site.getItems());
	}

	/**
	 * 选择年级后提交规划请求
	 * 
	 * @param name
	 */
	protected void submitSelection(String name) {

		// name is the label of the tapped grade button, while the country comes from the country
		// field. For example, tapping "初二" with country "美国" sends getStageId("初二") and
		// getRegionId("美国"). The grade field itself is not changed here.
		encodedGrade = CommonUtils.getStageId(name);
		encodedCountry = CommonUtils.getRegionId(country);
		// The popup closes before the request, so the progress dialog is not hidden behind it.
		dismissGradePopup();
		submitPlanRequest(context,
				PrefsHelper.getString(context, "0", "0"), encodedGrade,
				encodedCountry,
				PrefsHelper.getString(context, "Token", "Token"));

	}

	/**
	 * 设置就读年级更换颜色宝红色
	 * 
	 * @param isSelected
	 */
	public void setGradeSelected(boolean isSelected) {
		if (isSelected) {
			// Active state uses the red 0xdf3d3e with the active arrow; the inactive state returns
			// to the dark grey 0x333333 with the base arrow.
			tvGradeLabel.setTextColor(Color.rgb(0xdf, 0x3d, 0x3e));
			ivArrowGrade.setImageResource(R.drawable.filter_arrow_active);
		} else {
			tvGradeLabel.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			ivArrowGrade.setImageResource(R.drawable.filter_arrow_base);
		}
	}

	/**
	 * 显示年级的popwind
	 * 
	 * @param grade
	 */
	protected void showGradePopup(String grade) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View gradeView = inflater.inflate(R.layout.grade_layout, null);

		LinearLayout layoutGradeList = (LinearLayout) gradeView
				.findViewById(R.id.layout_grade_list);
		Button btnGrade1 = (Button) gradeView.findViewById(R.id.grade1);
		Button btnGrade2 = (Button) gradeView.findViewById(R.id.grade2);
		Button btnGrade3 = (Button) gradeView.findViewById(R.id.grade3);
		Button btnGrade4 = (Button) gradeView.findViewById(R.id.grade4);
		Button btnGrade5 = (Button) gradeView.findViewById(R.id.grade5);
		Button btnGrade6 = (Button) gradeView.findViewById(R.id.grade6);
		Button btnGrade7 = (Button) gradeView.findViewById(R.id.grade7);
		Button btnGrade8 = (Button) gradeView.findViewById(R.id.grade8);
		Button btnGrade9 = (Button) gradeView.findViewById(R.id.grade9);
		Button btnGrade10 = (Button) gradeView.findViewById(R.id.grade10);
		Button btnGrade11 = (Button) gradeView.findViewById(R.id.grade11);
		Button btnGrade12 = (Button) gradeView.findViewById(R.id.grade12);
		Button btnGrade13 = (Button) gradeView.findViewById(R.id.grade13);
		Button btnGrade14 = (Button) gradeView.findViewById(R.id.grade14);
		Button btnGrade15 = (Button) gradeView.findViewById(R.id.grade15);
		Button btnGrade16 = (Button) gradeView.findViewById(R.id.grade16);
		Button btnGrade17 = (Button) gradeView.findViewById(R.id.grade17);
		Button btnGrade18 = (Button) gradeView.findViewById(R.id.grade18);
		Button btnGrade19 = (Button) gradeView.findViewById(R.id.grade19);
		Button btnGrade20 = (Button) gradeView.findViewById(R.id.grade20);
		// 选中当前年级对应的按钮
		if (btnGrade1.getText().toString().equals(grade)) {
			btnGrade1.setSelected(true);
		} else if (btnGrade2.getText().toString().equals(grade)) {
			btnGrade2.setSelected(true);
		} else if (btnGrade3.getText().toString().equals(grade)) {
			btnGrade3.setSelected(true);
		} else if (btnGrade4.getText().toString().equals(grade)) {
			btnGrade4.setSelected(true);
		} else if (btnGrade5.getText().toString().equals(grade)) {
			btnGrade5.setSelected(true);
		} else if (btnGrade6.getText().toString().equals(grade)) {
			btnGrade6.setSelected(true);
		} else if (btnGrade7.getText().toString().equals(grade)) {
			btnGrade7.setSelected(true);
		} else if (btnGrade8.getText().toString().equals(grade)) {
			btnGrade8.setSelected(true);
		} else if (btnGrade9.getText().toString().equals(grade)) {
			btnGrade9.setSelected(true);
		} else if (btnGrade10.getText().toString().equals(grade)) {
			btnGrade10.setSelected(true);
		} else if (btnGrade11.getText().toString().equals(grade)) {
			btnGrade11.setSelected(true);
		} else if (btnGrade12.getText().toString().equals(grade)) {
			btnGrade12.setSelected(true);
		} else if (btnGrade13.getText().toString().equals(grade)) {
			btnGrade13.setSelected(true);
		} else if (btnGrade14.getText().toString().equals(grade)) {
			btnGrade14.setSelected(true);
		} else if (btnGrade15.getText().toString().equals(grade)) {
			btnGrade15.setSelected(true);
		} else if (btnGrade16.getText().toString().equals(grade)) {
			btnGrade16.setSelected(true);
		} else if (btnGrade17.getText().toString().equals(grade)) {
			btnGrade17.setSelected(true);
		} else if (btnGrade18.getText().toString().equals(grade)) {
			btnGrade18.setSelected(true);
		} else if (btnGrade19.getText().toString().equals(grade)) {
			btnGrade19.setSelected(true);
		} else if (btnGrade20.getText().toString().equals(grade)) {
			btnGrade20.setSelected(true);
		}
		// Taps on the list container that miss every button go to GuiHuaActionClickListener.
		layoutGradeList.setOnClickListener(new GuiHuaActionClickListener(this));
		// From btnGrade3 on, the buttons share GuiHuaPresetClickListener with btnGrade1, so each
		// submits its own label as the grade. Keep every button paired with a preset listener
		// when adding or removing a grade.
		btnGrade1.setOnClickListener(new GuiHuaPresetClickListener(this,
				btnGrade1));
		// Only the second button uses GuiHuaPresetClickListener2.
		btnGrade2.setOnClickListener(new GuiHuaPresetClickListener2(this,
				btnGrade2));

		btnGrade3.setOnClickListener(new GuiHuaPresetClickListener(this, btnGrade3));
		btnGrade4.setOnClickListener(new GuiHuaPresetClickListener(this, btnGrade4));
		btnGrade5.setOnClickListener(new GuiHuaPresetClickListener(this, btnGrade5));
		btnGrade6.setOnClickListener(new GuiHuaPresetClickListener(this, btnGrade6));
		btnGrade7.setOnClickListener(new GuiHuaPresetClickListener(this, btnGrade7));
		btnGrade8.setOnClickListener(new GuiHuaPresetClickListener(this, btnGrade8));
		btnGrade9.setOnClickListener(new GuiHuaPresetClickListener(this, btnGrade9));
		btnGrade10.setOnClickListener(new GuiHuaPresetClickListener(this, btnGrade10));
		btnGrade11.setOnClickListener(new GuiHuaPresetClickListener(this,
				btnGrade11));
		btnGrade12.setOnClickListener(new GuiHuaPresetClickListener(this,
				btnGrade12));
		btnGrade13.setOnClickListener(new GuiHuaPresetClickListener(this,
				btnGrade13));
		btnGrade14.setOnClickListener(new GuiHuaPresetClickListener(this,
				btnGrade14));
		btnGrade15.setOnClickListener(new GuiHuaPresetClickListener(this,
				btnGrade15));
		btnGrade16.setOnClickListener(new GuiHuaPresetClickListener(this,
				btnGrade16));
		btnGrade17.setOnClickListener(new GuiHuaPresetClickListener(this,
				btnGrade17));
		btnGrade18.setOnClickListener(new GuiHuaPresetClickListener(this,
				btnGrade18));
		btnGrade19.setOnClickListener(new GuiHuaPresetClickListener(this,
				btnGrade19));
		btnGrade20.setOnClickListener(new GuiHuaPresetClickListener(this,
				btnGrade20));
		// A background drawable is set together with outside touchability, so a tap outside the
		// popup dismisses it.
		ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.pop_bg));
		gradePopup = new PopupWindow(gradeView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		gradePopup.setTouchable(true);
		gradePopup.setFocusable(true);
		gradePopup.setBackgroundDrawable(cd);
		gradePopup.setOutsideTouchable(true);
		// The popup opens 2 pixels below the filter bar and spans the full width. The dismiss
		// listener is attached after showing, and it still applies to the later dismissal.
		gradePopup.showAsDropDown(layoutFilter, 0, 2);
		gradePopup.setOnDismissListener(new GradeMenuDismissListener(this));
	}

	/**
	 * 显示国家选择框
	 * 
	 * @param conte
	 * @param country
	 */
	protected void showCountryPopup(Context conte, String country) {
		// The conte parameter is used only to inflate the layout; the adapter below is given the
		// context field.
		LayoutInflater inflater = LayoutInflater.from(conte);

		View countryView = inflater.inflate(R.layout.country_layout, null);

		ListView listViewCountry = (ListView) countryView
				.findViewById(R.id.lv_country);
		listViewCountry.setDivider(null);
		LinearLayout layoutFirst = (LinearLayout) countryView
				.findViewById(R.id.layoutinternal);
		LinearLayout layoutSecond = (LinearLayout) countryView
				.findViewById(R.id.layout_create_sub);
		layoutFirst.setOnClickListener(new CountryLayoutClickListener(this));
		layoutSecond
				.setOnClickListener(new CountryLayoutSecondClickListener(this));
		// The highlighted row comes from the country field, not from the country parameter, which
		// this method ignores.
		listViewCountry.setAdapter(new SelectableStringAdapter(context,
				AppData.countryList, this.country));

		listViewCountry.setOnItemClickListener(countryItemClickListener);
		ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.pop_bg));
		countryPopup = new PopupWindow(countryView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		countryPopup.setTouchable(true);
		countryPopup.setFocusable(true);
		countryPopup.setBackgroundDrawable(cd);
		countryPopup.setOutsideTouchable(true);
		countryPopup.showAsDropDown(layoutFilter, 0, 2);
		countryPopup
				.setOnDismissListener(new CountryPopupDismissListener(this));

	}

	/**
	 * 国家做选择更改颜色
	 * 
	 * @param isSelected
	 */
	public void setCountrySelected(boolean isSelected) {
		if (isSelected) {
			tvCountryLabel.setTextColor(Color.rgb(0xdf, 0x3d, 0x3e));
			ivArrowCountry.setImageResource(R.drawable.filter_arrow_active);
		} else {
			tvCountryLabel.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			ivArrowCountry.setImageResource(R.drawable.filter_arrow_base);
		}
	}

	/**
	 * 国家Item点击事件
	 */
	AdapterView.OnItemClickListener countryItemClickListener = new CountryItemClickListener(this);
	/**
	 * 年级和国家筛选的点击事件
	 */
	View.OnClickListener clickListener = new FilterClickListener(this);
	/**
	 * 加载规划的点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new PlanItemClickListener(this);

	@Override
	public void onResume() {
		super.onResume();
		CommonUtils.logDebug("GuiHuaFragment", "GuiHuaFragment-onResume");
		// The labels are refreshed from preferences before the request, and the request reads the
		// user id and token from preferences on its own.
		if (needRefresh) {
			loadSavedLocation();
			requestPlanList();
		}
		MobclickAgent.onPageStart("GuiHuaFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		CommonUtils.logDebug("GuiHuaFragment", "GuiHuaFragment-onPause");
		MobclickAgent.onPageEnd("GuiHuaFragment");
	}
}
