package com.peltatix.hongru.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Applies the current position and duration to the seek bar on the Handler's thread.
 */
class ProgressHandler extends Handler {
	final AudioPlayer audioPlayer;

	ProgressHandler(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	@Override
	public void handleMessage(Message msg) {
		// A tick posted just before release arrives after the player is gone.
		if (audioPlayer.player == null)
			return;
		int position = audioPlayer.player.getCurrentPosition();
		int duration = audioPlayer.player.getDuration();

		// This skips the update while no positive duration is known yet.
		if (duration > 0) {
			audioPlayer.seekBar.setMax(duration);
			audioPlayer.seekBar.setProgress(position);
		}
	}
}
