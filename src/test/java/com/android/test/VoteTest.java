/*
 * Exercises voting against the seeded server: the poll list, the VoteActivity that lists choices
 * and the votes left, the server's refusals, and the screen of one choice. poll starts
 * VoteActivity with the extras it reads and waits until the list has rows; row asks the adapter
 * for a new view instead of a laid-out child, so it works whether or not the row is on screen;
 * vote taps that row's button.
 */
package com.android.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.adapter.DataAdapter;
import com.android.haerbinzhengxie.R;
import com.android.wenmingbingcheng.activity.LoginActivity;
import com.android.wenmingbingcheng.activity.MainVoteListActivity;
import com.android.wenmingbingcheng.activity.VoteActivity;
import com.android.wenmingbingcheng.activity.VoteShowActivity;
import com.android.wenmingbingcheng.dao.VoteChoiceDao;

import gs.common.vo.vote.ChoiceItem;
import gs.common.vo.vote.PollItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VoteTest extends AppTestBase {
	private static DataAdapter adapter(VoteActivity a) {
		return (DataAdapter) ((ListView) a.findViewById(R.id.listView1)).getAdapter();
	}

	private static VoteActivity poll(int id, String title, int limit) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteActivity.class).putExtra("pollId", id)
				.putExtra("poll_title", title).putExtra("count_limit", limit);
		VoteActivity a = start(VoteActivity.class, intent);
		waitFor(() -> adapter(a).getCount() > 0);
		return a;
	}

	/** The row of choice i as the list draws it */
	private static View row(VoteActivity a, int i) {
		ListView list = (ListView) a.findViewById(R.id.listView1);
		// A null convertView makes the adapter build the view from the item's current state, so
		// each call shows the latest count and button state.
		return adapter(a).getView(i, null, list);
	}

	private static void vote(VoteActivity a, int i) {
		row(a, i).findViewById(R.id.button1).performClick();
	}

	private static String left(VoteActivity a) {
		return ((TextView) a.findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void pollsListOpensAPoll() {
		MainVoteListActivity a = start(MainVoteListActivity.class);
		ListView list = (ListView) a.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The first poll, id 1, is opened with a limit of two votes, as the extras checked below
		// show.
		assertEquals("最美志愿者评选", ((PollItem) list.getAdapter().getItem(0)).poll_title);
		// A null view at position 0 is enough to reach the list's item listener.
		list.performItemClick(null, 0, 0);
		Intent intent = started();
		assertEquals(VoteActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("pollId", 0));
		assertEquals(2, intent.getIntExtra("count_limit", 0));
	}

	@Test
	public void votingCountsStoresAndLowersWhatIsLeft() {
		// No user has logged in yet, so the first tap leads to LoginActivity instead of a vote.
		VoteActivity out = poll(1, "最美志愿者评选", 2);
		assertEquals("最美志愿者评选，还可投 2 票", left(out));
		vote(out, 0);
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

		loginAs(2, 0, "user");
		// A new VoteActivity is started after logging in so that it votes as user 2.
		VoteActivity a = poll(1, "最美志愿者评选", 2);
		vote(a, 0);
		waitFor(() -> left(a).endsWith("还可投 1 票"));
		ChoiceItem first = (ChoiceItem) adapter(a).getItem(0);
		// The accepted vote raises the first choice by one, to 11, and its row then hides its
		// button.
		assertEquals(11, first.choice_count);
		assertEquals(View.GONE, row(a, 0).findViewById(R.id.button1).getVisibility());
		assertEquals("王芳    [11票]", ((TextView) row(a, 0).findViewById(R.id.textView1)).getText().toString());
		VoteChoiceDao dao = new VoteChoiceDao(RuntimeEnvironment.getApplication());
		// One vote recorded locally for poll 1 by user 2.
		assertEquals(1, dao.count(1, 2));

		vote(a, 1);
		waitFor(() -> left(a).endsWith("还可投 0 票"));
		vote(a, 2);// the limit is used up: nothing is sent
		// Two Vote.svc requests in all: one for each accepted vote, none for the third tap.
		assertEquals(2, server.count("Vote.svc"));
		VoteActivity again = poll(1, "最美志愿者评选", 2);
		// Reopened with no votes left, even the third choice, never voted for, shows no button.
		assertEquals(View.GONE, row(again, 2).findViewById(R.id.button1).getVisibility());
	}

	@Test
	public void theServerCountsNoRepeatedVoteAndNothingPastTheLimit() {
		// The first vote uses poll 2's only vote. Each case then clears the local record so the
		// app sends the vote anyway and only the server can refuse it: choice 0 again is a repeat,
		// choice 1 goes past the limit of 1.
		loginAs(2, 0, "user");
		VoteActivity a = poll(2, "文明小区评选", 1);
		vote(a, 0);
		waitFor(() -> left(a).endsWith("还可投 0 票"));
		VoteChoiceDao dao = new VoteChoiceDao(RuntimeEnvironment.getApplication());
		String[][] cases = { { "0", "您已投过该选项" }, { "1", "已超过投票数限制" } };
		for (String[] c : cases) {
			dao.deletes();// as on another phone
			VoteActivity b = poll(2, "文明小区评选", 1);
			int before = ((ChoiceItem) adapter(b).getItem(Integer.parseInt(c[0]))).choice_count;
			vote(b, Integer.parseInt(c[0]));
			waitFor(() -> c[1].equals(toast()));
			// A refused vote leaves the count unchanged and records nothing locally.
			assertEquals(before, ((ChoiceItem) adapter(b).getItem(Integer.parseInt(c[0]))).choice_count);
			assertEquals(0, dao.count(2, 2));
		}
	}

	@Test
	public void aChoiceOpensItsTitleTextAndPicture() {
		VoteActivity a = poll(1, "最美志愿者评选", 2);
		((ListView) a.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		// The intent produced by tapping the first choice is what opens its detail screen here.
		VoteShowActivity show = start(VoteShowActivity.class, started());
		assertEquals("王芳", ((TextView) show.findViewById(R.id.textView1)).getText().toString());
		assertEquals("社区志愿者，服务十年。", ((TextView) show.findViewById(R.id.textView2)).getText().toString());
		ImageView picture = (ImageView) show.findViewById(R.id.imageView1);
		// The picture starts as the default_photo resource, so a drawable made from anything else
		// means the download arrived.
		waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.default_photo);
	}
}
