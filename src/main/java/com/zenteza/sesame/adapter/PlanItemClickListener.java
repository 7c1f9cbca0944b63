/*
 * Handles a plan row's select button. It records the entity's getUrl value as the adapter's
 * selected value, then calls ApiClient.setCountryAndStage with the entity's getTitle value.
 */
package com.zenteza.sesame.adapter;

import android.view.View;

import com.zenteza.sesame.entity.ZenteZaEntity;
import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.PrefsHelper;

class PlanItemClickListener implements View.OnClickListener {
    final PlanListAdapter adapter;
    final ZenteZaEntity zenteza;

    PlanItemClickListener(PlanListAdapter planListAdapter, ZenteZaEntity zenteza) {
        this.adapter = planListAdapter;
        this.zenteza = zenteza;
    }

    @Override
    public void onClick(View v) {
        this.adapter.setSelectedValue(this.zenteza.getUrl());
        // Also passes the adapter's planCode and handler, the stored preferences under "0" and
        // "Token" (each defaulting to its own key), and code 1056.
        ApiClient.setCountryAndStage(this.adapter.context, PrefsHelper.getString(this.adapter.context, "0", "0"), this.adapter.planCode, this.zenteza.getTitle(), PrefsHelper.getString(this.adapter.context, "Token", "Token"), this.adapter.handler, 1056);
    }
}
