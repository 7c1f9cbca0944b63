package com.zenteza.sesame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenteza.sesame.adapter.CountryListAdapter;
import com.zenteza.sesame.entity.AssessParentEntity;
import com.zenteza.sesame.entity.ContactEntity;
import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ZenteZaAddAssessActivity extends BaseActivity{
	
	/**
	 * One drop-down per row, each null until that row's showPopupX first runs; each call replaces
	 * the field with the newest window.
	 */
	PopupWindow popupI;
	PopupWindow popupJ;
	PopupWindow popupK;
	PopupWindow popupL;
	PopupWindow popupM;
	PopupWindow popupN;

	/**
	 * Holds the full-screen tip overlay created by showTip.
	 */
	PopupWindow popupH;
	
	/**
	 * Raw value of the nianji extra; onCreate derives typeCode from it.
	 */
	String grade;
	private LinearLayout layoutI;
	private LinearLayout layoutJ;
	private LinearLayout layoutK;
	private LinearLayout layoutL;
	private LinearLayout layoutM;
	private LinearLayout layoutN;
	
	TextView sixthInput;
	TextView fifthInput;
	TextView fourthInput;
	TextView thirdInput;
	TextView secondInput;
	TextView firstInput;
	
	String typeCode;
	
	Button button;
	
	/**
	 * Names and addresses for a row are filled in one loop, so index k in namesX and addressesX
	 * describes the same entry.
	 */
	List addressesI = null;
	List addressesJ = null;
	List addressesK = null;
	List addressesL = null;
	List addressesM = null;
	List addressesN = null;

	List namesI = null;
	List namesJ = null;
	List namesK = null;
	List namesL = null;
	List namesM = null;
	List namesN = null;
	
	/**
	 * Whole entity lists per row. Rows L, M and N keep theirs in thirdLookup, secondLookup and
	 * firstLookup rather than in items fields.
	 */
	List itemsI = null;
	List itemsJ = null;
	List itemsK = null;
	List thirdLookup = null;
	List secondLookup = null;
	List firstLookup = null;
	
	String selectedValue = null;
	String previousValue = null;
	
	/**
	 * Receives the response of every request this screen sends, under codes 1049 to 1054.
	 */
	Handler handler;
	
	/**
	 * Shared by all six rows and the confirm button.
	 */
	View.OnClickListener clickListener;
	
	AdapterView.OnItemClickListener itemClickListenerN;
	AdapterView.OnItemClickListener itemClickListenerM;
	AdapterView.OnItemClickListener itemClickListenerL;
	AdapterView.OnItemClickListener itemClickListenerK;
	AdapterView.OnItemClickListener itemClickListenerJ;
	AdapterView.OnItemClickListener itemClickListenerI;
	
	/**
	 * Built anew on each resume and cancelled on pause.
	 */
	Timer timer;
	
	/**
	 * The handler and listeners exist before onCreate, so initViews can attach them as soon as the
	 * views are found.
	 */
	public ZenteZaAddAssessActivity() {
		handler = new AddAssessHandler(this);
		
		clickListener = new AddAssessActionListener(this);
		
		itemClickListenerN = new AddAssessFirstItemListener(this);
		itemClickListenerM = new AddAssessSecondItemListener(this);
		itemClickListenerL = new AddAssessThirdItemListener(this);
		itemClickListenerK = new AddAssessFourthItemListener(this);
		itemClickListenerJ = new AddAssessFifthItemListener(this);
		itemClickListenerI = new AddAssessItemClickListener(this);
	}
	
	/**
	 * Sends one screening request for the given level with seven keys, showing a progress dialog
	 * first. Levels "1" to "6" map in order to codes 1049 to 1054, so level "3" replies under
	 * 1051; other level strings send nothing. With no network, only a toast appears.
	 */
	final void submitAssess(Context context, String level, String key0, String key1, String key2, String key3, String key4, String key5, String key6){
		// The user id and token are read again on every call, so a changed login is picked up on
		// the next request.
		String userId = PrefsHelper.getString(appContext, "0", "0");
		String userToken = PrefsHelper.getString(appContext, "Token", "Token");
		if (CommonUtils.isNetworkReady(appContext)) {
			showProgress(this, "", getString(R.string.boolean_submit));
			if (level.equals("1")) {
				ApiClient.getScreeningConditions(context, userId, userToken, level, key0, key1, key2, key3, key4, key5, key6, this.handler, 1049);
			} else if (level.equals("2")){
				ApiClient.getScreeningConditions(context, userId, userToken, level, key0, key1, key2, key3, key4, key5, key6, this.handler, 1050);
			} else if (level.equals("3")){
				ApiClient.getScreeningConditions(context, userId, userToken, level, key0, key1, key2, key3, key4, key5, key6, this.handler, 1051);
			} else if (level.equals("4")){
				ApiClient.getScreeningConditions(context, userId, userToken, level, key0, key1, key2, key3, key4, key5, key6, this.handler, 1052);
			} else if (level.equals("5")){
				ApiClient.getScreeningConditions(context, userId, userToken, level, key0, key1, key2, key3, key4, key5, key6, this.handler, 1053);
			} else if (level.equals("6")){
				ApiClient.getScreeningConditions(context, userId, userToken, level, key0, key1, key2, key3, key4, key5, key6, this.handler, 1054);
			}
			
		}else {
			CommonUtils.showToast(appContext, CommonUtils.getNetworkUnavailableText(appContext));
		}
	}

	/**
	 * Binds the six rows, their value views and the confirm button to the shared click listener,
	 * then sends the first request.
	 */
	private void initViews() {
		layoutN = (LinearLayout) this.findViewById(R.id.add_assess_n);
		layoutM = (LinearLayout) this.findViewById(R.id.add_assess_m);
		layoutL = (LinearLayout) this.findViewById(R.id.add_assess_l);
		layoutK = (LinearLayout) this.findViewById(R.id.add_assess_k);
		layoutJ = (LinearLayout) this.findViewById(R.id.add_assess_j);
		layoutI = (LinearLayout) this.findViewById(R.id.add_assess_i);
		
		firstInput = (TextView) this.findViewById(R.id.add_assess_n_v);
		secondInput = (TextView) this.findViewById(R.id.add_assess_m_v);
		thirdInput = (TextView) this.findViewById(R.id.add_assess_l_v);
		fourthInput = (TextView) this.findViewById(R.id.add_assess_k_v);
		fifthInput = (TextView) this.findViewById(R.id.add_assess_j_v);
		sixthInput = (TextView) this.findViewById(R.id.add_assess_i_v);
		
		button = (Button) this.findViewById(R.id.cb_confirm);
		button.setBackgroundResource(R.drawable.bg_blue_big_button);
		
		layoutN.setOnClickListener(clickListener);
		layoutM.setOnClickListener(clickListener);
		layoutL.setOnClickListener(clickListener);
		layoutK.setOnClickListener(clickListener);
		layoutJ.setOnClickListener(clickListener);
		layoutI.setOnClickListener(clickListener);
		button.setOnClickListener(clickListener);
		
		// Starts the chain. Only the type code is known yet, so the other six keys go as -1, and
		// the reply comes back under code 1049.
		submitAssess(appContext, "1", typeCode, "-1", "-1", "-1", "-1", "-1", "-1");
	}
	
	/**
	 * A cancelled java.util.Timer cannot take new tasks, so each resume builds a fresh one. The
	 * task runs at once and then every 200 ms on the timer's own background thread.
	 */
	private void startTimer(){
		timer = new Timer();  
		timer.schedule(new AddAssessRefreshTask(this), 0, 200);
	}
	
	/**
	 * Does nothing until showPopupI has created a popup.
	 */
	public void dismissPopupI() {
		if (popupI != null) {
			popupI.dismiss();
		}
	}

	protected void showPopupI(Context context, CountryListAdapter adapter){
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_address_list, null);
		ListView listView = (ListView) contentView.findViewById(R.id.popup_address_list);
		listView.setDivider(null);
		
		LinearLayout layoutTop = (LinearLayout)contentView.findViewById(R.id.popup_address_top);
		LinearLayout layoutBottom = (LinearLayout)contentView.findViewById(R.id.popup_address_bottom);
		
		layoutTop.setOnClickListener(new AddAssessDismissPopupITopListener(this));
		layoutBottom.setOnClickListener(new AddAssessDismissPopupIBottomListener(this));

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListenerI);

		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent_purple));

		// The final true makes the window focusable when it is built; setFocusable below repeats
		// this.
		popupI = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		popupI.setTouchable(true);
		popupI.setFocusable(true);
		// On older platform versions PopupWindow reacts to outside touches only when it has a
		// background drawable, so the drawable is set along with outside-touchable.
		popupI.setBackgroundDrawable(dw); 
		popupI.setOutsideTouchable(true);
		
		// Zero offsets place the list flush under the row's bottom left corner.
		popupI.showAsDropDown(layoutI, 0, 0);
	}
	
	/**
	 * Shows a full-screen notice asking the user to pick the named condition first, reusing the
	 * version-dialog layout. The description block and cancel button are hidden, the title and
	 * content are set to a single space, and the tip is quoted inside the prompt, centred at 20sp,
	 * above a relabelled confirm button.
	 */
	protected void showTip(Context context, String tip){
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View cPanel = mInflater.inflate(R.layout.dialog_new_version, null);
		
		RelativeLayout blank = (RelativeLayout)cPanel.findViewById(R.id.dialog_new_version);
		
		TextView tvTitle = (TextView)cPanel.findViewById(R.id.dialog_new_tip);
		TextView tvText = (TextView)cPanel.findViewById(R.id.dialog_new_version_or_count);
		TextView tvContent = (TextView)cPanel.findViewById(R.id.dialog_new_version_desc_title);
		
		tvText.setGravity(Gravity.CENTER);
		
		cPanel.findViewById(R.id.dialog_new_version_desc).setVisibility(View.GONE);
		tvTitle.setText(" ");
		
		tvContent.setVisibility(View.VISIBLE);
		tvContent.setText(" ");
		
		tvText.setText("请先选择“"+tip+"”");
		tvText.setTextSize(20f);
		
		Button btnConfirm = (Button) cPanel.findViewById(R.id.cb_confirm);
		
		btnConfirm.setText("我知道了");
		
		Button btnCancel = (Button) cPanel.findViewById(R.id.bt_cancel);
		btnCancel.setVisibility(View.GONE);
		
		// The dimmed background and both buttons each get a listener, even though the cancel
		// button is hidden.
		blank.setOnClickListener(new AddAssessDismissListener2(this));
		btnCancel.setOnClickListener(new AddAssessDialogCloseListener(this));
		btnConfirm.setOnClickListener(new AddAssessDialogCancelListener(this));
		
		// Built focusable, but the setFocusable(false) call that follows overrides this before
		// showing. The header layout only supplies the window token for centring the overlay on
		// screen.
		popupH = new PopupWindow(cPanel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupH.setOutsideTouchable(true);
		popupH.setFocusable(false);
		popupH.showAtLocation(findViewById(R.id.main_head_layout), Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Replaces row I's data. itemsI keeps the entity's own list, and the names and addresses are
	 * rebuilt in the same order. An empty list leaves both parallel lists empty, and any element
	 * that is not a ContactEntity throws ClassCastException in the loop.
	 */
	protected void fillI(AssessParentEntity entity) {
		itemsI = new ArrayList();
		itemsI = entity.getAssessments();
		namesI = new ArrayList();
		addressesI = new ArrayList();
		
		for (ContactEntity entry : (List<ContactEntity>) entity.getAssessments()){
			namesI.add(entry.getName());
			addressesI.add(entry.getAddress());
		}
	}
	
	/**
	 * Does nothing until showPopupJ has created a popup.
	 */
	public void dismissPopupJ() {
		if (popupJ != null) {
			popupJ.dismiss();
		}
	}
	
	/**
	 * Same construction as showPopupI, anchored under row J, with itemClickListenerJ handling
	 * taps.
	 */
	protected void showPopupJ(Context context, CountryListAdapter adapter){
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_address_list, null);
		ListView listView = (ListView) contentView.findViewById(R.id.popup_address_list);
		listView.setDivider(null);
		
		LinearLayout layoutTop = (LinearLayout)contentView.findViewById(R.id.popup_address_top);
		LinearLayout layoutBottom = (LinearLayout)contentView.findViewById(R.id.popup_address_bottom);
		
		layoutTop.setOnClickListener(new AddAssessDismissPopupJTopListener(this));
		layoutBottom.setOnClickListener(new AddAssessDismissPopupJBottomListener(this));

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListenerJ);

		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent_purple));

		popupJ = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		popupJ.setTouchable(true);
		popupJ.setFocusable(true);
		popupJ.setBackgroundDrawable(dw); 
		popupJ.setOutsideTouchable(true);
		
		popupJ.showAsDropDown(layoutJ, 0, 0);
	}
	
	/**
	 * Same as fillI, for row J.
	 */
	protected void fillJ(AssessParentEntity entity) {
		itemsJ = new ArrayList();
		itemsJ = entity.getAssessments();
		namesJ = new ArrayList();
		addressesJ = new ArrayList();
		
		for (ContactEntity entry : (List<ContactEntity>) entity.getAssessments()){
			namesJ.add(entry.getName());
			addressesJ.add(entry.getAddress());
		}
	}
	
	/**
	 * Same construction as showPopupI, anchored under row K, with itemClickListenerK handling
	 * taps.
	 */
	protected void showPopupK(Context context, CountryListAdapter adapter){
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_address_list, null);
		ListView listView = (ListView) contentView.findViewById(R.id.popup_address_list);
		listView.setDivider(null);
		
		LinearLayout layoutTop = (LinearLayout)contentView.findViewById(R.id.popup_address_top);
		LinearLayout layoutBottom = (LinearLayout)contentView.findViewById(R.id.popup_address_bottom);
		
		layoutTop.setOnClickListener(new AddAssessDismissPopupKTopListener(this));
		layoutBottom.setOnClickListener(new AddAssessDismissPopupKBottomListener(this));

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListenerK);

		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent_purple));

		popupK = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		popupK.setTouchable(true);
		popupK.setFocusable(true);
		popupK.setBackgroundDrawable(dw); 
		popupK.setOutsideTouchable(true);
		
		popupK.showAsDropDown(layoutK, 0, 0);
	}
	
	/**
	 * Same as fillI, for row K.
	 */
	protected void fillK(AssessParentEntity entity) {
		itemsK = new ArrayList();
		itemsK = entity.getAssessments();
		namesK = new ArrayList();
		addressesK = new ArrayList();
		
		for (ContactEntity entry : (List<ContactEntity>) entity.getAssessments()){
			namesK.add(entry.getName());
			addressesK.add(entry.getAddress());
		}
	}
	
	public void dismissPopupK() {
		if (popupK != null) {
			popupK.dismiss();
		}
	}
	
	/**
	 * Same construction as showPopupI, anchored under row L, with itemClickListenerL handling
	 * taps.
	 */
	protected void showPopupL(Context context, CountryListAdapter adapter){
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_address_list, null);
		ListView listView = (ListView) contentView.findViewById(R.id.popup_address_list);
		listView.setDivider(null);
		
		LinearLayout layoutTop = (LinearLayout)contentView.findViewById(R.id.popup_address_top);
		LinearLayout layoutBottom = (LinearLayout)contentView.findViewById(R.id.popup_address_bottom);
		
		layoutTop.setOnClickListener(new AddAssessDismissPopupLTopListener(this));
		layoutBottom.setOnClickListener(new AddAssessDismissPopupLBottomListener(this));

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListenerL);

		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent_purple));

		popupL = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		popupL.setTouchable(true);
		popupL.setFocusable(true);
		popupL.setBackgroundDrawable(dw); 
		popupL.setOutsideTouchable(true);
		
		popupL.showAsDropDown(layoutL, 0, 0);
	}
	
	/**
	 * Same as fillI for row L, except that the whole list is kept in thirdLookup.
	 */
	protected void fillL(AssessParentEntity entity) {
		thirdLookup = new ArrayList();
		thirdLookup = entity.getAssessments();
		namesL = new ArrayList();
		addressesL = new ArrayList();
		
		for (ContactEntity entry : (List<ContactEntity>) entity.getAssessments()){
			namesL.add(entry.getName());
			addressesL.add(entry.getAddress());
		}
	}
	
	public void dismissPopupL() {
		if (popupL != null) {
			popupL.dismiss();
		}
	}
	
	/**
	 * Same construction as showPopupI, anchored under row M, with itemClickListenerM handling
	 * taps.
	 */
	protected void showPopupM(Context context, CountryListAdapter adapter){
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_address_list, null);
		ListView listView = (ListView) contentView.findViewById(R.id.popup_address_list);
		listView.setDivider(null);
		
		LinearLayout layoutTop = (LinearLayout)contentView.findViewById(R.id.popup_address_top);
		LinearLayout layoutBottom = (LinearLayout)contentView.findViewById(R.id.popup_address_bottom);
		
		layoutTop.setOnClickListener(new AddAssessDismissPopupMTopListener(this));
		layoutBottom.setOnClickListener(new AddAssessDismissPopupMBottomListener(this));

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListenerM);

		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent_purple));

		popupM = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		popupM.setTouchable(true);
		popupM.setFocusable(true);
		popupM.setBackgroundDrawable(dw); 
		popupM.setOutsideTouchable(true);
		
		popupM.showAsDropDown(layoutM, 0, 0);
	}
	
	/**
	 * Same as fillI for row M, with the whole list kept in secondLookup.
	 */
	protected void fillM(AssessParentEntity entity) {
		secondLookup = new ArrayList();
		secondLookup = entity.getAssessments();
		namesM = new ArrayList();
		addressesM = new ArrayList();
		
		for (ContactEntity entry : (List<ContactEntity>) entity.getAssessments()){
			namesM.add(entry.getName());
			addressesM.add(entry.getAddress());
		}
	}
	
	public void dismissPopupM() {
		if (popupM != null) {
			popupM.dismiss();
		}
	}
	
	/**
	 * Same construction as showPopupI, anchored under the first row, N, with itemClickListenerN
	 * handling taps.
	 */
	protected void showPopupN(Context context, CountryListAdapter adapter){
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_address_list, null);
		ListView listView = (ListView) contentView.findViewById(R.id.popup_address_list);
		listView.setDivider(null);
		
		LinearLayout layoutTop = (LinearLayout)contentView.findViewById(R.id.popup_address_top);
		LinearLayout layoutBottom = (LinearLayout)contentView.findViewById(R.id.popup_address_bottom);
		
		layoutTop.setOnClickListener(new AddAssessDismissPopupNTopListener(this));
		layoutBottom.setOnClickListener(new AddAssessDismissPopupNBottomListener(this));

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListenerN);

		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent_purple));

		popupN = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		popupN.setTouchable(true);
		popupN.setFocusable(true);
		popupN.setBackgroundDrawable(dw); 
		popupN.setOutsideTouchable(true);
		
		popupN.showAsDropDown(layoutN, 0, 0);
	}
	
	/**
	 * Same as fillI for the first row, N, with the whole list kept in firstLookup.
	 */
	protected void fillN(AssessParentEntity entity) {
		firstLookup = new ArrayList();
		firstLookup = entity.getAssessments();
		namesN = new ArrayList();
		addressesN = new ArrayList();
		
		for (ContactEntity entry : (List<ContactEntity>) entity.getAssessments()){
			namesN.add(entry.getName());
			addressesN.add(entry.getAddress());
		}
	}
	
	public void dismissPopupN() {
		if (popupN != null) {
			popupN.dismiss();
		}
	}

	/**
	 * The layout must be set before initViews looks up views, and typeCode must exist before
	 * initViews sends it as key0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_assess_main);
		initTitleBar(getString(R.string.add_assess));

		// getEducationLevel turns the grade extra into the code that the level-1 request carries.
		grade = getIntent().getStringExtra("nianji");
		typeCode = CommonUtils.getEducationLevel(grade);
		
		initViews();
	}
	
	/**
	 * Pairs with startTimer in onResume, so the refresh task runs only while the screen is in the
	 * foreground.
	 */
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
