/*
 * Click handler tied to one button. The button's label text becomes the fragment's grade and is
 * submitted, so the displayed text is itself the stored value.
 */
package com.zenteza.sesame.fragment;

import android.view.View;
import android.widget.Button;

class GuiHuaPresetClickListener implements View.OnClickListener {
	final GuiHuaFragment fragment;
	final Button button;

	GuiHuaPresetClickListener( GuiHuaFragment fragment, Button button ) { this.fragment = fragment; this.button = button; }

	@Override
	public void onClick(View v) {
		fragment.grade = button.getText().toString();
		fragment.submitSelection(fragment.grade);
	}
}
