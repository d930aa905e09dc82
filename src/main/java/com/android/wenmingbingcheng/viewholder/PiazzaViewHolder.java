/*
 * Shows a news item as a thumbnail and a title in a list row, loading the thumbnail in the
 * background at the static w by h size shared by every row.
 */
package com.android.wenmingbingcheng.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.adapter.ViewHolder;
import com.android.haerbinzhengxie.R;
import com.android.utils.ImageLoader;

import gs.common.vo.cms.NewsVO;

public final class PiazzaViewHolder extends ViewHolder {
	ImageView imageView;
	TextView textView;
	
	public static int w,h;
	@Override
	protected int getLayout() {
		return R.layout.listview_piazza;
	}

	@Override
	protected void getView(View view) {
		imageView=(ImageView) view.findViewById(R.id.imageView1);
		// The image is resized here, once per inflated row, so w and h must be set before the
		// first row is created.
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) imageView.getLayoutParams();
		params.width=w;params.height=h;
		textView=(TextView) view.findViewById(R.id.textView1);
	}

	@Override
	protected void showView()  {
		NewsVO vo=(NewsVO) item;
		textView.setText(vo.gn_title);
		final String imgTag=vo.gn_thumb+position;
		imageView.setTag(imgTag);
		// The image is cleared so a reused row shows nothing until its own thumbnail arrives; a
		// failed load leaves it empty.
		imageView.setImageBitmap(null);
		new ImageLoader(adapter.activity, vo.gn_thumb, w, h,0) {
			@Override
			public void onLoaded() {
				ImageView temp=(ImageView) adapter.view.findViewWithTag(imgTag);
				if(temp!=null&&bitmap!=null)temp.setImageBitmap(bitmap);
			}
		}.execute(true);
	}

}
