/*
 * Covers the news square MainPiazzaActivity and the news page. It checks category buttons from the
 * server, the banner, 20-row pages loaded on scroll, pull-to-refresh, rows and banner pictures
 * opening NewsShowActivity, and storing rows in NewsDao and FlashDao for the next start. adapter
 * and scrollToEnd are shared with MessageBoardTest. scrollToEnd selects the last row, lays the
 * list out at 480×800 and reports an idle scroll to the listener, which is where the screens check
 * for the end. banner builds a bare RotateImageView so its page timer can be tested alone.
 */
package com.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.adapter.DataAdapter;
import com.android.haerbinzhengxie.R;
import com.android.ui.RotateHeadListView;
import com.android.ui.RotateImageView;
import com.android.wenmingbingcheng.activity.CommentsActivity;
import com.android.wenmingbingcheng.activity.MainPiazzaActivity;
import com.android.wenmingbingcheng.activity.NewsShowActivity;
import com.android.wenmingbingcheng.dao.FlashDao;
import com.android.wenmingbingcheng.dao.NewsDao;

import gs.common.vo.cms.NewsVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NewsTest extends AppTestBase {
	private static final String PAGE = "http://api.example:8080/news/";

	static DataAdapter adapter(AbsListView list) {
		// These lists have header views, so ListView wraps the DataAdapter in a
		// HeaderViewListAdapter. A list with no header would fail this cast.
		return (DataAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static RotateHeadListView list(MainPiazzaActivity a) {
		return (RotateHeadListView) a.findViewById(R.id.listView1);
	}

	/** What a user's scroll to the last row does */
	static void scrollToEnd(AbsListView list, AbsListView.OnScrollListener listener) {
		// Selecting alone moves no rows into view. The measure and layout that follow put the last
		// row on screen before the idle callback checks it.
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private MainPiazzaActivity loaded() {
		MainPiazzaActivity a = start(MainPiazzaActivity.class);
		// A full first page has 20 rows.
		waitFor(() -> adapter(list(a)).getCount() == 20);
		return a;
	}

	@Test
	public void categoriesBannerAndRowsAreShownAndCachedForTheNextStart() {
		MainPiazzaActivity a = loaded();
		RadioGroup types = (RadioGroup) a.findViewById(R.id.radioGroup1);
		assertEquals(2, types.getChildCount());
		assertEquals("要闻", ((RadioButton) types.getChildAt(0)).getText().toString());
		// The first button's id is 1, the same id whose stored rows are counted below as category
		// 1.
		assertEquals(1, types.getCheckedRadioButtonId());
		assertEquals("冰城要闻第25期", ((NewsVO) adapter(list(a)).getItem(0)).gn_title);
		// The banner is shown because the server sent pictures for it.
		assertEquals(View.VISIBLE, a.findViewById(R.id.RotateImageView).getVisibility());

		((RadioButton) types.getChildAt(1)).setChecked(true);
		waitFor(() -> adapter(list(a)).getCount() == 2);
		assertEquals("冬季供暖通知", ((NewsVO) adapter(list(a)).getItem(0)).gn_title);
		NewsDao news = new NewsDao(RuntimeEnvironment.getApplication());
		// Rows are stored per category id. Category 1 holds its full first page and category 2 its
		// two rows.
		assertEquals(20, news.selects(1).size());
		assertEquals(2, news.selects(2).size());
		assertEquals(2, new FlashDao(RuntimeEnvironment.getApplication()).selects(1).size());

		// With the server stopped, the two categories and 20 rows on the next start can only come
		// from the stores.
		server.stop();// the next start shows the store before any answer
		MainPiazzaActivity next = start(MainPiazzaActivity.class);
		assertEquals(2, ((RadioGroup) next.findViewById(R.id.radioGroup1)).getChildCount());
		assertEquals(20, adapter(list(next)).getCount());
	}

	@Test
	public void scrollingToTheEndLoadsPagesUntilOneIsShort() {
		MainPiazzaActivity a = loaded();
		scrollToEnd(list(a), a);
		// The second page brings 5 rows, fewer than 20, which marks the last page.
		waitFor(() -> adapter(list(a)).getCount() == 25);
		int asked = server.count("GetNewses.svc");
		scrollToEnd(list(a), a);
		// Runs any posted work. A further scroll after a short page asks for nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asked, server.count("GetNewses.svc"));
		// Row 24 is the last of the 25.
		assertEquals("文明冰城建设", ((NewsVO) adapter(list(a)).getItem(24)).gn_title);
	}

	@Test
	public void pullingDownRefreshesTheList() {
		MainPiazzaActivity a = loaded();
		RotateHeadListView list = list(a);
		scrollToEnd(list, a);// the last page is short: refreshing still starts again from the first
		waitFor(() -> adapter(list).getCount() == 25);
		// Back at the top and laid out again, so the touch handler sees the first row on screen.
		list.setSelection(0);
		list.layout(0, 0, 480, 800);
		int asked = server.count("GetNewses.svc");
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A 690-pixel drag down pulls the head far enough to show its release text.
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 700, 0));
		TextView tips = (TextView) list.findViewById(R.id.head_tipsTextView);
		assertEquals("松开刷新", tips.getText().toString());
		// Releasing starts the refresh, and the head shows its refreshing text until the answer
		// arrives.
		list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 700, 0));
		assertEquals("正在刷新...", tips.getText().toString());
		// Waits for both the request and the head's return to its pull text, so the list has been
		// replaced when this returns.
		waitFor(() -> server.count("GetNewses.svc") == asked + 1 && "下拉刷新".equals(tips.getText().toString()));
		// A refresh starts again from the first page, so the 25 rows drop to 20.
		assertEquals(20, adapter(list).getCount());
		assertEquals("下拉刷新", tips.getText().toString());
		assertTrue(((TextView) list.findViewById(R.id.head_lastUpdatedTextView)).getText().toString().startsWith("最近更新"));
	}

	private static ViewPager banner(String... titles) {
		// Hosted in a bare activity. Its first child is the ViewPager that the tests read.
		RotateImageView banner = new RotateImageView(Robolectric.buildActivity(Activity.class).setup().get());
		banner.setLayoutParams(new LinearLayout.LayoutParams(100, 60));
		// Each title is passed twice, with no picture.
		for (String title : titles)
			banner.add(title, title, null);
		return (ViewPager) banner.getChildAt(0);
	}

	@Test
	public void bannerTurnsOnePageATickAndGoesOnAfterATickWithoutPictures() throws Exception {
		ViewPager three = banner("甲", "乙", "丙");
		((RotateImageView) three.getParent()).startPlay();// as each return of the pager to idle does
		((RotateImageView) three.getParent()).startPlay();
		ViewPager late = banner();
		// After 4.5 s of real time, idle runs the posted page turn. The three-page banner then
		// stands on page 1, not 2, so the doubled start gave one turn.
		Thread.sleep(4500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, three.getCurrentItem());
		((RotateImageView) late.getParent()).add("a", "甲", null);
		((RotateImageView) late.getParent()).add("b", "乙", null);
		assertEquals(0, late.getCurrentItem());
		waitFor(() -> late.getCurrentItem() == 1);
	}

	@Test
	public void aRowOrABannerPictureOpensTheNewsPage() {
		MainPiazzaActivity a = loaded();
		list(a).performItemClick(null, 2, 0);// after the pull head and the banner
		Intent row = started();
		assertEquals(NewsShowActivity.class.getName(), row.getComponent().getClassName());
		// The row's URL is the page path plus its id. Row 25 is the newest.
		assertEquals(PAGE + "25.html", row.getStringExtra("URL"));
		assertEquals(25, row.getIntExtra("ID", 0));

		((RotateImageView) a.findViewById(R.id.RotateImageView)).onClick(null);
		assertTrue(started().getStringExtra("URL").matches(PAGE + "[12]\\.html"));
	}

	@Test
	public void newsPageLoadsItsUrlAndOpensItsComments() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsShowActivity.class)
				.putExtra("ID", 1).putExtra("TITLE", "文明冰城建设").putExtra("URL", PAGE + "1.html");
		NewsShowActivity a = start(NewsShowActivity.class, intent);
		// getLastLoadedUrl shows the WebView was given the URL from the intent.
		assertEquals(PAGE + "1.html", shadowOf((WebView) a.findViewById(R.id.WVContent)).getLastLoadedUrl());
		// buttonRight passes the article's ID and TITLE on to CommentsActivity.
		a.findViewById(R.id.buttonRight).performClick();
		Intent comments = started();
		assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(1, comments.getIntExtra("ID", 0));
		assertEquals("文明冰城建设", comments.getStringExtra("TITLE"));
	}
}
