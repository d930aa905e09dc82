/*
 * A ListView that refreshes on pull: the head is a header row hidden by a negative top padding
 * equal to its measured height. onTouchEvent turns a downward drag that began at the top into
 * visible padding, moving through PULL_TO_REFRESH and RELEASE_TO_REFRESH, and on release into
 * REFRESHING. changeState is the one place that sets the arrow, spinner, tip text and padding for
 * each state. The owner calls onRefreshComplete when loading ends, which hides the head again;
 * until then drags are ignored.
 */
package com.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.haerbinzhengxie.R;
import com.utils.DateUtils;

/**
 * ListView with a pull-down head (listview_freshhead, its first header): pulled down from the
 * top past the head's height and released, it calls OnRefreshListener.onRefresh and shows
 * "正在刷新..." until onRefreshComplete().
 */
public class PullRefreshListView extends ListView {
	private final static int RELEASE_TO_REFRESH = 0;
	private final static int PULL_TO_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	// 手指移动距离与头部移动距离的比例
	private final static int RATIO = 3;

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 第一个可见行 (the screen reports it from its onScroll) */
	public int firstItemIndex;

	private OnRefreshListener refreshListener;
	private LinearLayout headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextview;
	private TextView lastUpdatedTextView;
	private int headContentHeight;
	private int state = DONE;
	/**
	 * isRecorded and startY mark where the current drag began; both are reset on every up or
	 * cancel.
	 */
	private boolean isRecorded;
	private int startY;

	public PullRefreshListView(Context context) {
		this(context, null);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listview_freshhead, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measured with no size limits before any layout, so the head's full natural height is
		// known in the constructor.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		// A top padding of minus the height moves the whole head out of view.
		headView.setPadding(0, -headContentHeight, 0, 0);
		// Added as not selectable, so taps on the head do nothing.
		addHeaderView(headView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** At the top: nothing above the first row but the head, which is 0 high while hidden. */
	private boolean atTop() {
		int first = getFirstVisiblePosition();
		// The hidden head at position 0 is 0 high, so the first data row can be the first visible
		// one. In that case the list counts as at the top only when that row has not scrolled
		// above the list's top padding.
		return first == 0 || (first == 1 && getChildCount() > 0 && getChildAt(0).getTop() >= getListPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The start is recorded only once per gesture; if the list reaches the top only during
			// a move, the move case records it instead.
			if (atTop() && !isRecorded) {
				isRecorded = true;
				startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();
			if (!isRecorded && atTop()) {
				isRecorded = true;
				startY = tempY;
			}
			if (isRecorded && state != REFRESHING) {
				// Finger travel is divided by RATIO. With a 60 px head, a 240 px drag gives a pull
				// of 80, past 60, so releasing refreshes; a 150 px drag gives 50 and stays
				// PULL_TO_REFRESH.
				int pull = (tempY - startY) / RATIO;
				if (pull <= 0) {
					changeState(DONE);
				} else {
					changeState(pull >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					// Keeps the list on its first row while the head grows.
					setSelection(0);
					// A padding of pull minus height shows exactly pull pixels of the head: a pull
					// of 50 on a 60 px head gives padding -10.
					headView.setPadding(0, pull - headContentHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing short of the full height cancels; in DONE or REFRESHING the release
			// changes nothing.
			if (state == PULL_TO_REFRESH) {
				changeState(DONE);
			} else if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				if (refreshListener != null)
					refreshListener.onRefresh();
			}
			isRecorded = false;
			break;
		}
		// The event still goes to ListView so normal scrolling and clicks keep working.
		return super.onTouchEvent(event);
	}

	public void onRefreshComplete() {
		// Stamps the current time in MM-dd HH:mm form before hiding the head.
		lastUpdatedTextView.setText("最近更新：" + new DateUtils().getString("MM-dd HH:mm"));
		changeState(DONE);
	}

	private void changeState(int newState) {
		state = newState;
		// The spinner replaces the arrow only while REFRESHING.
		arrowImageView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImageView.setRotation(180);
			tipsTextview.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			arrowImageView.setRotation(0);
			tipsTextview.setText("下拉刷新");
			break;
		case REFRESHING:
			// Zero padding keeps the whole head in view while the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			tipsTextview.setText("正在刷新...");
			break;
		case DONE:
			arrowImageView.setRotation(0);
			headView.setPadding(0, -headContentHeight, 0, 0);
			tipsTextview.setText("下拉刷新");
			break;
		}
	}
}
