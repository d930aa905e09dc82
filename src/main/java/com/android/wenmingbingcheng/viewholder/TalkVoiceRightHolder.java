/*
 * Right-side voice row, like the left one but with the padding placed before the length; a tap
 * plays the clip.
 */
package com.android.wenmingbingcheng.viewholder;

import android.view.View;

import com.android.haerbinzhengxie.R;

import gs.common.vo.usercenter.AppFeedbackItem;

public final class TalkVoiceRightHolder extends TalkVoiceHolder implements
		View.OnClickListener {

	@Override
	protected int getLayout() {

		return R.layout.listview_talk_voice_right;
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
		// Two spaces per second, capped at 16 passes: length 3 gives six spaces then "3'", and any
		// length over 15 gives 32 spaces.
		for(int i=0;i<vo.sound_length;i++){
			sb.append("  ");
			if(i>=15) break;
		}
		sb.append(vo.sound_length);
		sb.append("'");
		voice.setText(sb.toString());
		
		
	}

	@Override
	public void onClick(View v) {
		click(item);
	}
}
