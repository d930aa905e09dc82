/*
 * Right-side picture row, the same as the left one but with the right image layout; a tap on the
 * picture opens it through the shared click handler.
 */
package com.android.wenmingbingcheng.viewholder;

import android.view.View;

import com.android.haerbinzhengxie.R;

public final class TalkImageRightHolder extends TalkImageHolder implements
		View.OnClickListener {
	@Override
	protected int getLayout() {
		return R.layout.listview_talk_img_right;
	}

	@Override
	protected void getView(View view) {
		getViewImage(view);
		imageView.setOnClickListener(this);
	}

	@Override
	protected void showView() {
		showViewImage(item);
	}

	@Override
	public void onClick(View v) {
		click(item);
	}

}
