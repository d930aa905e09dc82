/*
 * Adds only the public rhView field to the pull-to-refresh list, so the code that builds the
 * banner header can keep it here, while the pull head stays the first header.
 */
package com.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The news list: a PullRefreshListView whose second header, rhView, holds the banner
 * (RotateImageView) that the activity adds.
 */
public class RotateHeadListView extends PullRefreshListView {
	public View rhView;

	public RotateHeadListView(Context context) {
		super(context);
	}

	public RotateHeadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
