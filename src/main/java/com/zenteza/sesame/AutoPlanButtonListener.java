/*
 * Click handler for a plan button. The button's label becomes the activity's titleText and is
 * passed to selectPlan.
 */
package com.zenteza.sesame;

import android.view.View;
import android.widget.Button;

class AutoPlanButtonListener implements View.OnClickListener {

	final AutoPlanActivty activity;
	final Button button;

	AutoPlanButtonListener(AutoPlanActivty activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(final View view) {
		// The label is read at click time, so a later change to the button text changes which plan
		// is chosen.
		activity.titleText = button.getText().toString();
		activity.selectPlan(activity.titleText);
	}
}
