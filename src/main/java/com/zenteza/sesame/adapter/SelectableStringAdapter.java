/*
 * Lists strings as plenary_session_item rows and uses setSelected to mark the row whose text
 * equals the selectedValue given at construction.
 */
package com.zenteza.sesame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenteza.sesame.R;

import java.io.Serializable;
import java.util.List;

public class SelectableStringAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private String selectedValue;

    public SelectableStringAdapter(Context context, List items, String selectedValue) {
        this.context = context;
        this.items = items;
        this.selectedValue = selectedValue;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? Integer.valueOf(0) : (Serializable) this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no holder is needed
        // and each row is built from scratch.
        View cellView = LayoutInflater.from(this.context).inflate(R.layout.plenary_session_item, null);
        TextView textView = (TextView) cellView.findViewById(R.id.cityName);
        // The selected flag is set to false, then to true only on an exact string match. With
        // selectedValue "B" and items [A, B], only the second row is selected.
        textView.setSelected(false);
        textView.setText((CharSequence) this.items.get(position));
        if (((String) this.items.get(position)).equals(this.selectedValue)) {
            textView.setSelected(true);
        }
        return cellView;
    }
}
