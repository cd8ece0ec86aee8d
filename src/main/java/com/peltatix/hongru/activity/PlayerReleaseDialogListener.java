package com.peltatix.hongru.activity;

import android.content.DialogInterface;

/**
 * Releases the audio player when the player dialog's button is pressed.
 */
class PlayerReleaseDialogListener implements DialogInterface.OnClickListener {
	final MediaActivity activity;
	final AudioPlayer player;

	PlayerReleaseDialogListener(MediaActivity activity, AudioPlayer player) {
		this.activity = activity;
		this.player = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// After release the player field is null, so ProgressTimerTask stops posting updates.
		player.release();
	}
}
