/*
 * Click handler that clears the static sharing flag and closes the fragment's menu popup, undoing
 * what the share button sets.
 */
package com.zenteza.sesame.fragment;

import android.view.View;

class MineCancelClickListener implements View.OnClickListener {
	final MineFragment fragment;

	MineCancelClickListener( MineFragment fragment ) { this.fragment = fragment; }

	@Override
	public void onClick(View arg0) {
		MineFragment.sharing = false ;
		fragment.menuPopup.dismiss();
	}
}
