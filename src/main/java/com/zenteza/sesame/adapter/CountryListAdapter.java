/*
 * Binds a list of strings to pull_refresh_list_item rows, showing each string in the cityName text
 * view. Rows are recycled through a CountryViewHolder stored in the view tag, so findViewById runs
 * only when a row is first inflated.
 */
package com.zenteza.sesame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenteza.sesame.R;

import java.util.List;

public class CountryListAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public CountryListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view asks for no positions.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : (String) this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.pull_refresh_list_item, null);
            holder = new CountryViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.cityName);
            convertView.setTag(holder);
        } else {
            holder = (CountryViewHolder) convertView.getTag();
        }
        // A null element shows 美国 instead. For example, a list [null, "英国"] shows 美国 and then 英国.
        holder.textView.setText(this.items.get(position) == null ? "美国" : (String) this.items.get(position));
        return convertView;
    }
}
