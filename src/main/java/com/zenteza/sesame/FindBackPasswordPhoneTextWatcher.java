/*
 * Keeps the recovery screen's phone field grouped as 3, 4 and 4 digits and shows its clear button
 * while the field holds text. Only onTextChanged acts. Its own setText calls re-enter it at
 * lengths 3, 5, 8 or 10, none of which is rewritten, so the rewrite does not loop.
 */
package com.zenteza.sesame;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FindBackPasswordPhoneTextWatcher implements TextWatcher {
	final FindBackPasswordActivity activity;
	FindBackPasswordPhoneTextWatcher(FindBackPasswordActivity activity2) {
		this.activity = activity2;
	}
	
	public void afterTextChanged(Editable s) {
		
	}
	
	public void beforeTextChanged(CharSequence inputedStr, int start,
			int count, int after) {
		
	}
	
	// Formats the phone number as "xxx xxxx xxxx" while typing or deleting
	public void onTextChanged(CharSequence inputedStr, int start, int before,
			int count) {
		String str = inputedStr.toString();
		int length = str.length();
		// Typing a fourth character turns "1381" into "138 1"; deleting back to "138 " leaves
		// "138". At nine characters the same happens at index 8.
		if (length == 4) {
			if (str.substring(3).equals(new String(" "))) {
				str = str.substring(0, 3);
				activity.phoneEdit.setText(str);
				// The cursor always moves to the end, even when the edit was made earlier in the
				// text.
				activity.phoneEdit.setSelection(str.length());
			} else {
				str = str.substring(0, 3) + " " + str.substring(3);
				activity.phoneEdit.setText(str);
				activity.phoneEdit.setSelection(str.length());
			}
		} else if (length == 9) {
			if (str.substring(8).equals(new String(" "))) {
				str = str.substring(0, 8);
				activity.phoneEdit.setText(str);
				activity.phoneEdit.setSelection(str.length());
			} else {
				str = str.substring(0, 8) + " " + str.substring(8);
				activity.phoneEdit.setText(str);
				activity.phoneEdit.setSelection(str.length());
			}
		}
		// Measured after any rewrite, so the button follows the text actually left in the field.
		int valueLength = str.length();
		if (valueLength > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}
}
