package com.peltatix.hongru.activity;

import java.util.TimerTask;

/**
 * Runs once a second on the Timer thread and only posts a message, because views cannot be touched
 * from here.
 */
class ProgressTimerTask extends TimerTask {
	final AudioPlayer audioPlayer;

	ProgressTimerTask(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	@Override
	public void run() {
		// skip the update while the user is dragging the seek bar
		if (audioPlayer.player != null && audioPlayer.player.isPlaying() && !audioPlayer.seekBar.isPressed()) {
			// This posts only while playback is running and the bar is not pressed.
			audioPlayer.progressHandler.sendEmptyMessage(0);
		}
	}

}
