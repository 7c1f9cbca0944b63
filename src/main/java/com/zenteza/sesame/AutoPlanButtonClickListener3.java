/*
 * Makes a plan button select its own plan: a click copies the button's label into the activity's
 * titleText, then passes that same text to selectPlan.
 */
package com.zenteza.sesame;

import android.view.View;
import android.widget.Button;

class AutoPlanButtonClickListener3 implements View.OnClickListener {
	final AutoPlanActivty activity;
	final Button button;

	AutoPlanButtonClickListener3(AutoPlanActivty activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		activity.titleText = button.getText().toString();
		activity.selectPlan(activity.titleText);
	}
}
