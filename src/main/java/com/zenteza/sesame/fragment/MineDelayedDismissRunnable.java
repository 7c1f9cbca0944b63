/*
 * Runnable that posts message 100 to the fragment's handler with a one-second delay; MineHandler
 * closes the points popup when that message arrives.
 */
package com.zenteza.sesame.fragment;

class MineDelayedDismissRunnable implements Runnable {
	final MineFragment fragment;
	MineDelayedDismissRunnable( MineFragment fragment ) { this.fragment = fragment;}
	@Override
	public void run() {
		fragment.handler.sendEmptyMessageDelayed(100, 1000L);
	}
}
