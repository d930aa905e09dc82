/*
 * Popup for listening to a recorded clip through the shared Player: showing it prints voice_time
 * and starts playback. Every way of closing it goes through dismiss, which stops playback first.
 * Set voiceFile and voice_time before showAtLocation; getVoice reads the same file's bytes through
 * RecordPop.
 */
package com.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.haerbinzhengxie.R;

/**
 * 试听窗口: plays voiceFile when shown; "发送" calls PostDo.wannaDo(), "取消" drops the clip,
 * "试听" plays it again.
 */
public class PlayPop extends PopupWindow implements View.OnClickListener {
	public interface PostDo {
		void wannaDo();
	}

	public String voiceFile;
	public int voice_time;// 秒

	private final PostDo postDo;
	private final TextView textView;

	public PlayPop(Context context, PostDo postDo) {
		super(LayoutInflater.from(context).inflate(R.layout.pop_play, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.postDo = postDo;
		View view = getContentView();
		textView = (TextView) view.findViewById(R.id.textViewpop);
		view.findViewById(R.id.titleok).setOnClickListener(this);
		view.findViewById(R.id.titleesc).setOnClickListener(this);
		view.findViewById(R.id.titleelse).setOnClickListener(this);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Seconds followed by an apostrophe, so 12 is shown as 12'.
		textView.setText(voice_time + "'");
		Player.getInstance().playUrl(voiceFile);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleelse:
			// playUrl stops the current playback first, so each tap restarts the clip.
			Player.getInstance().playUrl(voiceFile);
			break;
		case R.id.titleok:
			// Dismissed before wannaDo so playback has stopped before the caller acts.
			dismiss();
			postDo.wannaDo();
			break;
		// The cancel button only closes the popup.
		default:
			dismiss();
			break;
		}
	}

	@Override
	public void dismiss() {
		Player.getInstance().stop();
		super.dismiss();
	}

	public byte[] getVoice() {
		return RecordPop.readVoice(voiceFile);
	}
}
