/*
 * Checks the article comment screen. For article 1 it loads one seeded comment, posts only
 * non-blank text from a logged-in user, appends each posted comment in order and sends logged-out
 * users to LoginActivity. It also covers MyCommentsActivity, which needs a login and opens an
 * article's comments from a row. comments and post drive the screen as a user would, and the
 * server's request counts show what was actually sent.
 */
package com.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.adapter.DataAdapter;
import com.android.haerbinzhengxie.R;
import com.android.wenmingbingcheng.activity.CommentsActivity;
import com.android.wenmingbingcheng.activity.LoginActivity;
import com.android.wenmingbingcheng.activity.MyCommentsActivity;

import gs.common.vo.cms.CommentItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommentsTest extends AppTestBase {
	/**
	 * This list has no header, so its adapter is the DataAdapter itself, unlike NewsTest.adapter,
	 * which unwraps a HeaderViewListAdapter.
	 */
	private static DataAdapter adapter(ListView list) {
		return (DataAdapter) list.getAdapter();
	}

	private static CommentsActivity comments() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("ID", 1)
				.putExtra("TITLE", "文明冰城建设");
		CommentsActivity a = start(CommentsActivity.class, intent);
		ListView list = (ListView) a.findViewById(R.id.listView1);
		// Article 1 has one seeded comment, so a count of 1 means the first load has finished.
		waitFor(() -> adapter(list).getCount() == 1);
		return a;
	}

	private static void post(CommentsActivity a, String text) {
		((EditText) a.findViewById(R.id.editTextTalkWord)).setText(text);
		a.findViewById(R.id.buttonttext).performClick();
	}

	@Test
	public void loggedInACommentIsPostedAndShown() {
		loginAs(2, 0, "user");
		CommentsActivity a = comments();
		ListView list = (ListView) a.findViewById(R.id.listView1);
		assertEquals("说得好！", ((CommentItem) adapter(list).getItem(0)).cm_content);
		// Whitespace-only text sends nothing: the count below shows one PostComments request for
		// these two posts.
		post(a, "  ");
		post(a, "很有意义");
		waitFor(() -> adapter(list).getCount() == 2);
		assertEquals(1, server.count("PostComments.svc"));
		assertEquals("很有意义", ((CommentItem) adapter(list).getItem(1)).cm_content);
		// The input box is cleared once the post succeeds.
		assertEquals("", ((EditText) a.findViewById(R.id.editTextTalkWord)).getText().toString());
		post(a, "希望多报道社区活动");
		waitFor(() -> adapter(list).getCount() == 3);
		// The third comment lands after the second, so new comments are appended at the end.
		assertEquals("很有意义", ((CommentItem) adapter(list).getItem(1)).cm_content);
		assertEquals("希望多报道社区活动", ((CommentItem) adapter(list).getItem(2)).cm_content);
	}

	@Test
	public void loggedOutPostingOpensLogin() {
		CommentsActivity a = comments();
		post(a, "很有意义");
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(0, server.count("PostComments.svc"));
	}

	@Test
	public void myCommentsNeedALoginAndOpenTheArticlesComments() {
		MyCommentsActivity out = start(MyCommentsActivity.class);
		// Started without a login, the screen starts LoginActivity and finishes itself.
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(out.isFinishing());

		loginAs(2, 0, "user");
		MyCommentsActivity a = start(MyCommentsActivity.class);
		ListView list = (ListView) a.findViewById(R.id.listView1);
		waitFor(() -> adapter(list).getCount() == 1);
		// Position 0 is the first row, since this list has no header.
		list.performItemClick(null, 0, 0);
		Intent intent = started();
		assertEquals(CommentsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("ID", 0));
		assertEquals("文明冰城建设", intent.getStringExtra("TITLE"));
	}
}
