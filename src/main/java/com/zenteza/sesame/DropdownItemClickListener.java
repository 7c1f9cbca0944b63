/*
 * Handles a pick in the country list popup. It closes the popup, puts the chosen string in
 * stateText and, unless the string is 待定, stores CommonUtils.getRegionId of it in pendingValue.
 */
package com.zenteza.sesame;

import android.view.View;
import android.widget.AdapterView;

import com.zenteza.sesame.util.CommonUtils;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    final AutoPlanActivty activity;

    DropdownItemClickListener(AutoPlanActivty autoPlanActivty) {
        this.activity = autoPlanActivty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        this.activity.dismissListPopup();
        String selectName = (String) parent.getItemAtPosition(position);
        this.activity.stateText.setText(selectName);
        // On 待定, pendingValue keeps its previous value.
        if (!selectName.equals("待定")) {
            this.activity.pendingValue = CommonUtils.getRegionId(selectName);
        }
    }
}
