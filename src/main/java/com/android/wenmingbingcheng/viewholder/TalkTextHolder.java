/*
 * Adds the message text to a talk row. A click opens a one-item dialog that copies the text to the
 * clipboard, and the text both shown and copied is fb_title of the feedback item.
 */
package com.android.wenmingbingcheng.viewholder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.haerbinzhengxie.R;

import gs.common.vo.usercenter.AppFeedbackItem;

public abstract class TalkTextHolder extends TalkHolder {
	TextView content;

	public void getViewContent(View view) {
		getViewNamePhoto(view);
		content = (TextView) view.findViewById(R.id.textViewtalkinfo);
	}

	public void showViewContent(Object dataItem) {
		final AppFeedbackItem vo = (AppFeedbackItem) dataItem;
		showViewNamePhoto(dataItem);
		content.setText(vo.fb_title);
	}

	public void click(Object dataItem) {
		// The dialog is cancelable, so back or a tap outside closes it without copying.
		new AlertDialog.Builder(adapter.activity).setCancelable(true)
				.setTitle("操作").setItems(new String[] { "复制" }, new DialogInterface.OnClickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// The holder's current item is read when the option is tapped, not the
							// dataItem passed to click.
							final AppFeedbackItem vo = (AppFeedbackItem) item;
							ClipboardManager cmb = (ClipboardManager) adapter.activity
									.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(vo.fb_title);
							// A short toast confirms the copy before the dialog is dismissed.
							Toast.makeText(adapter.activity, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
							dialog.dismiss();
							break;
						}
					}
				}).show();
	}

}
