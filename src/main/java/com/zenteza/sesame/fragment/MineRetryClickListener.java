/*
 * Click handler that only closes the fragment's share popup, matching the refresh listener.
 */
package com.zenteza.sesame.fragment;

import android.view.View;

class MineRetryClickListener implements View.OnClickListener {
	final MineFragment fragment;
	MineRetryClickListener( MineFragment fragment ) { this.fragment = fragment; }
	@Override
	public void onClick(View v) {
		fragment.dismissSharePopup();
	}
}
