/*
 * Holds one zenteza_item row's name, count and icon views, found once at inflation.
 */
package com.zenteza.sesame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ZenteZaEntityViewHolder {
    TextView countView;
    ImageView iconView;
    TextView nameView;

    ZenteZaEntityViewHolder() {
    }
}
