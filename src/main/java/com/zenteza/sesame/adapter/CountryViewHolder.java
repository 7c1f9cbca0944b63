/*
 * Holds the cityName TextView found once per inflated CountryListAdapter row and kept in that
 * row's tag.
 */
package com.zenteza.sesame.adapter;

import android.widget.TextView;

class CountryViewHolder {
    final CountryListAdapter adapter;
    TextView textView;

    CountryViewHolder(CountryListAdapter countryListAdapter) {
        this.adapter = countryListAdapter;
    }
}
