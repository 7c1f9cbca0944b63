/*
 * Handles a pick from the third drop-down list. A changed value clears fields four to six. It then
 * sends submitAssess with level "4", the looked-up values of fields one and two and the id from
 * addressesL at the picked position. The last three slots are "-1".
 */
package com.zenteza.sesame;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zenteza.sesame.util.CommonUtils;

class AddAssessThirdItemListener implements AdapterView.OnItemClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessThirdItemListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		activity.dismissPopupL();
		activity.selectedValue = (String) parent.getItemAtPosition(position);
		// Saved before the setText below, because the branch choice compares old text with the
		// selection.
		activity.previousValue = activity.thirdInput.getText().toString();
		activity.thirdInput.setText(activity.selectedValue);
		// A non-empty value was replaced by a different one, so the later fields are cleared so
		// they cannot keep choices made under the old value.
		if (!TextUtils.isEmpty(activity.previousValue)
				&& !activity.previousValue.equals(activity.selectedValue)) {
			activity.fourthInput.setText("");
			activity.fifthInput.setText("");
			activity.sixthInput.setText("");
			// The first two fields are mapped back to ids through their lookup lists. addressesL
			// must follow the adapter's order for position to pick the matching id.
			activity.submitAssess(
					activity.appContext,
					"4",
					activity.typeCode,
					CommonUtils.lookupValue(
							activity.firstInput.getText().toString(),
							activity.firstLookup),
					CommonUtils.lookupValue(
							activity.secondInput.getText().toString(),
							activity.secondLookup),
					(String) activity.addressesL.get(position), "-1", "-1", "-1");
		} else if (TextUtils.isEmpty(activity.previousValue)) {
			// The field was empty, so there is nothing to clear and only the request is sent.
			activity.submitAssess(
					activity.appContext,
					"4",
					activity.typeCode,
					CommonUtils.lookupValue(
							activity.firstInput.getText().toString(),
							activity.firstLookup),
					CommonUtils.lookupValue(
							activity.secondInput.getText().toString(),
							activity.secondLookup),
					(String) activity.addressesL.get(position), "-1", "-1", "-1");
		} else if (!TextUtils.isEmpty(activity.previousValue)
				&& activity.previousValue.equals(activity.selectedValue)) {
			return;
		}
	}
}
