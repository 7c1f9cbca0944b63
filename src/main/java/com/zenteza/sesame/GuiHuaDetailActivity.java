/*
 * Shows one plan's details. onCreate reads the serialized "entity" and the "nianji" grade from the
 * intent extras and sets the title to entity.getUrl(). It then requests plan info for
 * entity.getTitle() through ApiClient, passing resultHandler and 10141. refreshSections rebuilds
 * the container from CourseEntity sections, each inflated as a labelled block with one row per
 * KeyValueEntity. A transfer button appears only when the grade contains "大". showIntentPopup
 * shows a full-window confirm popup, and back dismisses it when popupShowing is true; otherwise
 * back finishes the screen.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.entity.ZenteZaEntity;
import com.zenteza.sesame.entity.CourseEntity;
import com.zenteza.sesame.entity.KeyValueEntity;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;
import com.zenteza.sesame.view.MyListView;

import java.util.List;

public class GuiHuaDetailActivity extends BaseActivity {

	private ZenteZaEntity entity;
	private String grade;
	private Button liveChatButton;
	private Button schoolButton;
	private Button transferButton;
	private MyListView itemList;
	private LinearLayout itemContainer;
	

	/**
	 * Read and cleared by onKeyDown to choose between dismissing intentPopup and finishing the
	 * screen.
	 */
	boolean popupShowing = false;
	/**
	 * Replaced by each showIntentPopup call.
	 */
	PopupWindow intentPopup;
	
    @SuppressLint("HandlerLeak")
	Handler resultHandler = new GuiHuaDetailHandler(this);
    
    View.OnClickListener clickListener=new GuiHuaDetailClickListener(this);
    
    
	/**
	 * Returns null for a null section. Otherwise it inflates a block with the section label and
	 * fills its inner container with that section's key/value rows.
	 */
	private View buildSectionView(CourseEntity section) {
		View itemView = null;
		if (section != null) {
			itemView = getLayoutInflater().inflate(R.layout.entry_layout_02, null);
			TextView titleText = (TextView) itemView.findViewById(R.id.detailLabelText);
			LinearLayout itemsContainer = (LinearLayout) itemView.findViewById(R.id.detailItemsContainer);

			titleText.setText(section.getLabel());
			fillContainer(section.getItems(), itemsContainer);
		}
		return itemView;
	}

	/**
	 * Returns null for a null item. Otherwise it inflates one row showing the key and the value.
	 */
	private View buildItemView(KeyValueEntity item) {
		View itemView = null;
		if (item != null) {
			itemView = getLayoutInflater().inflate(R.layout.entry_layout_01, null);
			TextView labelText = (TextView) itemView.findViewById(R.id.detailKeyText);
			TextView contentText = (TextView) itemView.findViewById(R.id.detailValueText);
			labelText.setText(item.getKey());
			contentText.setText(item.getValue());
		}
		return itemView;
	}

	
	/**
	 * 根据生源判断底部按钮
	 */
	private void initViews() {
		// Runs after grade is assigned in onCreate, because the transfer check below calls
		// grade.contains.
		liveChatButton = (Button) this.findViewById(R.id.detailBackButton2);
		schoolButton = (Button)findViewById(R.id.detailSaveButton2);
		
		itemList = (MyListView) this.findViewById(R.id.detailItemList);
		itemContainer = (LinearLayout) this.findViewById(R.id.detailContainer);
		itemList.setDivider(null);
		liveChatButton.setOnClickListener(clickListener);
		schoolButton.setOnClickListener(clickListener);
		// grade comes from the "nianji" extra and must not be null. The transfer button is shown
		// only when it contains "大".
		if(grade.contains("大")){
			transferButton = (Button) findViewById(R.id.detailContactButton01);
			transferButton.setVisibility(View.VISIBLE);
			transferButton.setOnClickListener(clickListener);
		}
	}

	private void loadDetail(String planCode) {
		// Without a ready network it shows only a toast, with no progress dialog and no request.
		if (CommonUtils.isNetworkReady(appContext)) {
			showProgress(this, "", getString(R.string.PlanTip));
			// The user id comes from preference key "0" with default "" and the token from
			// "Token". The planCode argument is entity.getTitle().
			ApiClient.getPlanInfo(appContext, PrefsHelper.getString(appContext, "0", ""), PrefsHelper.getString(appContext, "Token", ""), planCode, resultHandler, 10141);
		} else {
			CommonUtils.showToast(appContext, getString(R.string.NetworkError));
		}
	}

	private void fillContainer(List items, LinearLayout container) {
		// A null or empty list leaves the container untouched, keeping any earlier rows. A
		// non-empty list replaces all rows.
		if (items != null && items.size() > 0) {
			container.removeAllViews();
			for (Object item : items) {
				View itemView = buildItemView((KeyValueEntity) item);
				container.addView(itemView);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private void fillSections(List sections) {
		// Appends without clearing; refreshSections clears the container first.
		if (sections != null && sections.size() > 0) {
			for (Object section : sections) {
				View sectionView = buildSectionView((CourseEntity) section);
				itemContainer.addView(sectionView);
			}
		}
	}
	
	protected void showIntentPopup(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_confirm, null);

		RelativeLayout relativeLayout = (RelativeLayout) layout
				.findViewById(R.id.confirmLayout01);
		TextView titleView = (TextView) layout
				.findViewById(R.id.confirmTitleText);
		TextView contentView = (TextView) layout
				.findViewById(R.id.confirmValueText);
		TextView hintView = (TextView) layout
				.findViewById(R.id.confirmHintText);
		// The hint ends up hidden, because a setVisibility(View.GONE) call follows after the texts
		// are set.
		hintView.setVisibility(View.VISIBLE);

		titleView.setText("有转学意愿？");
		contentView.setText("请点击确定，留学监理师将在24小时内为您做个人情况分析！");
		hintView.setVisibility(View.GONE);
			
		Button button1=(Button)layout.findViewById(R.id.RegisterSubmitButton);
		Button button2=(Button)layout.findViewById(R.id.CofirmDialogCancleButton);
		// The background, the cancel button and the confirm button get separate listeners; only
		// the confirm listener also gets the context.
		relativeLayout.setOnClickListener(new GuiHuaCancelListener(this));
		button2.setOnClickListener(new GuiHuaDismissListener(this));
		button1.setOnClickListener(new GuiHuaTransferClickListener(this, context));
		// It fills the window. Not focusable, so key events still reach this activity's
		// onKeyDown and back can close the popup.
		intentPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		intentPopup.setOutsideTouchable(true);
		intentPopup.setFocusable(false);
		// Centred over detailRootLayout, which must exist in detail_layout.
		intentPopup.showAtLocation(findViewById(R.id.detailRootLayout), Gravity.CENTER, 0, 0);
	}

	protected void refreshSections(List sections) {
		// Clearing first keeps repeated refreshes from stacking duplicate sections.
		itemContainer.removeAllViews();
		fillSections(sections);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_layout);
		Bundle bundle = getIntent().getExtras();
		// Requires the extras bundle with an "entity" value; if either is missing, the calls that
		// follow fail with a NullPointerException.
		entity = (ZenteZaEntity)bundle.getSerializable("entity");
		grade = bundle.getString("nianji");
		initTitleBar(entity.getUrl());

		initViews();
		// entity.getTitle() is used as the plan code for the request.
		loadDetail(entity.getTitle());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// only the back key closes the popup or the screen
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			// BaseActivity.onKeyDown is not called, and the method returns false in every case,
			// including after handling back.
			return false;
		}
		if(popupShowing){
			popupShowing = false;
			if(intentPopup != null){
				intentPopup.dismiss();
			}
		}else{
			finishWithAnim();
		}
		return false;
	}
}
