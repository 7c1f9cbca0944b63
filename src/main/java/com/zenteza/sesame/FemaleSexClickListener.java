/*
 * Applies the female choice from the gender popup. The label reads 女, the female icon shows and
 * the male one hides, then ApiClient.updateUserInfo sends sex "1". The reply goes to the
 * activity's handler as message 1026.
 */
package com.zenteza.sesame;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.PrefsHelper;

class FemaleSexClickListener implements View.OnClickListener {
	final MineInfomationActivity activity;
	final ImageView maleIcon;
	final ImageView femaleIcon;
	final Context context;
	FemaleSexClickListener(MineInfomationActivity activity, ImageView maleIcon, ImageView femaleIcon, Context context) {
		this.activity = activity;
		this.maleIcon = maleIcon;
		this.femaleIcon = femaleIcon;
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		activity.popupShowing = false;
		activity.genderText.setText("女");
		maleIcon.setVisibility(View.INVISIBLE);
		femaleIcon.setVisibility(View.VISIBLE);
		// A missing Token preference falls back to the text "Token" itself; the label and icons
		// have already changed before this request.
		ApiClient.updateUserInfo(context, activity.userId, "sex", "1", PrefsHelper.getString(context, "Token", "Token"), activity.handler, 1026);
		activity.popupWindow.dismiss();
	}
}
