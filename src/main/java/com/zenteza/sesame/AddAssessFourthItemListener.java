/*
 * Handles a pick from the fourth drop-down list. A changed value clears the fifth and sixth
 * fields. It then calls submitAssess with level "5", the looked-up values of fields one to three
 * and the id from addressesK at the picked position. The last two slots are "-1".
 */
package com.zenteza.sesame;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zenteza.sesame.util.CommonUtils;

class AddAssessFourthItemListener implements AdapterView.OnItemClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessFourthItemListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		activity.dismissPopupK();
		activity.selectedValue = (String) parent.getItemAtPosition(position);
		// The old value must be saved before setText replaces it, or the comparison below would
		// always see the new text.
		activity.previousValue = activity.fourthInput.getText().toString();
		activity.fourthInput.setText(activity.selectedValue);
		if (!TextUtils.isEmpty(activity.previousValue)
				&& !activity.previousValue.equals(activity.selectedValue)) {
			activity.fifthInput.setText("");
			activity.sixthInput.setText("");
			// Fields one to three are turned back into ids through their lookup lists before
			// sending. The picked row's id comes from addressesK by position, so that list must
			// follow the adapter's order.
			activity.submitAssess(
					activity.appContext,
					"5",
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
					(String) activity.addressesK.get(position), "-1", "-1");
		} else if (TextUtils.isEmpty(activity.previousValue)) {
			// The field was empty before, so nothing later needs clearing and only the request is
			// sent.
			activity.submitAssess(
					activity.appContext,
					"5",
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
					(String) activity.addressesK.get(position), "-1", "-1");
		} else if (!TextUtils.isEmpty(activity.previousValue)
				&& activity.previousValue.equals(activity.selectedValue)) {
			return;
		}
	}
}
