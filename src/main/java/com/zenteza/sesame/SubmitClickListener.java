package com.zenteza.sesame;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final AutoPlanActivty activity;

    SubmitClickListener(AutoPlanActivty autoPlanActivty) {
        this.activity = autoPlanActivty;
    }

    @Override
    public void onClick(View v) {
        // A click does nothing but call dismissPlanPopup on the activity.
        this.activity.dismissPlanPopup();
    }
}
