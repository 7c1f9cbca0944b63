package com.zenteza.sesame;

import android.view.View;
import android.widget.AdapterView;

class AddAssessItemClickListener implements AdapterView.OnItemClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessItemClickListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.dismissPopupI();

		// The cast assumes the adapter returns String items.
		activity.selectedValue = (String) parent.getItemAtPosition(position);

		// This is read before setText, so previousValue keeps the text being replaced.
		activity.previousValue = activity.sixthInput.getText().toString();
		activity.sixthInput.setText(activity.selectedValue);

	}

}
