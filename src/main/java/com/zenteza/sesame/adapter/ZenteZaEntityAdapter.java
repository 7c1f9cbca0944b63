/*
 * Lists ZenteZaEntity items as zenteza_item rows showing a name, a plan count and an icon. The
 * icon is picked by testing the getUrl text for certain characters in a fixed order, and the first
 * match wins. Items start null, so the list stays empty until setItems supplies a list and
 * triggers a redraw.
 */
package com.zenteza.sesame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteza.sesame.R;
import com.zenteza.sesame.entity.ZenteZaEntity;

import java.io.Serializable;
import java.util.List;

public class ZenteZaEntityAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public ZenteZaEntityAdapter(Context context) {
        this.context = context;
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
        // A null list makes getItem return Integer 0, while getCount reports no rows.
        return this.items == null ? Integer.valueOf(0) : (Serializable) this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZenteZaEntityViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.zenteza_item, null);
            holder = new ZenteZaEntityViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.itemTitle);
            holder.countView = (TextView) convertView.findViewById(R.id.schemeCount);
            holder.iconView = (ImageView) convertView.findViewById(R.id.itemIcon);
            convertView.setTag(holder);
        } else {
            holder = (ZenteZaEntityViewHolder) convertView.getTag();
        }
        ZenteZaEntity mZenteZaEntity = (ZenteZaEntity) this.items.get(position);

        if (mZenteZaEntity != null) {
            holder.nameView.setText(mZenteZaEntity.getUrl());
            // The getImage value fills the count line. With getImage "3", the row reads "共 3 种方案".
            holder.countView.setText("共 " + mZenteZaEntity.getImage() + " 种方案");
            // Order matters. A name containing both 小 and 高 gets aaa_xiaoxue, not aaa_gaozhong,
            // because the 小 test runs first.
            if (mZenteZaEntity.getUrl().contains("幼")) {
                holder.iconView.setBackgroundResource(R.mipmap.aaa_youeryuan);
            } else if (mZenteZaEntity.getUrl().contains("小") || mZenteZaEntity.getUrl().contains("年级")) {
                holder.iconView.setBackgroundResource(R.mipmap.aaa_xiaoxue);
            } else if (mZenteZaEntity.getUrl().contains("初")) {
                holder.iconView.setBackgroundResource(R.mipmap.aaa_chuzhong);
            } else if (mZenteZaEntity.getUrl().contains("高")) {
                holder.iconView.setBackgroundResource(R.mipmap.aaa_gaozhong);
            } else if (mZenteZaEntity.getUrl().contains("大") || mZenteZaEntity.getUrl().contains("本")) {
                holder.iconView.setBackgroundResource(R.mipmap.aaa_gaozhong_opt2);
            } else if (mZenteZaEntity.getUrl().contains("博")) {
                holder.iconView.setBackgroundResource(R.mipmap.aaa_gaozhong_opt1);
            } else if (mZenteZaEntity.getUrl().contains("硕")) {
                holder.iconView.setBackgroundResource(R.mipmap.aaa_boshi);
            } else {
                holder.iconView.setBackgroundResource(R.mipmap.aaa_youeryuan_opt1);
            }
        }
        return convertView;
    }
}
