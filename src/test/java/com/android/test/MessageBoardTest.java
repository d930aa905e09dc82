/*
 * Drives the feedback board MainMessageActivity against the server: text, image and voice posts,
 * admin replies, voice playback, copying text, paging by pulling down and the remembered
 * text-or-voice switch. board starts the screen and waits for the seeded post, its time row and
 * its reply. say and touch work the text and voice controls. record presses the voice button,
 * writes CLIP into the RecordPop's voiceFile, registers that file with ShadowMediaPlayer as a
 * 2-second clip and advances the looper clock. field reads private members by reflection.
 */
package com.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.adapter.DataAdapter;
import com.android.application.FilePath;
import com.android.haerbinzhengxie.R;
import com.android.ui.Player;
import com.android.ui.PullRefreshListView;
import com.android.ui.RecordPop;
import com.android.wenmingbingcheng.activity.ImageShowActivity;
import com.android.wenmingbingcheng.activity.LoginActivity;
import com.android.wenmingbingcheng.activity.MainMessageActivity;
import com.android.wenmingbingcheng.viewholder.TalkTextRightHolder;
import com.utils.MD5Utils;

import gs.common.vo.usercenter.AppFeedbackItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class MessageBoardTest extends AppTestBase {
	/**
	 * Written into the recording file so the upload has bytes to send; the clip's playing length
	 * comes from the MediaInfo registered in record.
	 */
	private static final byte[] CLIP = "a recorded clip".getBytes();

	private static PullRefreshListView list(MainMessageActivity a) {
		return (PullRefreshListView) a.findViewById(R.id.listView1);
	}

	private static DataAdapter adapter(MainMessageActivity a) {
		// The board's list has a pull head, so its adapter is unwrapped the same way as in
		// NewsTest.
		return NewsTest.adapter(list(a));
	}

	private static AppFeedbackItem item(MainMessageActivity a, int i) {
		return (AppFeedbackItem) adapter(a).getItem(i);
	}

	private static AppFeedbackItem last(MainMessageActivity a) {
		return item(a, adapter(a).getCount() - 1);
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	private MainMessageActivity board() {
		MainMessageActivity a = start(MainMessageActivity.class);
		// At least three rows: the seeded post, its time row and its reply.
		waitFor(() -> adapter(a).getCount() >= 3);
		return a;
	}

	private static void say(MainMessageActivity a, String text) {
		((EditText) a.findViewById(R.id.editTextTalkWord)).setText(text);
		a.findViewById(R.id.buttonttext).performClick();
	}

	/** As a user would post, straight to the web service */
	private static void postFeedBack(String title) throws Exception {
		// Posts as user 2 straight to the service, without the screen, so many rows can be seeded.
		// It reaches the StubServer because the base class made that server the proxy.
		HttpURLConnection c = (HttpURLConnection) new URL("http://wmw.example:8080/service/UserCenter/PostFeedBack.svc").openConnection();
		c.setDoOutput(true);
		try (OutputStream os = c.getOutputStream()) {
			// parentId=-1 is what a top-level post carries, as checked below for posts made from
			// the screen.
			os.write(("parentId=-1&type=0&userId=2&userName=user&title=" + URLEncoder.encode(title, "UTF-8")).getBytes());
		}
		assertEquals(200, c.getResponseCode());
	}

	private static void touch(MainMessageActivity a, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Calls the activity's touch handler with the voice button as the view. (5, 5) falls on
		// the button; the release at (-50, -300) used later is outside it.
		a.onTouch(a.findViewById(R.id.buttonTalkVoice), MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Holds the voice button for ms, the microphone giving CLIP; returns the recording */
	private static RecordPop record(MainMessageActivity a, long ms) throws Exception {
		touch(a, MotionEvent.ACTION_DOWN, 5, 5);
		RecordPop pop = field(a, "recordPop");
		assertTrue(pop.isShowing());
		// Filling the pop's voiceFile gives the upload and the later rename a real file.
		try (OutputStream out = new FileOutputStream(pop.voiceFile)) {
			out.write(CLIP);
		}
		// MediaInfo(2000, 0) makes the file 2000 ms long with no preparation delay, so the app can
		// read its length and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(pop.voiceFile), new ShadowMediaPlayer.MediaInfo(2000, 0));
		// Moves the looper clock forward by ms and fires the delayed callbacks. After 300 ms the
		// release is refused as too short; 2000 and 2500 ms are accepted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		return pop;
	}

	@Test
	public void postsRepliesAndTimeRowsAreShownAndPagedByPullingDown() throws Exception {
		MainMessageActivity a = board();
		assertEquals(3, adapter(a).getCount());// post, time row (the reply came 10 minutes later), reply
		assertEquals("小区路灯坏了", item(a, 0).fb_title);
		assertTrue(adapter(a).getItem(1) instanceof String);
		assertEquals(1, item(a, 2).parent_id);
		// The reply row is drawn with the right-hand text holder.
		assertEquals(TalkTextRightHolder.class, adapter(a).getView(2, null, list(a)).getTag().getClass());

		// Twenty-one posts fill one page of 20 with one left over, all made within a minute.
		for (int i = 1; i <= 21; i++)
			postFeedBack("留言" + i);
		MainMessageActivity b = start(MainMessageActivity.class);
		waitFor(() -> adapter(b).getCount() == 20);// one page, posted within a minute: no time rows
		// The page holds the newest 20, so it starts at 留言2 and 留言1 stays on the older page.
		assertEquals("留言2", item(b, 0).fb_title);
		assertEquals("留言21", last(b).fb_title);
		b.onRefresh();
		// The older page brings 留言1 and the seeded post and reply. It adds a time row before the
		// reply and one before 留言1, which comes months later: 20 + 3 + 2 = 25.
		waitFor(() -> adapter(b).getCount() == 20 + 3 + 2);// 3 older rows, 2 time rows
		assertEquals("小区路灯坏了", item(b, 0).fb_title);// the older page goes on top
		int asked = server.count("GetFeedBacks.svc");
		b.onRefresh();// no older page left
		assertEquals(asked, server.count("GetFeedBacks.svc"));

		NewsTest.scrollToEnd(list(b), b);// the end reloads the newest page
		waitFor(() -> adapter(b).getCount() == 20);
		assertEquals("留言21", last(b).fb_title);
	}

	@Test
	public void textPostIsShownAtOnceAndGetsItsId() {
		MainMessageActivity out = board();
		say(out, "你好");
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

		loginAs(2, 0, "user");
		MainMessageActivity a = board();
		int rows = adapter(a).getCount();
		// Blank text adds no row and sends nothing.
		say(a, "   ");
		say(a, "路面结冰");
		// The row is shown before the server answers. Its fb_id is filled in when the answer
		// arrives, which the wait below watches for.
		assertEquals("路面结冰", last(a).fb_title);
		assertEquals(rows + 2, adapter(a).getCount());// with a time row: the last post is months old
		waitFor(() -> last(a).fb_id > 0);
		assertEquals(-1, last(a).parent_id);
		assertEquals(1, server.count("PostFeedBack.svc"));
	}

	@Test
	public void imageFromTheAlbumIsUploadedPostedAndOpens() {
		loginAs(2, 0, "user");
		MainMessageActivity a = board();
		a.findViewById(R.id.buttonTalkAdd).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);// 通过相册
		// The album pick was started for a result. The same intent is answered below with the
		// picture's uri.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		Uri picture = Uri.parse("content://media/external/images/7");
		// ShadowContentResolver serves these bytes when the app opens the picture uri.
		shadowOf(a.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		waitFor(() -> server.count("PostFeedBack.svc") == 1);
		AppFeedbackItem posted = last(a);
		// fb_type 1 marks an image post. Its title holds the URL of the uploaded file.
		assertEquals(1, posted.fb_type);
		assertTrue(posted.fb_title.startsWith("http://api.example:8080/files/img_"));

		// Builds the view of the last row and taps its picture.
		adapter(a).getView(adapter(a).getCount() - 1, null, list(a)).findViewById(R.id.imageViewtalkpic).performClick();
		Intent show = started();
		assertEquals(ImageShowActivity.class.getName(), show.getComponent().getClassName());
		assertEquals(posted.fb_title, show.getStringExtra("IMGPATH"));
	}

	@Test
	public void imageViewerShowsThePictureOrCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class);
		ImageShowActivity a = start(ImageShowActivity.class, new Intent(intent).putExtra("IMGPATH", "http://api.example:8080/files/placeholder.png"));
		ImageView view = (ImageView) a.findViewById(R.id.imageView1);
		waitFor(() -> view.getDrawable() != null);
		assertFalse(a.isFinishing());
		ImageShowActivity missing = start(ImageShowActivity.class, new Intent(intent).putExtra("IMGPATH", "http://api.example:8080/files/none.jpg"));
		// A picture that fails to load makes the viewer finish.
		waitFor(missing::isFinishing);
	}

	@Test
	public void holdingTheVoiceButtonRecordsAndSends() throws Exception {
		loginAs(2, 0, "user");
		MainMessageActivity a = board();
		record(a, 300);
		touch(a, MotionEvent.ACTION_UP, 5, 5);
		// A 300 ms hold is refused with a toast, and nothing is uploaded, as the single
		// UploadSound count later shows.
		assertEquals("时间太短了", toast());

		RecordPop pop = record(a, 2500);
		String recorded = pop.voiceFile;
		touch(a, MotionEvent.ACTION_UP, 5, 5);
		// A release on the button closes the pop and sends the clip at once.
		assertFalse(pop.isShowing());
		waitFor(() -> server.count("PostFeedBack.svc") == 1);
		assertEquals(1, server.count("UploadSound.svc"));
		AppFeedbackItem posted = last(a);
		assertEquals(2, posted.fb_type);
		// sound_length is in seconds: the 2000 ms clip gives 2.
		assertEquals(2, posted.sound_length);
		assertFalse(new File(recorded).exists());// renamed after its URL
		// The file is renamed to the MD5 of its URL plus .mp3 under SDCARD_VOICE_PATH, which is
		// where a voice row looks before downloading.
		assertTrue(new File(FilePath.SDCARD_VOICE_PATH + MD5Utils.encrypt(posted.fb_title.getBytes()) + ".mp3").exists());
	}

	@Test
	public void releasedOutsideTheClipIsPlayedThenSentOrDropped() throws Exception {
		loginAs(2, 0, "user");
		MainMessageActivity a = board();
		// The first pass cancels with titleesc and the second sends with titleok, so exactly one
		// upload and one post follow.
		String[] buttons = { "titleesc", "titleok" };
		for (int i = 0; i < buttons.length; i++) {
			RecordPop rec = record(a, 2000);
			// A release outside the button plays the clip back instead of sending it.
			touch(a, MotionEvent.ACTION_UP, -50, -300);
			PopupWindow play = field(a, "playPop");
			assertTrue(play.isShowing());
			assertEquals(rec.voiceFile, Player.getInstance().path);
			assertTrue(Player.getInstance().mediaPlayer.isPlaying());
			assertEquals(0, server.count("UploadSound.svc"));
			// Looks up the button's id by name in R.id through reflection.
			play.getContentView().findViewById(R.id.class.getField(buttons[i]).getInt(null)).performClick();
			assertFalse(play.isShowing());
		}
		waitFor(() -> server.count("PostFeedBack.svc") == 1);
		assertEquals(1, server.count("UploadSound.svc"));
		assertEquals(2, last(a).fb_type);
	}

	@Test
	public void anAdminTapsARowToReplyAndEditingThePrefixAwayCancels() {
		loginAs(1, 1, "admin");
		MainMessageActivity a = board();
		EditText text = (EditText) a.findViewById(R.id.editTextTalkWord);
		// Position 1 is the first post, because the pull head is at position 0.
		list(a).performItemClick(null, 1, 0);// the first post, below the pull head
		// An admin's tap starts a reply by putting the reply prefix in the box.
		assertEquals("[回复：]", text.getText().toString());
		// Once the text no longer starts with the prefix, the box is cleared and the reply is
		// dropped.
		text.setText("随便");// the prefix edited away
		assertEquals("", text.getText().toString());
		list(a).performItemClick(null, 1, 0);
		text.append("马上处理");
		a.findViewById(R.id.buttonttext).performClick();
		// The reply is shown at once, directly under the post at adapter index 1.
		assertEquals(1, item(a, 1).parent_id);// shown under the post
		waitFor(() -> server.count("PostFeedBack.svc") == 1);

		MainMessageActivity again = board();
		AppFeedbackItem reply = last(again);
		assertEquals("[回复：]马上处理", reply.fb_title);
		assertEquals(1, reply.parent_id);

		loginAs(2, 0, "user");// a user's tap replies to nothing
		MainMessageActivity b = board();
		// A plain user's tap leaves the box empty.
		list(b).performItemClick(null, 1, 0);
		assertEquals("", ((EditText) b.findViewById(R.id.editTextTalkWord)).getText().toString());
	}

	@Test
	public void aVoiceRowIsDownloadedOncePlayedAndStoppedByASecondTap() throws Exception {
		loginAs(2, 0, "user");
		MainMessageActivity a = board();
		record(a, 2000);
		touch(a, MotionEvent.ACTION_UP, 5, 5);
		waitFor(() -> server.count("PostFeedBack.svc") == 1);
		String url = last(a).fb_title;
		String path = FilePath.SDCARD_VOICE_PATH + MD5Utils.encrypt(url.getBytes()) + ".mp3";
		// The saved copy is deleted so the row must download again. The MediaInfo is registered
		// for the path the download will write.
		assertTrue(new File(path).delete());// as on another phone
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
		// The last path segment of the URL, which the server counts requests by.
		String file = url.substring(url.lastIndexOf('/') + 1);

		TextView voice = (TextView) adapter(a).getView(adapter(a).getCount() - 1, null, list(a)).findViewById(R.id.textViewtalkvoice);
		voice.performClick();
		// The text turns red while the clip plays.
		assertEquals(Color.RED, voice.getCurrentTextColor());
		waitFor(() -> Player.getInstance().mediaPlayer != null);
		assertEquals(path, Player.getInstance().path);
		assertEquals(1, server.count(file));
		voice.performClick();// stops
		// A second tap stops playback and drops the MediaPlayer. The text colour goes back to
		// msg_lv_txt.
		assertNull(Player.getInstance().mediaPlayer);
		assertEquals(a.getResources().getColor(R.color.msg_lv_txt), voice.getCurrentTextColor());
		voice.performClick();// plays the saved clip
		assertTrue(Player.getInstance().mediaPlayer.isPlaying());
		// A third tap plays the saved file with no new download.
		assertEquals(1, server.count(file));
	}

	@Test
	public void aTextRowOffersToCopyIt() {
		MainMessageActivity a = board();
		adapter(a).getView(0, null, list(a)).findViewById(R.id.textViewtalkinfo).performClick();
		// Item 0 of the row's dialog copies the text.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("小区路灯坏了", clip.getText().toString());
		assertEquals("内容已复制到剪贴板", toast());
	}

	@Test
	public void theTextOrVoiceSwitchIsRemembered() {
		// Kept as a controller so this screen can be paused and stopped before the next one is
		// started.
		ActivityController<MainMessageActivity> c = Robolectric.buildActivity(MainMessageActivity.class).setup();
		CheckBox voice = (CheckBox) c.get().findViewById(R.id.checkBoxTalkType);
		// The voice switch starts out checked.
		assertTrue(voice.isChecked());
		voice.setChecked(false);
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.linearLayoutTalkWord).getVisibility());
		c.pause().stop();
		MainMessageActivity next = start(MainMessageActivity.class);
		// The unchecked switch carries over to the new screen, which hides the voice button.
		assertFalse(((CheckBox) next.findViewById(R.id.checkBoxTalkType)).isChecked());
		assertEquals(View.GONE, next.findViewById(R.id.buttonTalkVoice).getVisibility());
		ShadowToast.reset();
	}
}
