package com.peltatix.hongru.activity;

import java.util.TimerTask;

/**
 * Timer task that zeroes the about screen's click count, so a tap sequence has to start over.
 */
class ResetCounterTask extends TimerTask {
	final AboutClickListener owner;

	ResetCounterTask(AboutClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// This runs on the Timer thread, not the UI thread.
		owner.aboutActivity.clickCount = 0;

	}
}
