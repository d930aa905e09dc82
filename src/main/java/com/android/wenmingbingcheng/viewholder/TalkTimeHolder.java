/*
 * Time separator row in the talk list: the bound item is a preformatted String shown as is, so an
 * item of any other type fails the cast in showView.
 */
package com.android.wenmingbingcheng.viewholder;

import android.view.View;
import android.widget.TextView;

import com.android.adapter.ViewHolder;
import com.android.haerbinzhengxie.R;

public final class TalkTimeHolder extends ViewHolder {
	TextView textView;

	@Override
	protected int getLayout() {
		return R.layout.listview_talk_time;
	}

	@Override
	protected void getView(View view) {
		textView = (TextView) view.findViewById(R.id.textViewTime);
	}

	@Override
	protected void showView() {
		final String time = (String) item;
		textView.setText(time);
	}

}
