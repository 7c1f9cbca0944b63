/*
 * Click listener for a plan option button. Like the button listener, it stores the button's text
 * as the activity title and passes that text to selectPlan.
 */
package com.zenteza.sesame;

import android.view.View;
import android.widget.Button;

class AutoPlanOptionClickListener implements android.view.View.OnClickListener {
	final AutoPlanActivty activity;
	final Button button;
	AutoPlanOptionClickListener(AutoPlanActivty activity2, Button button2) {
		this.activity = activity2;
		this.button = button2;
	}
	
	public void onClick(View v) {
		activity.titleText = button.getText().toString();
		activity.selectPlan(activity.titleText);		
	}

}
