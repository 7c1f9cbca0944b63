/*
 * Applies the male choice from the gender popup. The label reads 男, the male icon shows and the
 * female one hides, then updateUserInfo sends sex "0". Its reply reaches the activity's handler as
 * message 1025.
 */
package com.zenteza.sesame;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.PrefsHelper;

class MaleSexClickListener implements View.OnClickListener {
	final MineInfomationActivity activity;
	final ImageView maleIcon;
	final ImageView femaleIcon;
	final Context context;
	MaleSexClickListener(MineInfomationActivity activity, ImageView maleIcon, ImageView femaleIcon, Context context) {
		this.activity = activity;
		this.maleIcon = maleIcon;
		this.femaleIcon = femaleIcon;
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		activity.popupShowing = false;
		activity.genderText.setText("男");
		maleIcon.setVisibility(View.VISIBLE);
		femaleIcon.setVisibility(View.INVISIBLE);
		// Sends "0" where FemaleSexClickListener sends "1", and replies on 1025 instead of 1026;
		// the same Token fallback applies.
		ApiClient.updateUserInfo(context, activity.userId, "sex", "0", PrefsHelper.getString(context, "Token", "Token"), activity.handler, 1025);
		activity.popupWindow.dismiss();
	}
}
