/*
 * Handles a pick from the second drop-down list. A changed value clears fields three to six, then
 * submitAssess is sent with level "3", the first field's looked-up value and the id from
 * addressesM at the clicked position. The remaining four slots are "-1".
 */
package com.zenteza.sesame;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zenteza.sesame.util.CommonUtils;

class AddAssessSecondItemListener implements AdapterView.OnItemClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessSecondItemListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		activity.dismissPopupM();
		activity.selectedValue = (String) parent.getItemAtPosition(position);
		// Read before setText so the old and new values can be compared below.
		activity.previousValue = activity.secondInput.getText().toString();
		activity.secondInput.setText(activity.selectedValue);
		// The value changed from a non-empty one, so every field after the second is emptied
		// before requesting the next level.
		if (!TextUtils.isEmpty(activity.previousValue)
				&& !activity.previousValue.equals(activity.selectedValue)) {
			activity.thirdInput.setText("");
			activity.fourthInput.setText("");
			activity.fifthInput.setText("");
			activity.sixthInput.setText("");
			// The first field's text is mapped back to its id through firstLookup. The new id
			// comes from addressesM by position, so that list must be in the adapter's order.
			activity.submitAssess(
					activity.appContext,
					"3",
					activity.typeCode,
					CommonUtils.lookupValue(
							activity.firstInput.getText().toString(),
							activity.firstLookup),
					(String) activity.addressesM.get(position), "-1", "-1", "-1", "-1");
		} else if (TextUtils.isEmpty(activity.previousValue)) {
			activity.submitAssess(
					activity.appContext,
					"3",
					activity.typeCode,
					CommonUtils.lookupValue(
							activity.firstInput.getText().toString(),
							activity.firstLookup),
					(String) activity.addressesM.get(position), "-1", "-1", "-1", "-1");
		} else if (!TextUtils.isEmpty(activity.previousValue)
				&& activity.previousValue.equals(activity.selectedValue)) {
			return;
		}
	}
}
