/*
 * Left-side text row: inflates the left text layout and makes a tap on the message open the copy
 * dialog.
 */
package com.android.wenmingbingcheng.viewholder;

import android.view.View;

import com.android.haerbinzhengxie.R;

public final class TalkTextLeftHolder extends TalkTextHolder implements View.OnClickListener {
	@Override
	protected int getLayout() {
		return R.layout.listview_talk_text_left;
	}

	@Override
	protected void getView(View view) {
		getViewContent(view);
		content.setOnClickListener(this);
	}

	@Override
	protected void showView() {
		showViewContent(item);
	}

	@Override
	public void onClick(View v) {
		click(item);
	}
}
