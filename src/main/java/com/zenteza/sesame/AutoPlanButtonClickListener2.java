/*
 * Binds one Button. On click, its current label becomes the activity's titleText and is passed to
 * selectPlan, so the label read at click time picks the plan.
 */
package com.zenteza.sesame;

import android.view.View;
import android.widget.Button;

class AutoPlanButtonClickListener2 implements View.OnClickListener {

	final AutoPlanActivty activity;
	final Button button;

	AutoPlanButtonClickListener2(AutoPlanActivty activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		activity.titleText = button.getText().toString();
		activity.selectPlan(activity.titleText);
	}

}
