package com.peltatix.hongru.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Wraps a MediaPlayer and refreshes a seek bar from a Timer thread, passing updates through a
 * Handler.
 */
public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener {
	public MediaPlayer player;
	private Timer progressTimer = new Timer();
	SeekBar seekBar;
	TimerTask progressTask = new ProgressTimerTask(this);
	/**
	 * The Handler is created on the constructing thread's Looper, so construct this on the UI
	 * thread.
	 */
	Handler progressHandler = new ProgressHandler(this);

	public AudioPlayer(SeekBar seekBar) {

		this.seekBar = seekBar;
		try {
			player = new MediaPlayer();
			// A failure here is only logged, which leaves player null.
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnBufferingUpdateListener(this);
			player.setOnPreparedListener(this);
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}
		// refresh the seek bar once a second
		progressTimer.schedule(progressTask, 0, 1000);
	}

	/**
	 * Can be called more than once: after the first call player is null and later calls do
	 * nothing. The seek bar's timer stops with the player.
	 */
	public void release() {
		progressTimer.cancel();
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public void play(String url) {
		try {
			player.reset(); // 重置为刚new 的状态
			player.setDataSource(url);
			// prepare blocks the calling thread until the source is ready. onPrepared then starts
			// playback.
			player.prepare(); // 同步的
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(seekBar.getContext(), "播放失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The percent value (0–100) becomes secondary progress. currentProgress below is used only
		// for the log line.
		seekBar.setSecondaryProgress(percent);
		int currentProgress = seekBar.getMax() * player.getCurrentPosition() / player.getDuration();
		Log.e(currentProgress + "% play", percent + "% buffer");
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e("mediaPlayer", "onCompletion");
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		Log.e("mediaPlayer", "onPrepared");
	}
}
