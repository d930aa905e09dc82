/*
 * Popup that records while it is open. showAtLocation notes the start time and starts an AAC
 * recorder writing an MPEG-4 file at voiceFile. dismiss stops the recorder and measures how long
 * the popup was shown, and getVoice or readVoice then read the finished file as bytes. If the
 * recorder fails to start it is dropped: dismiss still sets time, but the file may be missing or
 * empty, and readVoice then returns null.
 */
package com.android.ui;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.haerbinzhengxie.R;

import java.io.File;
import java.io.FileInputStream;

/**
 * 录音窗口: records from the microphone to voiceFile while shown; dismiss() stops and sets
 * time to the length recorded, in ms.
 */
public class RecordPop extends PopupWindow {
	public int time;// 录音时长 ms
	public String voiceFile;

	private MediaRecorder recorder;
	private long startTime;

	public RecordPop(Context context, String file) {
		super(LayoutInflater.from(context).inflate(R.layout.pop_record, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		voiceFile = file;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// time stays 0 until dismiss, so reading it during recording gives 0.
		time = 0;
		startTime = SystemClock.uptimeMillis();
		try {
			// A voiceFile with no parent folder throws here and counts as a failed start.
			new File(voiceFile).getParentFile().mkdirs();
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(voiceFile);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Null tells dismiss there is no recorder to stop.
			recorder = null;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Milliseconds since showAtLocation: dismissing 4500 ms after showing gives time 4500.
		time = (int) (SystemClock.uptimeMillis() - startTime);
		if (recorder != null) {
			try {
				// stop throws when no audio was captured; the error is logged and release still
				// runs.
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}

	/** 录音文件内容, 没有录到时为 null */
	public byte[] getVoice() {
		return readVoice(voiceFile);
	}

	static byte[] readVoice(String file) {
		File f = new File(file);
		// A missing path, a folder or an empty file gives null, so callers can tell no clip from a
		// clip.
		if (!f.isFile() || f.length() <= 0)
			return null;
		try {
			byte[] bytes = new byte[(int) f.length()];
			FileInputStream fis = new FileInputStream(f);
			int off = 0, n;
			// read may return fewer bytes than asked for, so the loop continues until the array is
			// full or the stream ends.
			while (off < bytes.length && (n = fis.read(bytes, off, bytes.length - off)) > 0)
				off += n;
			fis.close();
			return bytes;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
