/*
 * Holds one message row's icon, title, content and unread-marker views, so MessageListAdapter
 * looks each one up only once per inflated row.
 */
package com.zenteza.sesame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
    final MessageListAdapter adapter;
    TextView contentView;
    ImageView iconView;
    TextView titleView;
    ImageView unreadView;

    MessageViewHolder(MessageListAdapter messageListAdapter) {
        this.adapter = messageListAdapter;
    }
}
