/*
 * Click handler identical to GuiHuaPresetClickListener. It copies its button's label into the
 * fragment's grade and then submits that grade.
 */
package com.zenteza.sesame.fragment;

import android.view.View;
import android.widget.Button;

class GuiHuaPresetClickListener2 implements View.OnClickListener {
	final GuiHuaFragment fragment;
	final Button button;

	GuiHuaPresetClickListener2( GuiHuaFragment fragment, Button button ) { this.fragment = fragment; this.button = button; }

	@Override
	public void onClick(View v) {
		fragment.grade = button.getText().toString();
		fragment.submitSelection(fragment.grade);
	}
}
