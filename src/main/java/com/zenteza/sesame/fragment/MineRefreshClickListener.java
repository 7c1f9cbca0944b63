/*
 * Click handler that only closes the fragment's share popup, matching the retry listener.
 */
package com.zenteza.sesame.fragment;

import android.view.View;

class MineRefreshClickListener implements View.OnClickListener {
	final MineFragment fragment;
	MineRefreshClickListener( MineFragment fragment ) { this.fragment = fragment; }
	@Override
	public void onClick(View v) {
		fragment.dismissSharePopup();
	}
}
