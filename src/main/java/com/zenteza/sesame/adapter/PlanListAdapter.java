/*
 * Shows ZenteZaEntity items as zenteza_detail_area_item rows, each with a name, a description, a
 * country icon and a select button. The adapter carries the context, planCode and handler that
 * PlanItemClickListener reads when a row's button is pressed, and it records the picked name
 * through setSelectedValue. Items are supplied by setItems, which triggers a redraw.
 */
package com.zenteza.sesame.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteza.sesame.R;
import com.zenteza.sesame.entity.ZenteZaEntity;

import java.io.Serializable;
import java.util.List;

public class PlanListAdapter extends BaseAdapter {
    public String defaultValue;
    Context context;
    Handler handler;
    private List items;
    String planCode;
    /**
     * Null until a row's select button is clicked. It then holds that row's getUrl value.
     */
    private String selectedValue;

    public PlanListAdapter(Context context, String planCode, Handler handler) {
        this.defaultValue = "-1";
        this.context = context;
        this.planCode = planCode;
        this.handler = handler;
    }

    public String getSelectedValue() {
        return this.selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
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
        // A null list yields Integer 0 instead of an entity, while getCount reports zero rows.
        return this.items == null ? Integer.valueOf(0) : (Serializable) this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlanViewHolder holder;
        if (convertView == null) {
            // Row views are inflated once, and their four child views are cached in a
            // PlanViewHolder tag. Recycled rows reuse that holder.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.zenteza_detail_area_item, null);
            holder = new PlanViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.itemIcon);
            holder.nameView = (TextView) convertView.findViewById(R.id.planTitle);
            holder.descView = (TextView) convertView.findViewById(R.id.planDesc);
            holder.selectButton = (Button) convertView.findViewById(R.id.planSelectButton);
            convertView.setTag(holder);
        } else {
            holder = (PlanViewHolder) convertView.getTag();
        }
        ZenteZaEntity zenteza = (ZenteZaEntity) this.items.get(position);
        if (zenteza != null) {
            // The getUrl value is the visible name and also chooses the icon below. For example,
            // 英国 picks the uk icon, while 法国 clears it.
            holder.nameView.setText(zenteza.getUrl());
            holder.descView.setText(zenteza.getDesc());
            // Only these five exact names set an icon. Any other name clears the recycled row's
            // background.
            if (zenteza.getUrl().equals("美国")) {
                holder.iconView.setBackgroundResource(R.mipmap.aaa_dedicate_america_green);
            } else if (zenteza.getUrl().equals("英国")) {
                holder.iconView.setBackgroundResource(R.mipmap.aaa_dedicate_uk_green);
            } else if (zenteza.getUrl().equals("澳大利亚")) {
                holder.iconView.setBackgroundResource(R.mipmap.aaa_dedicate_australia_green);
            } else if (zenteza.getUrl().equals("加拿大")) {
                holder.iconView.setBackgroundResource(R.mipmap.aaa_dedicate_canada_green);
            } else if (zenteza.getUrl().equals("新西兰")) {
                holder.iconView.setBackgroundResource(R.mipmap.aaa_dedicate_nz_green);
            } else {
                holder.iconView.setBackgroundResource(0);
            }
            // A fresh listener is attached on every bind of a non-null entity. It replaces the one
            // from the row's previous item, so a rebound button acts on the entity now shown.
            holder.selectButton.setOnClickListener(new PlanItemClickListener(this, zenteza));
        }
        return convertView;
    }
}
