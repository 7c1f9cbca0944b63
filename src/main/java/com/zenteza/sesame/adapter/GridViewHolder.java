/*
 * Keeps one grid cell's cityText TextView, found once at inflation.
 */
package com.zenteza.sesame.adapter;

import android.widget.TextView;

class GridViewHolder {
    final GridAdapter adapter;
    TextView textView;

    GridViewHolder(GridAdapter gridAdapter) {
        this.adapter = gridAdapter;
    }
}
