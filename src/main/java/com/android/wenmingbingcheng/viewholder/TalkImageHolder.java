/*
 * Adds a picture to a talk row. fb_title serves as the picture's address, both for loading it into
 * the row and for opening it in ImageShowActivity.
 */
package com.android.wenmingbingcheng.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.haerbinzhengxie.R;
import com.android.utils.ImageLoader;
import com.android.wenmingbingcheng.activity.ImageShowActivity;

import gs.common.vo.usercenter.AppFeedbackItem;

public abstract class TalkImageHolder extends TalkHolder {
	ImageView imageView;
	
	public static  int imgHeight;
	
	public void getViewImage(View view) {
		getViewNamePhoto(view);
		imageView = (ImageView) view.findViewById(R.id.imageViewtalkpic);
	}

	public void showViewImage(Object dataItem) {
		final AppFeedbackItem vo = (AppFeedbackItem) dataItem;
		showViewNamePhoto(dataItem);
		final String imgTag = vo.fb_title + position;
		imageView.setTag(imgTag);
		imageView.setImageBitmap(null);
		// Width 0 is passed with the static imgHeight, so every row asks for its picture at one
		// shared height; a failed load leaves the view empty.
		new ImageLoader(adapter.activity, vo.fb_title, 0, imgHeight, 0) {
			@Override
			public void onLoaded() {
				ImageView temp = (ImageView) adapter.view.findViewWithTag(imgTag);
				if (temp != null && bitmap != null)
					temp.setImageBitmap(bitmap);
			}
		}.execute(0);
	}

	public void click(Object dataItem) {
		final AppFeedbackItem vo=(AppFeedbackItem) dataItem;
		Intent intent = new Intent(adapter.activity, ImageShowActivity.class);
		// The picture's path reaches ImageShowActivity under the "IMGPATH" extra key.
		intent.putExtra("IMGPATH", vo.fb_title);
		adapter.activity.startActivity(intent);
	}
	
}
