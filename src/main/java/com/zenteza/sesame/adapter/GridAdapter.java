/*
 * Feeds SchoolEntity items to a grid as city_grid_item cells that show each entity's city. A cell
 * whose getCountry value is "1" is drawn with white text on the city_select_item_layer background,
 * and every other cell gets dark text on white. Items arrive through setItems, which also asks
 * attached views to redraw.
 */
package com.zenteza.sesame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenteza.sesame.R;
import com.zenteza.sesame.db.TipDao;
import com.zenteza.sesame.entity.SchoolEntity;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private Context context;
    private List items;
    public int selectedIndex;
    private TipDao tipDao;
    private int width;

    /**
     * Shared by every getView call, this field holds the holder of whichever cell was bound last.
     */
    GridViewHolder viewHolder = null;

    public GridAdapter(Context context, int width, TipDao tipDao) {
        this.selectedIndex = 0;
        this.context = context;
        this.width = width;
        this.tipDao = tipDao;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : (SchoolEntity) this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.city_grid_item, null);
            viewHolder = new GridViewHolder(this);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.cityText);
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) viewHolder.textView.getLayoutParams();
            // The weight comes from the width passed in. With width 460, (460 - 60) / 4 is 100 in
            // integer math, giving weight 100.0. The division truncates before the float cast, so
            // width 463 gives the same weight.
            mLayoutParams.weight = (float) ((this.width - 60) / 4);
            viewHolder.textView.setLayoutParams(mLayoutParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) convertView.getTag();
        }
        SchoolEntity schoolEntity = (SchoolEntity) this.items.get(position);
        viewHolder.textView.setText(schoolEntity.getCity());
        if (schoolEntity.getCountry().equals("1")) {
            viewHolder.textView.setTextColor(Color.rgb(255, 255, 255));
            viewHolder.textView.setBackgroundResource(R.drawable.city_select_item_layer);
        } else {
            // Both branches set the color and the background, so a recycled cell never keeps the
            // highlight of its earlier item.
            viewHolder.textView.setTextColor(Color.rgb(51, 51, 51));
            viewHolder.textView.setBackgroundColor(Color.rgb(255, 255, 255));
        }

        return convertView;
    }
}
