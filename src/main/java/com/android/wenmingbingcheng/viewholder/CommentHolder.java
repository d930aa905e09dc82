/*
 * Binds one comment to a list row, showing name, content, a time formatted as "yyyy-MM-dd HH:mm"
 * and an avatar loaded in the background. getView looks the views up once and showView fills them
 * for the current item; w and h are static, so every row loads its avatar at one size.
 */
package com.android.wenmingbingcheng.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.adapter.ViewHolder;
import com.android.haerbinzhengxie.R;
import com.android.utils.ImageLoader;
import com.utils.DateUtils;

import gs.common.vo.cms.CommentItem;

public final class CommentHolder extends ViewHolder {
	TextView name;
	TextView time;
	ImageView photo;
	TextView content;

	public static int w;
	public static int h;

	@Override
	protected int getLayout() {
		return R.layout.listview_comment;
	}

	@Override
	protected void getView(View view) {
		name = (TextView) view.findViewById(R.id.textViewtalkName);
		time = (TextView) view.findViewById(R.id.textViewtalkTime);
		photo = (ImageView) view.findViewById(R.id.imageViewtalk);
		content = (TextView) view.findViewById(R.id.textViewtalkinfo);
	}

	@Override
	protected void showView() {
		final CommentItem vo = (CommentItem) item;
		name.setText(vo.user_name);
		content.setText(vo.cm_content);
		time.setText(new DateUtils(vo.insert_time).getString("yyyy-MM-dd HH:mm"));

		// The tag is the avatar URL plus the position, e.g. "a.png" and 3 give "a.png3"; a reused
		// row gets a new tag, so a late load for the old position finds no view and is dropped.
		final String imgTag = vo.user_avatar + position;
		photo.setTag(imgTag);
		// The placeholder goes in first so a reused row never shows the previous avatar while
		// loading, and a failed load puts it back.
		photo.setImageResource(R.drawable.default_photo);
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
