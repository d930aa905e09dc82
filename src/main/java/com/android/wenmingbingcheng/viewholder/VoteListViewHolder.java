/*
 * Poll list row that shows each poll's image, loaded asynchronously at the static size w by h
 * shared by all rows.
 */
package com.android.wenmingbingcheng.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.android.adapter.ViewHolder;
import com.android.haerbinzhengxie.R;
import com.android.utils.ImageLoader;

import gs.common.vo.vote.PollItem;

public final class VoteListViewHolder extends ViewHolder{
	ImageView imageView;
	public static int w=0,h=0;

	@Override
	protected int getLayout() {
		return R.layout.listview_votelist;
	}

	@Override
	protected void getView(View v) {
		imageView=(ImageView) v.findViewById(R.id.imageView1);
	}

	@Override
	protected void showView() {
		final PollItem vo = (PollItem) item;
		// The tag joins the image address and row position so a finished load can find the view
		// still meant for this item.
		final String imgTag=vo.poll_image+position;
		imageView.setTag(imgTag);
		// Cleared first so a recycled row does not keep the previous poll's image while loading; a
		// null bitmap leaves it empty.
		imageView.setImageBitmap(null);
		new ImageLoader(adapter.activity, vo.poll_image, w,h, 0){
			
			@Override
			public void onLoaded() {
				// the row may have been recycled, so look the view up by its tag
				ImageView temp = (ImageView) adapter.view.findViewWithTag(imgTag);
				if(temp!=null) {
					if(bitmap!=null) temp.setImageBitmap(bitmap);
				}
			}
		 
	}.execute(0);
	}

}
