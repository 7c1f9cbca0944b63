/*
 * Routes clicks from three views of AutoPlanActivty by view id. The submit button checks the grade
 * and country fields, the top layout opens the plan popup, and the bottom layout opens a list
 * popup over AppData.countryList. The listener keeps no state of its own and reads and writes the
 * activity's fields directly.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenteza.sesame.adapter.StringListAdapter;
import com.zenteza.sesame.app.AppData;
import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class AutoPlanClickListener implements View.OnClickListener {
    final AutoPlanActivty activity;

    AutoPlanClickListener(AutoPlanActivty autoPlanActivty) {
        this.activity = autoPlanActivty;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.autoPlanSubmitButton:
                // Checks run in order, grade text first, so with both fields empty only the grade
                // prompt appears.
                if (TextUtils.isEmpty(this.activity.planText.getText().toString())) {
                    CommonUtils.showToast(this.activity.appContext, "请选择当前就读年级");
                    return;
                } else if (TextUtils.isEmpty(this.activity.stateText.getText().toString())) {
                    CommonUtils.showToast(this.activity.appContext, "请选择意向国家");
                    return;
                } else if (this.activity.stateText.getText().toString().equals("待定")) {
                    Intent toAssess = new Intent(this.activity.appContext, ZenteZaAddAssessActivity.class);
                    toAssess.putExtra("nianji", this.activity.planText.getText().toString());
                    this.activity.startActivityWithAnim(toAssess);
                    return;
                } else {
                    // Sends planCode, plus the pendingValue that DropdownItemClickListener set
                    // from the chosen country, with the stored "0" and "Token" preference values,
                    // refreshHandler and 1048.
                    ApiClient.setCountryAndStage(this.activity.appContext, PrefsHelper.getString(this.activity.appContext, "0", "0"), this.activity.planCode, this.activity.pendingValue, PrefsHelper.getString(this.activity.appContext, "Token", "Token"), this.activity.refreshHandler, 1048);
                    return;
                }
            case R.id.autoPlanTopLayout:
                this.activity.showPlanPopup(this.activity.appContext);
                return;
            case R.id.autoPlanBottomLayout:
                this.activity.showListPopup(this.activity.appContext, new StringListAdapter(this.activity.appContext, AppData.countryList));
                return;
            default:
                return;
        }
    }
}
