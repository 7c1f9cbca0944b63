/*
 * Caches the icon, select button, description and name views of one plan row for PlanListAdapter.
 */
package com.zenteza.sesame.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class PlanViewHolder {
    ImageView iconView;
    Button selectButton;
    TextView descView;

    TextView nameView;

    PlanViewHolder() {
    }
}
