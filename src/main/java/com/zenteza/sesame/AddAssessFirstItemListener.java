/*
 * Handles a pick from the first drop-down list, the top of the chain. When the first field's value
 * changes, fields two to six are emptied and submitAssess is called with level "2" and only the
 * picked row's id from addressesN.
 */
package com.zenteza.sesame;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class AddAssessFirstItemListener implements AdapterView.OnItemClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessFirstItemListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view,
			final int position, long id) {
		activity.dismissPopupN();
		activity.selectedValue = (String) parent.getItemAtPosition(position);
		// Captured before setText, because the branches compare it with the new selection.
		activity.previousValue = activity.firstInput.getText().toString();
		activity.firstInput.setText(activity.selectedValue);
		// A real change to a value that was already set: every later field is cleared so none
		// keeps a value picked under the old choice.
		if (!TextUtils.isEmpty(activity.previousValue)
				&& !activity.previousValue.equals(activity.selectedValue)) {
			activity.secondInput.setText("");
			activity.thirdInput.setText("");
			activity.fourthInput.setText("");
			activity.fifthInput.setText("");
			activity.sixthInput.setText("");
			// "-1" fills the four slots after the first id, since no later field has a value at
			// this level.
			activity.submitAssess(activity.appContext, "2", activity.typeCode,
					(String) activity.addressesN.get(position), "-1", "-1", "-1", "-1",
					"-1");
		} else if (TextUtils.isEmpty(activity.previousValue)) {
			activity.submitAssess(activity.appContext, "2", activity.typeCode,
					(String) activity.addressesN.get(position), "-1", "-1", "-1", "-1",
					"-1");
		} else if (!TextUtils.isEmpty(activity.previousValue)
				&& activity.previousValue.equals(activity.selectedValue)) {
			return;
		}
	}
}
