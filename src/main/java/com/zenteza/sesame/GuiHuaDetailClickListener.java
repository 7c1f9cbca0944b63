/*
 * Dispatches clicks on the detail screen by view id. Two buttons open LiewEight or
 * XuanZeCollageActivity with an extra, and the contact button shows the popup and marks it as
 * showing.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.view.View;

class GuiHuaDetailClickListener implements View.OnClickListener {
	final GuiHuaDetailActivity activity;
	/**
	 * Reused across clicks; each navigating case replaces it with a new Intent.
	 */
	Intent intent;
	GuiHuaDetailClickListener(GuiHuaDetailActivity activity2) {
		this.activity = activity2;
		intent = null;
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.detailBackButton2:
			intent = new Intent(activity.appContext, LiewEight.class);
			intent.putExtra("type", "Live8");
			activity.startActivityWithAnim(intent);
			break;
		case R.id.detailSaveButton2:
			intent = new Intent(activity.appContext, XuanZeCollageActivity.class);
			intent.putExtra("WEB_Sel_Sch", "http://m.schools.example/app/school/index");
			activity.startActivityWithAnim(intent);
			break;
		case R.id.detailContactButton01:
			activity.showIntentPopup(activity.appContext);
			activity.popupShowing = true;
			break;
		default:
			break;
		}
	}

}
