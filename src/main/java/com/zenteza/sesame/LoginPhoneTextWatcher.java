/*
 * Spaces the login phone field as 3, 4 and 4 digits and toggles its clear button. The watcher only
 * acts at lengths 4 and 9; the text its setText writes has length 3, 5, 8 or 10, so the re-entrant
 * call changes nothing.
 */
package com.zenteza.sesame;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginPhoneTextWatcher implements TextWatcher {

	final LoginActivity activity;

	LoginPhoneTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String editString = s.toString();
		int length = editString.length();
		// At length 4 the character at index 3 decides: a space means one was just deleted after
		// it, anything else is a new digit, e.g. "1381" becomes "138 1".
		if (length == 4) {
			if (editString.substring(3).equals(new String(" "))) {
				// 当删除时
				editString = editString.substring(0, 3);
				activity.accountEdit.setText(editString);
				// 保证光标在最后
				activity.accountEdit.setSelection(editString.length());
			} else {
				// 当添加时
				editString = editString.substring(0, 3) + " "
						+ editString.substring(3);
				activity.accountEdit.setText(editString);
				// 保证光标在最后
				activity.accountEdit.setSelection(editString.length());
			}

		} else if (length == 9) {
			// The second group works the same at index 8: "138 12345" becomes "138 1234 5", and
			// "138 1234 " becomes "138 1234".
			if (editString.substring(8).equals(new String(" "))) {
				// 当删除时
				editString = editString.substring(0, 8);
				activity.accountEdit.setText(editString);
				// 保证光标在最后
				activity.accountEdit.setSelection(editString.length());
			} else {
				// 当添加时
				editString = editString.substring(0, 8) + " "
						+ editString.substring(8);
				activity.accountEdit.setText(editString);
				// 保证光标在最后
				activity.accountEdit.setSelection(editString.length());
			}
		}

		// Uses the length before any rewrite; a rewrite only moves between 3, 4 and 5 or 8, 9 and
		// 10 characters, so the result is the same.
		if (length > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}

}
