/*
 * Shows the country layout under a title bar. A click listener is created at construction, and
 * initViews performs no setup.
 */
package com.zenteza.sesame;

import android.os.Bundle;
import android.view.View;

public class ZenteZaConutryActivity extends BaseActivity {

	View.OnClickListener clickListener;

	public ZenteZaConutryActivity() {
		clickListener = new CountryClickListener(this);
	}

	private void initViews() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zenteza_country);

		initTitleBar(getString(R.string.zenteza_title));
		initViews();
	}
}
