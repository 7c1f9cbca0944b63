/*
 * Click listener for one plan option button: on click it copies the button's label into the
 * activity's titleText, then selects the plan by that label.
 */
package com.zenteza.sesame;

import android.view.View;
import android.widget.Button;

class AutoPlanOptionClickListener22 implements View.OnClickListener {

	final AutoPlanActivty autoPlanActivity;
	final Button optionButton;

	AutoPlanOptionClickListener22(AutoPlanActivty autoPlanActivity, Button optionButton) {
		this.autoPlanActivity = autoPlanActivity;
		this.optionButton = optionButton;
	}

	@Override
	public void onClick(View v) {
		// titleText is set before selectPlan runs, so the activity already holds the chosen label
		// during that call.
		autoPlanActivity.titleText = optionButton.getText().toString();
		autoPlanActivity.selectPlan(autoPlanActivity.titleText);
	}
}
