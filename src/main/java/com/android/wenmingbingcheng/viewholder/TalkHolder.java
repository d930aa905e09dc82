/*
 * Base for chat rows of feedback items, filling in the sender's name and avatar. Subclasses call
 * getViewNamePhoto from getView and showViewNamePhoto from showView. w and h are static, so every
 * talk row loads avatars at one size.
 */
package com.android.wenmingbingcheng.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.adapter.ViewHolder;
import com.android.haerbinzhengxie.R;
import com.android.utils.ImageLoader;

import gs.common.vo.usercenter.AppFeedbackItem;

public abstract class TalkHolder extends ViewHolder {
	TextView name;
	ImageView photo;

	public static int w, h;

	public void getViewNamePhoto(View view) {
		name = (TextView) view.findViewById(R.id.textViewtalkName);
		photo = (ImageView) view.findViewById(R.id.imageViewtalk);
	}

	public void showViewNamePhoto(Object dataItem) {
		final AppFeedbackItem vo = (AppFeedbackItem) dataItem;
		name.setText(vo.user_name);
		final String imgTag = vo.user_avatar + position;
		photo.setTag(imgTag);
		photo.setImageResource(R.drawable.default_photo);
		// A failed load sets the default photo again, and only the view still tagged with this URL
		// and position is updated.
		new ImageLoader(adapter.activity, vo.user_avatar, w, h, 0) {
			@Override
			public void onLoaded() {
				ImageView temp = (ImageView) adapter.view.findViewWithTag(imgTag);
				if (temp != null) {
					if (bitmap == null) {
						temp.setImageResource(R.drawable.default_photo);
					} else {
						temp.setImageBitmap(bitmap);
					}
				}
			}
		}.execute(0);
	}

}
