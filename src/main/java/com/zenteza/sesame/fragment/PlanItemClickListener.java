/*
 * Links the plan list to the detail screen. The row object comes from the adapter and the grade
 * from the fragment's shared field, so the detail screen gets whatever grade is selected at tap
 * time.
 */
package com.zenteza.sesame.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenteza.sesame.GuiHuaDetailActivity;
import com.zenteza.sesame.entity.ZenteZaEntity;

/**
 * Opens the tapped plan in GuiHuaDetailActivity with the extras "entity" and "nianji" it reads.
 */
class PlanItemClickListener implements AdapterView.OnItemClickListener {
	final GuiHuaFragment fragment;

	PlanItemClickListener( GuiHuaFragment fragment ) { this.fragment = fragment; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's items must be ZenteZaEntity; otherwise this cast throws.
		ZenteZaEntity entity = (ZenteZaEntity) parent.getItemAtPosition(position);
		Intent intent = new Intent(fragment.context, GuiHuaDetailActivity.class);
		intent.putExtra("entity", entity);
		intent.putExtra("nianji", fragment.grade);
		// Started through the hosting activity; getActivity() is null while the fragment is
		// detached.
		fragment.getActivity().startActivity(intent);
	}
}
