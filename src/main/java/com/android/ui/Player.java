/*
 * Shared audio player that holds at most one MediaPlayer. Each play first stops and releases the
 * previous one, and the end of a clip, a failed start and an explicit stop all go through stop,
 * which runs the wannaDo callback.
 */
package com.android.ui;

import android.media.MediaPlayer;

/**
 * 语音播放: one clip at a time; wannaDo.wDo() is called when the clip ends or is stopped.
 */
public class Player implements MediaPlayer.OnCompletionListener {
	public interface WannaDo {
		void wDo();
	}

	private static Player instance;

	public MediaPlayer mediaPlayer;
	public String path;// 正在播放的文件
	public WannaDo wannaDo;

	public static synchronized Player getInstance() {
		if (instance == null)
			instance = new Player();
		return instance;
	}

	public void playUrl(String url) {
		// If a clip was playing, wannaDo also fires for the clip being replaced.
		stop();
		path = url;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setDataSource(url);
			// prepare is synchronous, so the calling thread waits until the source is ready.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			stop();
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (Exception e) {
			}
			mediaPlayer.release();
			mediaPlayer = null;
			// wannaDo runs only when a player existed, so a second stop() does not call it again.
			if (wannaDo != null)
				wannaDo.wDo();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
	}
}
