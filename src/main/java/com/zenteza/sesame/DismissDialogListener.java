/*
 * Dismisses AutoPlanActivty's listPopup when clicked and skips the call while that field is null.
 * The clicked view itself is ignored.
 */
package com.zenteza.sesame;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final AutoPlanActivty activity;

    DismissDialogListener(AutoPlanActivty autoPlanActivty) {
        this.activity = autoPlanActivty;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.listPopup != null) {
            this.activity.listPopup.dismiss();
        }
    }
}
