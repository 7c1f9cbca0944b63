/*
 * Binds strings to pull_refresh_list_item rows for the country list popup that
 * AutoPlanClickListener opens, showing each string in cityName with a dotView badge. Holders are
 * kept in row tags, so views are looked up once per inflated row.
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

public class StringListAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public StringListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw string, which DropdownItemClickListener reads through getItemAtPosition.
        return this.items == null ? null : (String) this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.pull_refresh_list_item, null);
            holder = new StringViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.cityName);
            holder.badgeView = (TextView) convertView.findViewById(R.id.dotView);
            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }
        // Only position 0 shows the badge; a recycled row hides it.
        if (position == 0) {
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        // A null element is shown as 美国. For items ["英国", null], the rows read 英国 with the badge,
        // then 美国 without it.
        holder.textView.setText(this.items.get(position) == null ? "美国" : (String) this.items.get(position));
        return convertView;
    }
}
