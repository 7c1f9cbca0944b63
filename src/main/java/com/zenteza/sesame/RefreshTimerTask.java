/*
 * Each timer run only posts empty message 1212 to the activity's refreshHandler, and the handling
 * happens there.
 */
package com.zenteza.sesame;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final AutoPlanActivty activity;

    RefreshTimerTask(AutoPlanActivty autoPlanActivty) {
        this.activity = autoPlanActivty;
    }

    @Override
    public void run() {
        this.activity.refreshHandler.sendEmptyMessage(1212);
    }
}
