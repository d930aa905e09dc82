/*
 * Tests the app's building blocks directly, without a screen. It covers HttpTask requests through
 * the server, the JSON parsers' handling of Code, setting VO fields by name, the DAO base and the
 * concrete DAOs, and keeping values in preferences with VoSaveSpUtil. It also covers ImageLoader,
 * the Fileutils helpers and DataAdapter's view types. ask runs one HttpTask from a bare activity,
 * checks the bound view is disabled while the task runs and enabled after, and returns the
 * content. openCursors uses ShadowCloseGuard to count cursors the DAO base left open.
 */
package com.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.android.adapter.DataAdapter;
import com.android.application.RootApplication;
import com.android.dao.DAO;
import com.android.httptask.HttpTask;
import com.android.utils.ImageLoader;
import com.android.wenmingbingcheng.dao.NewsDao;
import com.android.wenmingbingcheng.dao.NewsTypeDao;
import com.android.wenmingbingcheng.dao.VoteChoiceDao;
import com.android.wenmingbingcheng.viewholder.TalkTextLeftHolder;
import com.android.wenmingbingcheng.viewholder.TalkTimeHolder;
import com.utils.Fileutils;
import com.vo.utils.VoSaveSpUtil;

import gs.common.dao.VO;
import gs.common.parser.GsParser;
import gs.common.parser.IdParser;
import gs.common.parser.cms.GetNewsTypesParser;
import gs.common.parser.cms.GetNoticeCountParser;
import gs.common.parser.cms.GetUserCommentsParser;
import gs.common.parser.resource.ResourceParser;
import gs.common.parser.user.GetFeedBacksParser;
import gs.common.parser.usercenter.LoginParser;
import gs.common.parser.usercenter.UsersPageParser;
import gs.common.vo.cms.NewTypeVO;
import gs.common.vo.cms.NewsVO;
import gs.common.vo.usercenter.AppFeedbackItem;
import gs.common.vo.usercenter.GlbUserItem;
import gs.common.vo.vote.ChoiceItem;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

/** The rules the jobs rest on: web requests, parsers, VO reflection, the DAO base, stores, files. */
public class RulesTest extends AppTestBase {
	private static String[] ask(String url) {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array, so the anonymous callback can store the answer. It stays null until
		// onPostResult runs.
		String[] result = { null };
		HttpTask task = new HttpTask(a, false) {
			@Override
			public void onPostResult() {
				// result_content is empty rather than null when nothing came back, so the wait
				// below ends in every case.
				result[0] = result_content;
			}
		};
		// The task disables this view when it starts and enables it again when it ends.
		task.useView = new View(a);
		// Every request sent through ask carries groupId=1.
		task.addParam("groupId", "1");
		task.url = url;
		task.execute();
		// Checked before waiting, because execute disables the view at once on the calling thread.
		assertFalse(task.useView.isEnabled());
		waitFor(() -> result[0] != null);
		assertTrue(task.useView.isEnabled());
		return result;
	}

	@Test
	public void httpTaskWithoutAnAnswerLeavesTheContentEmpty() {
		String types = "http://api.example:8080/service/Cms/GetNewsTypes.svc";
		assertTrue(ask(types)[0].contains("要闻"));
		// An address the server does not answer gives empty content.
		assertEquals("", ask("http://api.example:8080/nothing")[0]);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the task sends nothing but still finishes with empty content, as
		// the unchanged count shows.
		shadowOf(cm).setActiveNetworkInfo(null);
		int asked = server.count("GetNewsTypes.svc");
		assertEquals("", ask(types)[0]);
		assertEquals(asked, server.count("GetNewsTypes.svc"));
		GetNewsTypesParser parser = new GetNewsTypesParser();
		// Parsing empty text gives EC_SYS and the parse error message.
		assertEquals(GsParser.EC_SYS, parser.parse(""));
		assertEquals("解析错误", parser.message);
	}

	@Test
	public void parsersNeedACodeAndParseOnlyAnAcceptedAnswer() {
		GetNewsTypesParser types = new GetNewsTypesParser();
		// With no Code field the result is EC_SYS and types stays null.
		assertEquals(GsParser.EC_SYS, types.parse("{\"types\":[{\"gnt_id\":1}]}"));
		assertNull(types.types);
		// A Code other than 1 is returned as it is, together with its Message, and the body is not
		// read.
		assertEquals(-1, types.parse("{\"Code\":-1,\"Message\":\"拒绝\",\"types\":[{\"gnt_id\":1}]}"));
		assertEquals("拒绝", types.message);
		assertNull(types.types);
		assertEquals(GsParser.EC_SYS, types.parse("not json"));
		// Only Code 1 fills the list.
		assertEquals(1, types.parse("{\"Code\":1,\"types\":[{\"gnt_id\":3, \"gnt_name\":\"要闻\"}]}"));
		assertEquals("要闻", types.types.get(0).gnt_name);
		assertEquals(3, types.types.get(0).gnt_id);

		IdParser id = new IdParser();
		assertEquals(1, id.parse("{\"Code\":1}"));
		// With no id field, IdParser leaves id at -1.
		assertEquals(-1, id.id);
		LoginParser login = new LoginParser();
		assertEquals(GsParser.EC_SYS, login.parse("{\"Code\":1,\"UserInfo\":{\"gu_id\":2}}"));// no Expired
		assertEquals(GsParser.EC_SYS, new ResourceParser().parse("{\"Code\":1}"));// no http

		GetFeedBacksParser feedbacks = new GetFeedBacksParser();
		// update_time in epoch milliseconds becomes a Date, and nested responses become child
		// items.
		feedbacks.parse("{\"Code\":1,\"feedbacks\":[{\"fb_id\":5,\"update_time\":1780000000000,"
				+ "\"responses\":[{\"fb_id\":6,\"parent_id\":5}]}]}");
		AppFeedbackItem post = feedbacks.feedbacks.get(0);
		assertEquals(new Date(1780000000000L), post.update_time);
		assertEquals(5, post.responses.get(0).parent_id);
	}

	@Test
	public void parsersNoScreenUses() {
		GetUserCommentsParser mine = new GetUserCommentsParser();
		mine.parse("{\"Code\":1,\"comments\":[{\"cms_id\":4,\"cms_title\":\"标题\",\"cm_content\":\"x\"}]}");
		assertEquals(4, mine.comments.get(0).cms_id);
		// This parser does not read cm_content, even when the answer has it.
		assertNull(mine.comments.get(0).cm_content);
		GetNoticeCountParser notices = new GetNoticeCountParser();
		assertEquals(1, notices.parse("{\"Code\":1,\"ServerDate\":\"2026-12-16\",\"notice_count\":3}"));
		assertEquals(3, notices.count);
		UsersPageParser users = new UsersPageParser();
		assertEquals(GsParser.EC_SYS, users.parse("{\"Code\":1,\"Users\":[]}"));// Pagecount is required
	}

	@Test
	public void voFieldsAreSetByNameWithTheirTypes() throws Exception {
		NewsVO vo = new NewsVO();
		// A String is parsed to int. A Long becomes an int, or a Date for a date field. An empty
		// string is kept as it is.
		vo.setFieldValue("gn_id", "12");
		vo.setFieldValue("gnt_id", 7L);
		vo.setFieldValue("gn_update_time", 1000L);
		vo.setFieldValue("gn_title", "");
		assertEquals(12, vo.gn_id);
		assertEquals(7, vo.gnt_id);
		assertEquals(new Date(1000L), vo.gn_update_time);
		assertEquals("", vo.gn_title);
		ChoiceItem choice = new ChoiceItem();
		// A BigDecimal is converted to the int field.
		choice.setFieldValue("choice_count", new BigDecimal("9"));
		assertEquals(9, choice.choice_count);
		try {
			// Text that cannot be parsed raises NumberFormatException to the caller.
			vo.setFieldValue("gn_id", "x");
			throw new AssertionError("parsed");
		} catch (NumberFormatException expected) {
		}
		GlbUserItem copy = new GlbUserItem();
		GlbUserItem user = new GlbUserItem("a", "p", 1, "名", "1");
		// Names are comma-separated, spaces allowed, and an unknown name is skipped. Only the
		// listed fields are copied, so gu_password stays null.
		copy.setValues(user, "gu_login_name, gu_type,nothing");
		assertEquals("a", copy.gu_login_name);
		assertEquals(1, copy.gu_type);
		assertNull(copy.gu_password);
	}

	/** Cursors that the DAO base opened and left open */
	private static long openCursors() {
		// Counts CloseGuard errors whose message mentions CursorWindow and whose stack passes
		// through the DAO class, that is, cursors opened there and never closed.
		return ShadowCloseGuard.getErrors().stream().filter(e -> String.valueOf(e.getMessage()).contains("CursorWindow")
				&& Arrays.toString(e.getStackTrace()).contains(DAO.class.getName())).count();
	}

	@Test
	public void daoStoresRowsPerCategoryAndCountsVotes() {
		NewsDao news = new NewsDao(RuntimeEnvironment.getApplication());
		// Reset so that leaks from earlier work are not counted.
		ShadowCloseGuard.reset();
		for (int i = 1; i <= 3; i++) {
			NewsVO vo = new NewsVO();
			vo.gn_id = i;
			// Ids 1 and 2 go in category 1, id 3 in category 2.
			vo.gnt_id = i == 3 ? 2 : 1;
			vo.gn_title = "新闻" + i;
			news.insert(vo);
			news.insert(vo);// a second insert of one id is dropped
		}
		// Category 1 has two rows even though each was inserted twice.
		assertEquals(2, news.selects(1).size());
		assertEquals("新闻3", ((NewsVO) news.selects(2).get(0)).gn_title);
		// deletes removes only the given category.
		news.deletes(1);
		assertEquals(0, news.selects(1).size());
		assertEquals(1, news.selects(2).size());

		VoteChoiceDao votes = new VoteChoiceDao(RuntimeEnvironment.getApplication());
		ChoiceItem choice = new ChoiceItem();
		choice.choice_id = 4;
		choice.poll_id = 2;
		// insert takes the choice and a second number, 9. isExist matches on choice id and that
		// number, and count on poll id and that number.
		votes.insert(choice, 9);
		assertTrue(votes.isExist(4, 9));
		assertFalse(votes.isExist(4, 8));
		assertEquals(1, votes.count(2, 9));
		assertEquals(0, votes.count(1, 9));

		// Returns 9, the id of the row this statement inserted.
		assertEquals(9, news.doSQLSequence("insert into news (gn_id, gnt_id, gn_title) values (?, 2, ?)", new Object[] { 9, "新闻9" }, "news"));
		assertEquals("新闻9", ((NewsVO) news.doSelectObj("select * from news where gn_id = ?", new String[] { "9" }, 1)).gn_title);
		// None of the DAO calls above left a cursor open.
		assertEquals(0, openCursors());

		NewsTypeDao types = new NewsTypeDao(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 3; i++) {
			NewTypeVO type = new NewTypeVO();
			type.gnt_id = i;
			types.insert(type);
		}
		// Keeps the ids in the comma list and deletes category 2, so 1 and 3 remain with 3 second.
		types.deleteNotInIds("1,3");
		assertEquals(2, types.selects().size());
		assertEquals(3, ((NewTypeVO) types.selects().get(1)).gnt_id);
	}

	@Test
	public void valuesAreKeptInPreferencesAsText() {
		GlbUserItem user = new GlbUserItem();
		user.gu_id = 5;
		user.gu_login_name = "user";
		// puts returns true. A field that is null writes no key.
		assertTrue(VoSaveSpUtil.puts(user, "gu_id,gu_login_name,gu_avatar"));
		assertNull(RootApplication.sp.getString("gu_avatar", null));// nothing kept for a null
		GlbUserItem back = new GlbUserItem();
		VoSaveSpUtil.gets("gu_id,gu_login_name,gu_avatar", back);
		assertEquals(5, back.gu_id);
		assertEquals("user", back.gu_login_name);
		// A missing key reads back as an empty string into a String field.
		assertEquals("", back.gu_avatar);
	}

	private static Bitmap load(ImageLoader loader) {
		loader.execute();
		// The status turns FINISHED only after onPostExecute, so bitmap is set by then.
		waitFor(() -> loader.getStatus() == AsyncTask.Status.FINISHED);
		return loader.bitmap;
	}

	@Test
	public void imagesAreLoadedFromTheWebOrAFileAtTheAskedSize() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ImageLoader web = new ImageLoader(app) {
			@Override
			public void onLoaded() {
			}
		};
		web.imageUrl = "http://api.example:8080/files/placeholder.png";
		web.isFlush = true;
		// The server's placeholder image is 48 pixels wide.
		assertEquals(48, load(web).getWidth());
		File file = new File(app.getCacheDir(), "picked.png");
		Files.copy(new File("stubs/server/placeholder.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Asked for width 24 with 0 for the other size, the file comes back as a 24 by 24 bitmap.
		Bitmap small = load(new ImageLoader(app, file.getPath(), 24, 0) {
			@Override
			public void onLoaded() {
			}
		});
		assertEquals(24, small.getWidth());
		assertEquals(24, small.getHeight());
	}

	@Test
	public void filesAreSizedRenamedAndDeleted() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "files");
		File f = new File(dir, "a.mp3");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[1536]);
		}
		// getFileSize adds up the files in the directory: one file of 1536 bytes.
		assertEquals(1536, Fileutils.getFileSize(dir));
		// 1536 / 1024 = 1.5, shown with two decimals and K.
		assertEquals("1.50K", Fileutils.formetFileSize(1536));
		assertTrue(Fileutils.rename(f.getPath(), new File(dir, "b.mp3").getPath()));
		// Renaming a file that no longer exists returns false.
		assertFalse(Fileutils.rename(f.getPath(), new File(dir, "c.mp3").getPath()));
		Fileutils.deleteFiles(dir);
		assertEquals(0, Fileutils.getFileSize(dir));
	}

	@Test
	public void adapterRowsOfMixedTypesGetTheirOwnViews() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(a);
		// 7 is the number of view types, which getViewTypeCount reports back.
		DataAdapter adapter = new DataAdapter(a, list, 7);
		AppFeedbackItem text = new AppFeedbackItem();
		text.fb_title = "你好";
		adapter.addDataNotify(text, TalkTextLeftHolder.class);
		// Index 0 inserts the time row before the existing row.
		adapter.addDataNotify(0, "12-16 08:00", TalkTimeHolder.class);
		assertEquals(Arrays.asList("12-16 08:00", text), Arrays.asList(adapter.getItem(0), adapter.getItem(1)));
		assertEquals(7, adapter.getViewTypeCount());
		assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
		View time = adapter.getView(0, null, list);
		// A view of another type passed as convertView is not reused.
		assertNotSame(time, adapter.getView(1, time, list));// another type is not reused
		assertSame(time, adapter.getView(0, time, list));
		// A null list empties the adapter instead of throwing.
		adapter.setDatas(null);
		assertEquals(0, adapter.getCount());
	}
}
