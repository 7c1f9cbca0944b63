/*
 * Item click handler that toggles a channel entry's selection, stored in its country field as "1"
 * for selected or "0" for unselected, and refreshes the adapter.
 */
package com.zenteza.sesame.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenteza.sesame.entity.SchoolEntity;

class TouTiaoItemClickListener implements AdapterView.OnItemClickListener  {
	final TouTiaoFragment fragment;

	TouTiaoItemClickListener( TouTiaoFragment fragment ) { this.fragment = fragment; }

	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long l) {
		SchoolEntity entity = (SchoolEntity) adapterView.getItemAtPosition(i);
		// 1代表是被选中的，点击之后，变为0，未选中
		// 0代表是未选中的，点击之后，变为1，选中
		if(entity.getCountry().equals("1")){
			entity.setCountry("0");
			fragment.channelAdapter.notifyDataSetChanged();
		}else if(entity.getCountry().equals("0")){
			entity.setCountry("1");
			fragment.channelAdapter.notifyDataSetChanged();
		}
		// The entry is appended on every click, whatever the toggle did, so the same entry can
		// appear several times, and values other than "0" or "1" are added unchanged.
		fragment.selectedEntries.add(entity);
	}
}
