/*
 * When the welcome animation ends, calls registerPush with WelcomeActivity.class on the activity;
 * the start and repeat callbacks do nothing.
 */
package com.zenteza.sesame;

import android.view.animation.Animation;

/**
 * Welcome程序的AnimationListener
 */
class WelcomeAnimationListener implements Animation.AnimationListener {

	final WelcomeActivity welcomeActivity;

	WelcomeAnimationListener(WelcomeActivity welcomeActivity) {
		this.welcomeActivity = welcomeActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Push registration waits for the animation to finish.
		welcomeActivity.registerPush(WelcomeActivity.class);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
