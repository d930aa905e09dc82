/*
 * Left-side voice row: its label shows the clip length followed by blank padding that grows with
 * the length, and tapping it plays the clip.
 */
package com.android.wenmingbingcheng.viewholder;

import android.view.View;

import com.android.haerbinzhengxie.R;

import gs.common.vo.usercenter.AppFeedbackItem;

public final class TalkVoiceLeftHolder extends TalkVoiceHolder implements
		View.OnClickListener {

	@Override
	protected int getLayout() {

		return R.layout.listview_talk_voice_left;
	}

	@Override
	protected void getView(View v) {
		getViewVoice(v);
		voice.setOnClickListener(this);
	}

	@Override
	protected void showView() {
		showViewVoice(item);
		final AppFeedbackItem vo = (AppFeedbackItem) item;
		StringBuffer sb=new StringBuffer();
		sb.append(vo.sound_length);
		sb.append("'");
		// One space per second, capped at 16: length 3 gives "3'   ", and length 40 stops after
		// sixteen spaces.
		for(int i=0;i<vo.sound_length;i++){
			sb.append(" ");
			if(i>=15) break;
		}
		voice.setText(sb.toString());
		
		
	}

	@Override
	public void onClick(View v) {
		click(item);
	}
}
