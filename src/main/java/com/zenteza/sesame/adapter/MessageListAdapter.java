/*
 * Turns a list of MsgEntity objects into msg_list_item rows, caching each row's four views in a
 * MessageViewHolder kept in the view tag. Callers replace the whole list with setItems, which
 * triggers a redraw. The adapter itself never changes the list.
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
import com.zenteza.sesame.entity.MsgEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Lists messages with title, content and an unread marker. The row icon is always hidden.
 */
public class MessageListAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public MessageListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list reference without copying it, then notifies observers so the list view
     * rebinds its visible rows.
     */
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
        // With a null list this returns Integer 0 rather than null, though getCount then reports
        // no rows.
        return this.items == null ? Integer.valueOf(0) : (Serializable) this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A new row is inflated only when the list view offers no view to recycle. Otherwise the
        // tagged holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.msg_list_item, null);
            holder = new MessageViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.itemIcon);
            // The icon is hidden once, at inflation, and never shown again.
            holder.iconView.setVisibility(View.GONE);
            holder.titleView = (TextView) convertView.findViewById(R.id.itemTitle);
            holder.contentView = (TextView) convertView.findViewById(R.id.itemDesc);
            holder.unreadView = (ImageView) convertView.findViewById(R.id.itemCount);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        MsgEntity mMsgEntity = (MsgEntity) this.items.get(position);
        // Binding happens only for a non-null entry. A null entry leaves the row's texts and
        // marker as they were.
        if (mMsgEntity != null) {
            // The title view gets the entity's getTime value, and the description view gets its
            // getContent value.
            holder.titleView.setText(mMsgEntity.getTime());
            holder.contentView.setText(mMsgEntity.getContent());
            // Only type "1" hides the marker. Any other type shows it,
            // so unknown types look unread.
            if (mMsgEntity.getType().equals("1")) {
                holder.unreadView.setVisibility(View.GONE);
            } else {
                holder.unreadView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
