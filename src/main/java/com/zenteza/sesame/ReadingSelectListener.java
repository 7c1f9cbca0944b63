/*
 * Hands the bound button's label to the activity: titleText is overwritten first, then selectPlan
 * runs with that label, whichever view raised the click.
 */
package com.zenteza.sesame;

import android.view.View;
import android.widget.Button;

class ReadingSelectListener implements View.OnClickListener {
    final AutoPlanActivty activity;
    final Button button;

    ReadingSelectListener(AutoPlanActivty autoPlanActivty, Button button) {
        this.activity = autoPlanActivty;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        this.activity.titleText = this.button.getText().toString();
        this.activity.selectPlan(this.activity.titleText);
    }
}
