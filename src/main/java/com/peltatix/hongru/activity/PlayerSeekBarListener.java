package com.peltatix.hongru.activity;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Links the player's seek bar to the time label and to seeking.
 */
class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MediaActivity activity;
	final TextView timeView;
	final AudioPlayer player;

	PlayerSeekBarListener(MediaActivity activity, TextView timeView, AudioPlayer player) {
		this.activity = activity;
		this.timeView = timeView;
		this.player = player;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The label updates on every change, including changes made by ProgressHandler. Units are
		// milliseconds, because the max is set to the duration.
		timeView.setText(activity.formatTime(progress) + "/" + activity.formatTime(seekBar.getMax()));

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeking happens only when the drag ends, not on each step while dragging.
		player.player.seekTo(seekBar.getProgress());
	}
}
