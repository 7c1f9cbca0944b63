/*
 * Click listener holding the country activity. onClick reads the clicked view's id and takes no
 * further action; intent stays null.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.view.View;

class CountryClickListener implements View.OnClickListener {

	final ZenteZaConutryActivity activity;
	Intent intent;

	CountryClickListener(ZenteZaConutryActivity activity) {
		this.activity = activity;
		intent = null;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
