/*
 * Formats the registration phone field as groups of 3, 4 and 4 digits separated by spaces while
 * typing. It shows the clear button whenever the field has text and hides it when the field is
 * empty.
 */
package com.zenteza.sesame;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegistPhoneTextWatcher implements TextWatcher {
	final RegistActivity activity;
	RegistPhoneTextWatcher(RegistActivity activity){
		this.activity=activity;
	}
	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		final String phoneNumber = s.toString();
		final int length = phoneNumber.length();
		// At 4 characters, "1381" becomes "138 1"; deleting back from "138 1" leaves "138 ", whose
		// trailing space is dropped to give "138".
		if (length == 4) {
			final String temp = phoneNumber.substring(3);
			final String space = new String(" ");
			if (temp.equals(space)) {
				// 最后一个字符为空格,则去掉空格,用于删除时候的处理
				final String strOk = phoneNumber.substring(0, 3);
				// setText re-enters this watcher, but the rewritten lengths 3, 5, 8 and 10 match
				// neither check, so it does not loop; setSelection keeps the cursor at the end.
				activity.phoneEdit.setText(strOk);
				final int position = strOk.length();
				activity.phoneEdit.setSelection(position);
			} else {
				// 正常输入添加空格
				final String strOk = phoneNumber.substring(0, 3);
				final String strLeft = phoneNumber.substring(3);
				activity.phoneEdit.setText(strOk + " " + strLeft);
				final int position = (strOk + " " + strLeft).length();
				activity.phoneEdit.setSelection(position);
			}
		} else if (length == 9) {
			final String temp = phoneNumber.substring(8);
			final String space = new String(" ");
			if (temp.equals(space)) {
				// 最后一个字符为空格,则去掉空格,用于删除时候的处理
				final String strOk = phoneNumber.substring(0, 8);
				activity.phoneEdit.setText(strOk);
				final int position = strOk.length();
				activity.phoneEdit.setSelection(position);
			} else {
				// 正常输入添加空格
				final String strOk = phoneNumber.substring(0, 8);
				final String strLeft = phoneNumber.substring(8);
				activity.phoneEdit.setText(strOk + " " + strLeft);
				final int position = (strOk + " " + strLeft).length();
				activity.phoneEdit.setSelection(position);
			}
		}
		if (length > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}
}
