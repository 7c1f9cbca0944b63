/*
 * Stores one StringListAdapter row's cityName text and dotView badge, found at inflation.
 */
package com.zenteza.sesame.adapter;

import android.widget.TextView;

class StringViewHolder {
    final StringListAdapter adapter;
    TextView badgeView;
    TextView textView;

    StringViewHolder(StringListAdapter stringListAdapter) {
        this.adapter = stringListAdapter;
    }
}
