/*
 * Handles a pick from the fifth drop-down list. The chosen text goes into the fifth field. If that
 * changes the value, the sixth field is cleared and submitAssess is called with level "6", the
 * looked-up values of the first four fields and the id paired with the picked row. If the same
 * value is picked again, nothing is sent.
 */
package com.zenteza.sesame;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zenteza.sesame.util.CommonUtils;

class AddAssessFifthItemListener implements AdapterView.OnItemClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessFifthItemListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		activity.dismissPopupJ();
		activity.selectedValue = (String) parent.getItemAtPosition(position);
		// The old text has to be read before the setText below overwrites it, because the branch
		// taken depends on comparing old and new.
		activity.previousValue = activity.fifthInput.getText().toString();
		activity.fifthInput.setText(activity.selectedValue);
		// The old value was non-empty and differs from the new one, so the sixth field is emptied
		// before the new request goes out.
		if (!TextUtils.isEmpty(activity.previousValue)
				&& !activity.previousValue.equals(activity.selectedValue)) {
			activity.sixthInput.setText("");
			// The id comes from addressesJ at the same position as the clicked row, so that list
			// must be in the adapter's order. For example, position 2 pairs the third row's text
			// with the third entry of addressesJ.
			activity.submitAssess(
					activity.appContext,
					"6",
					activity.typeCode,
					CommonUtils.lookupValue(
							activity.firstInput.getText().toString(),
							activity.firstLookup),
					CommonUtils.lookupValue(
							activity.secondInput.getText().toString(),
							activity.secondLookup),
					CommonUtils.lookupValue(
							activity.thirdInput.getText().toString(),
							activity.thirdLookup),
					CommonUtils.lookupValue(
							activity.fourthInput.getText().toString(),
							activity.itemsK),
					(String) activity.addressesJ.get(position), "-1");
		} else if (TextUtils.isEmpty(activity.previousValue)) {
			// First pick into an empty field: there is nothing below to clear, so only the request
			// is sent.
			activity.submitAssess(
					activity.appContext,
					"6",
					activity.typeCode,
					CommonUtils.lookupValue(
							activity.firstInput.getText().toString(),
							activity.firstLookup),
					CommonUtils.lookupValue(
							activity.secondInput.getText().toString(),
							activity.secondLookup),
					CommonUtils.lookupValue(
							activity.thirdInput.getText().toString(),
							activity.thirdLookup),
					CommonUtils.lookupValue(
							activity.fourthInput.getText().toString(),
							activity.itemsK),
					(String) activity.addressesJ.get(position), "-1");
		} else if (!TextUtils.isEmpty(activity.previousValue)
				&& activity.previousValue.equals(activity.selectedValue)) {
			return;
		}
	}
}
