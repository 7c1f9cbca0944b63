/*
 * Click handler that closes the no-plan popup and opens LiewEight with the extra "type" set to
 * Live8, started from the fragment's host activity.
 */
package com.zenteza.sesame.fragment;

import android.content.Intent;
import android.view.View;

import com.zenteza.sesame.LiewEight;

class GuiHuaLive8ClickListener implements View.OnClickListener {
	final GuiHuaFragment fragment;

	GuiHuaLive8ClickListener( GuiHuaFragment fragment ) { this.fragment = fragment; }

	@Override
	public void onClick(View v) {
		fragment.noPlanPopup.dismiss();

		Intent intent = new Intent(fragment.context, LiewEight.class);
		intent.putExtra("type","Live8");
		fragment.getActivity().startActivity(intent);
	}
}
