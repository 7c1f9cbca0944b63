/*
 * Opens MessageDetailActivity for a tapped list row. The row's MsgEntity is passed in a Bundle as
 * the serializable extra "entity". The cast assumes the list adapter returns MsgEntity items.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenteza.sesame.entity.MsgEntity;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageActivity activity;

	MessageItemClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MsgEntity msgEntity = (MsgEntity) parent.getItemAtPosition(position);

		Intent intent = new Intent(activity.appContext,
				MessageDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", msgEntity);
		intent.putExtras(bundle);
		activity.startActivityWithAnim(intent);
	}

}
