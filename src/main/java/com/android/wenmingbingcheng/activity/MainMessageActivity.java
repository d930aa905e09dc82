/*
 * Shows a paged, chat-style feedback thread and lets a signed-in user post text, photos and
 * recorded voice clips into it. GetFeedBacks fetches one page from the server and passes each
 * AppFeedbackItem to the insert helpers, which place it in the DataAdapter with a matching view
 * holder and, where needed, a time header row. Outgoing media first goes through UploadImage or
 * UploadSound, and every message then goes through PostFeedBack, which writes the server-assigned
 * id back into the row at temp_pos. The fields parent_pos, temp_pos, page, canLoad and freshType
 * are shared between UI callbacks and HTTP result handlers, so a reply target chosen by a tap is
 * read again when an upload finishes.
 */
package com.android.wenmingbingcheng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.adapter.DataAdapter;
import com.android.application.FilePath;
import com.android.application.RootApplication;
import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.httptask.HttpTask;
import com.android.ui.PlayPop;
import com.android.ui.PullRefreshListView;
import com.android.ui.RecordPop;
import com.android.utils.ImageLoader;
import com.android.wenmingbingcheng.viewholder.TalkHolder;
import com.android.wenmingbingcheng.viewholder.TalkImageHolder;
import com.android.wenmingbingcheng.viewholder.TalkImageLeftHolder;
import com.android.wenmingbingcheng.viewholder.TalkImageRightHolder;
import com.android.wenmingbingcheng.viewholder.TalkTextLeftHolder;
import com.android.wenmingbingcheng.viewholder.TalkTextRightHolder;
import com.android.wenmingbingcheng.viewholder.TalkTimeHolder;
import com.android.wenmingbingcheng.viewholder.TalkVoiceLeftHolder;
import com.android.wenmingbingcheng.viewholder.TalkVoiceRightHolder;
import com.utils.Base64Utils;
import com.utils.DateUtils;
import com.utils.MD5Utils;
import com.utils.StringUtils;

import gs.common.parser.GsParser;
import gs.common.parser.IdParser;
import gs.common.parser.resource.ResourceParser;
import gs.common.parser.user.GetFeedBacksParser;
import gs.common.vo.usercenter.AppFeedbackItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;

/**
 * The activity is its own listener for pull-to-refresh, clicks, the input-mode checkbox, touches
 * on the voice button, list scrolling and list item taps, so all of these callbacks share the
 * fields below.
 */
public class MainMessageActivity extends Activity implements
		PullRefreshListView.OnRefreshListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, View.OnTouchListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private Context context;
	private ImageView center;
	/**
	 * Index of the next page to fetch. 0 makes the next result replace the whole list, and -1
	 * marks that the server has no more pages.
	 */
	private int page = 0;
	private PullRefreshListView listView;
	private CheckBox sendType;
	private ImageButton add;
	private Button voiceSend;
	private LinearLayout llText;
	private EditText textinfo;
	private Button textSend;
	private DataAdapter adapter;
	/**
	 * Set to false while a fetch is in flight and back to true in the result handler. It gates
	 * pull-to-refresh and the reload at the bottom of the list so only one fetch runs at a time.
	 */
	private boolean canLoad;
	/**
	 * Time of the last automatic fetch in onResume. It is reset to 0 when the login state flips,
	 * so the next resume always reloads.
	 */
	long lastTime = 0;
	boolean isLogin = false;
	/**
	 * The camera writes its full-size picture to this file through EXTRA_OUTPUT, and
	 * onActivityResult reads it back for request code 1.
	 */
	Uri tempPhotoUri = Uri.fromFile(new File(
			FilePath.SDCARD_PIC_PATH + "/temp.jpg"));
	/**
	 * Set by onActivityResult so that the onResume which follows a camera or gallery return skips
	 * its reload.
	 */
	boolean isForResult = false;
	/**
	 * True when the fetch came from pull-to-refresh. The result handler then ends the refresh
	 * animation and scrolls to the top instead of the bottom.
	 */
	boolean freshType = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_message);

		center = (ImageView) findViewById(R.id.imageViewCenter);
		center.setImageResource(R.drawable.word_wmbc);

		listView = (PullRefreshListView) findViewById(R.id.listView1);
		TalkHolder.w = (int) getResources().getDimension(
				R.dimen.listview_message_iv_src_w);
		TalkHolder.h = (int) getResources().getDimension(
				R.dimen.listview_message_iv_src_h);
		// Image rows share one static height, a third of the screen width.
		TalkImageHolder.imgHeight = MyApplication.metrics.widthPixels / 3;
		adapter = new DataAdapter(this, listView, 7);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setonRefreshListener(this);

		sendType = (CheckBox) findViewById(R.id.checkBoxTalkType);
		sendType.setOnCheckedChangeListener(this);

		add = (ImageButton) findViewById(R.id.buttonTalkAdd);
		add.setOnClickListener(this);

		voiceSend = (Button) findViewById(R.id.buttonTalkVoice);
		voiceSend.setOnTouchListener(this);

		llText = (LinearLayout) findViewById(R.id.linearLayoutTalkWord);
		textSend = (Button) findViewById(R.id.buttonttext);
		textSend.setOnClickListener(this);
		textinfo = (EditText) findViewById(R.id.editTextTalkWord);
		textinfo.addTextChangedListener(mTextWatcher);

		// Restores the input mode saved in onStop, defaulting to voice. setChecked only notifies
		// the listener when the state changes, so the visibility is also set here for the case
		// where the box stays unchecked.
		sendType.setChecked(RootApplication.sp.getBoolean("send_type", true));
		if (sendType.isChecked()) {
			llText.setVisibility(View.GONE);
			voiceSend.setVisibility(View.VISIBLE);
		} else {
			llText.setVisibility(View.VISIBLE);
			voiceSend.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A return from the camera or gallery must not reload, because a page-0 reload would clear
		// the list while the image upload is adding to it.
		if (isForResult) {
			isForResult = false;
			return;
		}

		// A gu_id of 0 or less means no user is signed in. A change in login state forces a reload
		// because the fetch parameters userType and userId depend on it.
		if (MyApplication.userInfo.gu_id <= 0) {
			if (isLogin)
				lastTime = 0;
			isLogin = false;
		} else {
			if (!isLogin)
				lastTime = 0;
			isLogin = true;
		}
		DateUtils dateUtils = new DateUtils();
		// Automatic reloads happen at most every five minutes (300000 ms). For example, resuming
		// four minutes after the last load does nothing.
		if (dateUtils.getLong() - lastTime >= 5 * 60 * 1000) {
			lastTime = dateUtils.getLong();

			// 拉数据
			freshType = false;
			// Page 0 makes the result handler clear the adapter before filling it.
			page = 0;
			canLoad = false;
			GetFeedBacks(null);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Saves the current input mode so onCreate can restore it next time.
		RootApplication.sp.edit()
				.putBoolean("send_type", sendType.isChecked()).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonttext:// 发送文本
			// Guests are sent to the login screen instead of posting.
			if (MyApplication.userInfo.gu_id <= 0) {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			} else {
				String text = textinfo.getText().toString().trim();
				if (!StringUtils.isEmpty(text)) {

					AppFeedbackItem item = new AppFeedbackItem();
					// parent_pos is the adapter index picked in onItemClick. The reply's parent_id
					// takes that row's fb_id, and -1 marks a top-level message.
					if (parent_pos >= 0 && parent_pos < adapter.getCount()) {
						AppFeedbackItem vo = (AppFeedbackItem) adapter
								.getItem(parent_pos);
						item.parent_id = vo.fb_id;
					} else {
						item.parent_id = -1;
					}
					item.fb_type = 0;
					item.fb_title = text;
					item.sound_length = 0;
					item.user_id = MyApplication.userInfo.gu_id;
					item.user_name = MyApplication.userInfo.gu_login_name;
					item.user_avatar = MyApplication.userInfo.gu_avatar;
					item.update_time = new Date();
					// A reply is inserted directly below its parent row, and temp_pos records that
					// index so PostFeedBack can fill in the new id. A top-level message is
					// appended at the end, so temp_pos becomes the last index.
					if (parent_pos >= 0) {
						temp_pos = parent_pos + 1;
						insertBodyRight(item, temp_pos);
					} else {
						addBodyLeft(item);
						temp_pos = adapter.getCount() - 1;
					}
					// The message is already on screen before the server confirms it. A failed
					// post only shows a toast and leaves the row in place.
					PostFeedBack(null, item);
					// parent_pos is cleared before the text, so the watcher's reaction to
					// setText("") finds no reply target and does nothing.
					parent_pos = -1;
					textinfo.setText("");

					// Any exception from hiding the keyboard is ignored, including the case where
					// no view has focus.
					try {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					} catch (Exception e) {
					}
				}
			}
			break;
		// Opens dialog 1, the camera or gallery chooser built in onCreateDialog.
		case R.id.buttonTalkAdd:// 添加
			if (MyApplication.userInfo.gu_id <= 0) {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			} else
				showDialog(1);
			break;

		// Any other view routed to this listener closes the activity.
		default:
			finish();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
		// Checked means voice mode: the hold-to-talk button is shown and the text row is hidden.
		if (isChecked) {
			llText.setVisibility(View.GONE);
			voiceSend.setVisibility(View.VISIBLE);
		} else {
			llText.setVisibility(View.VISIBLE);
			voiceSend.setVisibility(View.GONE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {

		// The chooser's request codes, 1 for the camera and 0 for the gallery, must match the
		// branches in onActivityResult.
		case 1:
			dialog = new AlertDialog.Builder(context)
					.setTitle("选择")
					.setItems(new String[] { "通过相机", "通过相册" },
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case 0:
										Intent intent = new Intent(
												"android.media.action.IMAGE_CAPTURE");
										intent.putExtra(
												MediaStore.EXTRA_OUTPUT,
												tempPhotoUri);
										startActivityForResult(intent, 1);
										break;
									case 1:
										Intent getImage = new Intent(
												Intent.ACTION_GET_CONTENT);
										getImage.addCategory(Intent.CATEGORY_OPENABLE);
										getImage.setType("image/*");
										startActivityForResult(getImage, 0);
										break;
									default:
										break;
									}
									dialog.dismiss();
								}
							}).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This is set first, even when the pick is cancelled, because onResume runs right after
		// and would otherwise reload.
		isForResult = true;
		try {
			// 0: 相册, 1: 相机
			if ((requestCode == 0 || requestCode == 1)
					&& resultCode == Activity.RESULT_OK) {
				Bitmap cameraBitmap = null;
				// The gallery returns a content URI in the result intent. The camera's intent data
				// is not read, because the picture was written to tempPhotoUri.
				if (requestCode == 0) {
					cameraBitmap = MediaStore.Images.Media.getBitmap(
							this.getContentResolver(), data.getData());
				} else if (requestCode == 1) {
					cameraBitmap = MediaStore.Images.Media.getBitmap(
							this.getContentResolver(), tempPhotoUri);
				}
				if (cameraBitmap != null)
					UploadImage(cameraBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting one turns the list position into the adapter index that parent_pos is later
		// used with in adapter.getItem.
		int temp_pos = position - 1;
		if (MyApplication.userInfo.gu_id > 0) {
			// Only users with gu_type 1 can pick a reply target. For everyone else the target is
			// always cleared.
			if (MyApplication.userInfo.gu_type != 1)
				parent_pos = -1;
			else {
				// Tapping the selected row again cancels the reply. Tapping another row moves the
				// target to that row.
				if (parent_pos == temp_pos) {
					parent_pos = -1;
					textinfo.setText("");
				} else {
					parent_pos = temp_pos;
					// The watcher expects this prefix at index 0 and cancels the reply once it is
					// gone.
					textinfo.setText("[回复：]");
					textinfo.setSelection(textinfo.length());
				}
			}
		}
	}

	/**
	 * Appends an item at the end. It first walks backward to the newest existing feedback row and
	 * adds a time header if the two times are more than 60000 ms apart. For example, 10:00:00 then
	 * 10:00:45 gives no header, while 10:00:00 then 10:02:00 does. If no feedback row is found and
	 * index 0 is some other row, a header is still added. An empty adapter gets no header.
	 */
	public void addBodyLeft(AppFeedbackItem item) {
		DateUtils nowdate;
		try {
			// A null or unreadable update_time falls back to the current time.
			nowdate = new DateUtils(item.update_time);
		} catch (Exception e) {
			nowdate = new DateUtils();
		}
		for (int i = adapter.getCount() - 1; i >= 0; i--) {
			Object obj = adapter.getItem(i);
			if (!(obj instanceof AppFeedbackItem)) {
				if (i == 0)
					adapter.addDataNotify(nowdate.getString("MM-dd HH:mm"),
							TalkTimeHolder.class);
			} else {
				try {
					AppFeedbackItem temp = (AppFeedbackItem) obj;
					DateUtils lastdate = new DateUtils(temp.update_time);
					if (Math.abs(lastdate.getLong() - nowdate.getLong()) > 60000)
						adapter.addDataNotify(
								nowdate.getString("MM-dd HH:mm"),
								TalkTimeHolder.class);
				} catch (Exception e) {
				}
				break;
			}
		}
		// fb_type 0 is text, 1 is image and 2 is voice. Any other value adds no row, although a
		// header may already have been added.
		switch (item.fb_type) {
		case 0:
			adapter.addDataNotify(item, TalkTextLeftHolder.class);
			break;
		case 1:
			adapter.addDataNotify(item, TalkImageLeftHolder.class);
			break;
		case 2:
			adapter.addDataNotify(item, TalkVoiceLeftHolder.class);
			break;
		}
	}

	/**
	 * Prepends an item at index 0, which is how server pages are built, so the last item of a page
	 * ends up at the top. It then looks for the first feedback row after index 0. If that row is
	 * more than 60000 ms away, the code inserts a header with that row's own time at index 1,
	 * between the new item and the row the header labels.
	 */
	public void insertBodyLeft(AppFeedbackItem item) {
		switch (item.fb_type) {
		case 0:
			adapter.addDataNotify(0, item, TalkTextLeftHolder.class);
			break;
		case 1:
			adapter.addDataNotify(0, item, TalkImageLeftHolder.class);
			break;
		case 2:
			adapter.addDataNotify(0, item, TalkVoiceLeftHolder.class);
			break;
		}

		DateUtils nowdate;
		try {
			nowdate = new DateUtils(item.update_time);
		} catch (Exception e) {
			nowdate = new DateUtils();
		}
		for (int i = 1, k = adapter.getCount(); i < k; i++) {
			Object obj = adapter.getItem(i);
			if (!(obj instanceof AppFeedbackItem)) {
			} else {
				try {
					AppFeedbackItem temp = (AppFeedbackItem) obj;
					DateUtils lastdate = new DateUtils(temp.update_time);
					if (Math.abs(lastdate.getLong() - nowdate.getLong()) > 60000)
						adapter.addDataNotify(1,
								lastdate.getString("MM-dd HH:mm"),
								TalkTimeHolder.class);
				} catch (Exception e) {
				}
				break;
			}
		}
	}

	/**
	 * Works the same way as addBodyLeft but uses the right-side holders.
	 */
	public void addBodyRight(AppFeedbackItem item) {
		DateUtils nowdate;
		try {
			nowdate = new DateUtils(item.update_time);
		} catch (Exception e) {
			nowdate = new DateUtils();
		}
		for (int i = adapter.getCount() - 1; i >= 0; i--) {
			Object obj = adapter.getItem(i);
			if (!(obj instanceof AppFeedbackItem)) {
				if (i == 0)
					adapter.addDataNotify(nowdate.getString("MM-dd HH:mm"),
							TalkTimeHolder.class);
			} else {
				try {
					AppFeedbackItem temp = (AppFeedbackItem) obj;
					DateUtils lastdate = new DateUtils(temp.update_time);
					if (Math.abs(lastdate.getLong() - nowdate.getLong()) > 60000)
						adapter.addDataNotify(
								nowdate.getString("MM-dd HH:mm"),
								TalkTimeHolder.class);
				} catch (Exception e) {
				}
				break;
			}
		}
		switch (item.fb_type) {
		case 0:
			adapter.addDataNotify(item, TalkTextRightHolder.class);
			break;
		case 1:
			adapter.addDataNotify(item, TalkImageRightHolder.class);
			break;
		case 2:
			adapter.addDataNotify(item, TalkVoiceRightHolder.class);
			break;
		}
	}

	/**
	 * Works the same way as insertBodyLeft but uses the right-side holders. GetFeedBacks uses it
	 * for every item whose parent_id is not -1.
	 */
	public void insertBodyRight(AppFeedbackItem item) {
		switch (item.fb_type) {
		case 0:
			adapter.addDataNotify(0, item, TalkTextRightHolder.class);
			break;
		case 1:
			adapter.addDataNotify(0, item, TalkImageRightHolder.class);
			break;
		case 2:
			adapter.addDataNotify(0, item, TalkVoiceRightHolder.class);
			break;
		}

		DateUtils nowdate;
		try {
			nowdate = new DateUtils(item.update_time);
		} catch (Exception e) {
			nowdate = new DateUtils();
		}
		for (int i = 1, k = adapter.getCount(); i < k; i++) {
			Object obj = adapter.getItem(i);
			if (!(obj instanceof AppFeedbackItem)) {
			} else {
				try {
					AppFeedbackItem temp = (AppFeedbackItem) obj;
					DateUtils lastdate = new DateUtils(temp.update_time);
					if (Math.abs(lastdate.getLong() - nowdate.getLong()) > 60000)
						adapter.addDataNotify(1,
								lastdate.getString("MM-dd HH:mm"),
								TalkTimeHolder.class);
				} catch (Exception e) {
				}
				break;
			}
		}
	}

	/**
	 * Places a locally sent reply at a given index, usually just under its parent. It adds no time
	 * header.
	 */
	public void insertBodyRight(AppFeedbackItem item, int pos) {
		switch (item.fb_type) {
		case 0:
			adapter.addDataNotify(pos, item, TalkTextRightHolder.class);
			break;
		case 1:
			adapter.addDataNotify(pos, item, TalkImageRightHolder.class);
			break;
		case 2:
			adapter.addDataNotify(pos, item, TalkVoiceRightHolder.class);
			break;
		}
	}

	/**
	 * Fetches one page of feedback. The anonymous HttpTask's onPostResult parses result_content
	 * and rebuilds or extends the adapter.
	 */
	private void GetFeedBacks(View view) {
		HttpTask task = new HttpTask(context, false) {

			@Override
			public void onPostResult() {
				// canLoad is restored before parsing, so a failed or empty response still allows
				// the next fetch.
				canLoad = true;
				if (freshType)
					listView.onRefreshComplete();
				GetFeedBacksParser parser = new GetFeedBacksParser();
				parser.parse(result_content);
				if (parser.code != GsParser.EC_SUCC) {
					Toast.makeText(MainMessageActivity.this.context,
							parser.message, Toast.LENGTH_SHORT).show();
				} else {
					if (page <= 0) {
						adapter.clearDatas();
					}
					// A null list ends paging. If page was 0 the adapter has just been cleared and
					// stays empty.
					if (parser.feedbacks == null) {
						page = -1;
						return;
					} else {
						// A short page marks the end. For example, with a page size of 10, a reply
						// of 7 items sets page to -1, while 10 items moves page on by one.
						if (parser.feedbacks.size() < MyApplication.PAGE_COUNT)
							page = -1;
						else
							page++;
					}
					// Top-level items, whose parent_id is -1, go to the left-hand holders and
					// replies go to the right. Each is prepended, so the page appears in reverse
					// order above any existing rows.
					for (int i = 0, k = parser.feedbacks.size(); i < k; i++) {
						AppFeedbackItem item = parser.feedbacks.get(i);
						if (item.parent_id != -1)
							insertBodyRight(item);
						else
							insertBodyLeft(item);
					}
					adapter.notifyDataSetChanged();
					// A pull-refresh loads older rows above, so the list jumps to the top. Other
					// loads scroll to the newest row at the bottom.
					if (freshType) {
						listView.onRefreshComplete();
						listView.setSelection(0);
					} else
						listView.setSelection(adapter.getCount() - 1);
				}
			}
		};
		if (view != null)
			task.useView = view;
		// Guests send -1 for both fields.
		if (MyApplication.userInfo.gu_id <= 0) {
			task.addParam("userType", String.valueOf(-1));
			task.addParam("userId", String.valueOf(-1));
		} else {
			// A gu_type of 2 is sent as 1, and other types are sent unchanged.
			task.addParam(
					"userType",
					String.valueOf(MyApplication.userInfo.gu_type == 2 ? 1
							: MyApplication.userInfo.gu_type));
			task.addParam("userId", String.valueOf(MyApplication.userInfo.gu_id));
		}
		// The range is computed from page. For example, page 2 with a page size of 10 sends start
		// 20 and end 30.
		task.addParam("start", String.valueOf(page * MyApplication.PAGE_COUNT));
		task.addParam("end", String.valueOf(page * MyApplication.PAGE_COUNT + MyApplication.PAGE_COUNT));
		task.url = "http://wmw.example:8080/service/UserCenter/GetFeedBacks.svc";
		task.execute();
	}

	/**
	 * Adapter index of the row being replied to, or -1 for none. onItemClick sets it, the send
	 * paths read it, and sending or removing the reply prefix clears it.
	 */
	private int parent_pos = -1;

	/**
	 * Saves a message the server has not seen yet. On success the returned id is written into the
	 * row at temp_pos, so later replies to that row carry a real fb_id as parent_id.
	 */
	private void PostFeedBack(View view, final AppFeedbackItem vo) {
		HttpTask task = new HttpTask(context, false) {

			@Override
			public void onPostResult() {
				IdParser tempParser = new IdParser();
				tempParser.parse(result_content);
				if (tempParser.code != GsParser.EC_SUCC) {
					Toast.makeText(MainMessageActivity.this.context,
							tempParser.message, Toast.LENGTH_SHORT).show();
				} else {
					// temp_pos is one shared field, so it names whichever row was sent most
					// recently when this response arrives.
					if (temp_pos >= 0 && temp_pos < adapter.getCount()) {
						AppFeedbackItem vo = (AppFeedbackItem) adapter
								.getItem(temp_pos);
						vo.fb_id = tempParser.id;
					}
					listView.setSelection(adapter.getCount() - 1);
				}
			}
		};
		if (view != null)
			task.useView = view;
		task.addParam("parentId", String.valueOf(vo.parent_id));
		task.addParam("type", String.valueOf(vo.fb_type));
		task.addParam("title", vo.fb_title);
		// The content parameter carries the sound length as text, which is 0 for text and image
		// messages.
		task.addParam("content", String.valueOf(vo.sound_length));
		task.addParam("userId", String.valueOf(vo.user_id));
		task.addParam("userName", vo.user_name);
		task.addParam("userAvatar", vo.user_avatar);
		task.url = "http://wmw.example:8080/service/UserCenter/PostFeedBack.svc";
		task.execute();
	}

	/**
	 * PlayPop runs this after the user confirms a previewed recording. It uploads playPop's bytes,
	 * file and length, which the touch handler set before showing it.
	 */
	PlayPop.PostDo playdo = new PlayPop.PostDo() {

		@Override
		public void wannaDo() {
			byte[] voiceBytes = playPop.getVoice();
			String soundString = Base64Utils.encodeBytes(voiceBytes);
			UploadSound(soundString, playPop.voiceFile, playPop.voice_time);
		}
	};

	PlayPop playPop;
	RecordPop recordPop;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// On a press, guests are redirected and false is returned, so the rest of that gesture is
		// not delivered here.
		case MotionEvent.ACTION_DOWN:
			if (MyApplication.userInfo.gu_id <= 0) {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				return false;
			}
			String temp = FilePath.SDCARD_VOICE_PATH + new DateUtils().getLong()
					+ ".mp3";
			// A RecordPop is reused until a send sets the field back to null. The timestamped file
			// path is only used when a new one is created.
			if (recordPop == null)
				recordPop = new RecordPop(context, temp);
			recordPop.showAtLocation(listView, Gravity.CENTER, 0, 0);
			break;
		case MotionEvent.ACTION_UP:
			try {
				// Guests were redirected on the press, so the release is consumed without
				// recording.
				if (MyApplication.userInfo.gu_id <= 0) {
					return true;
				}
				recordPop.dismiss();
				// Anything under 1000 is rejected as too short. Otherwise the division below gives
				// whole seconds, for example 2700 becomes 2.
				if (recordPop.time < 1000) {
					Toast.makeText(context, "时间太短了", Toast.LENGTH_SHORT).show();
					return true;
				}
				float x = event.getX();
				float y = event.getY();
				int voicesecond = recordPop.time / 1000;
				// 松手位置在按钮外时先试听再发送
				if (x < 0 || x > voiceSend.getWidth() || y < 0
						|| y > voiceSend.getHeight()) {
					playPop = new PlayPop(context, playdo);
					playPop.voiceFile = recordPop.voiceFile;
					playPop.voice_time = voicesecond;
					playPop.showAtLocation(listView, Gravity.CENTER, 0, 0);
					break;
				}
				byte[] voiceBytes = recordPop.getVoice();
				if (voiceBytes == null) {
					Toast.makeText(context, "录音失败", Toast.LENGTH_SHORT).show();
					// Dropping the instance makes the next press create a fresh recorder with a
					// new file path.
					recordPop = null;
					return true;
				}
				String soundString = Base64Utils.encodeBytes(voiceBytes);
				UploadSound(soundString, recordPop.voiceFile, voicesecond);
				recordPop = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		default:
			break;
		}
		return true;
	}

	/**
	 * When the list is idle on its last row and no fetch is running, page 0 is fetched again,
	 * which clears and rebuilds the list.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部且可加载时,重新拉取第一页
		if (view.getLastVisiblePosition() == view.getCount() - 1
				&& scrollState == SCROLL_STATE_IDLE && canLoad) {
			page = 0;
			if (page >= 0) {
				freshType = false;
				canLoad = false;
				GetFeedBacks(null);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The list view receives the first visible index on every scroll.
		listView.firstItemIndex = firstVisibleItem;
	}

	@Override
	public void onRefresh() {
		// A refresh ends at once if a fetch is already running or page is -1 (no more pages).
		// Otherwise the next page is fetched without resetting page, so it is added above the
		// current rows.
		if (!canLoad) {
			listView.onRefreshComplete();
		} else if (page < 0) {
			listView.onRefreshComplete();
		} else {
			freshType = true;
			canLoad = false;
			GetFeedBacks(null);
		}
	}

	/**
	 * Adapter index of the most recently sent local message, which PostFeedBack fills with the
	 * server id.
	 */
	private int temp_pos = -1;

	public void UploadImage(Bitmap cameraBitmap) {
		int width = cameraBitmap.getWidth();
		int height = cameraBitmap.getHeight();

		// Scales only when both sides exceed the limits. Dividing by the smaller ratio keeps both
		// sides at or above their limits. For example, limits of 800x600 and a 3200x1800 image
		// give ratios of 4 and 3, so the image becomes 1066x600.
		if (width > MyApplication.UPLOAD_IMAGE_WIDTH
				&& height > MyApplication.UPLOAD_IMAGE_HEIGHT) {
			// 缩放
			float ratioX = (float) width / MyApplication.UPLOAD_IMAGE_WIDTH;
			float ratioY = (float) height / MyApplication.UPLOAD_IMAGE_HEIGHT;
			float ratio = ratioX > ratioY ? ratioY : ratioX;
			width = (int) (width / ratio);
			height = (int) (height / ratio);
			cameraBitmap = ImageLoader.zoomImage(cameraBitmap, width, height);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The picture is encoded as JPEG at quality 30 and the bitmap is recycled, so it cannot be
		// used after this call.
		cameraBitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
		byte[] imageByte = baos.toByteArray();
		cameraBitmap.recycle();

		String imagestring = Base64Utils.encodeBytes(imageByte);
		HttpTask task = new HttpTask(context, false) {

			@Override
			public void onPostResult() {
				ResourceParser parser = new ResourceParser();
				parser.parse(result_content);
				if (parser.code != GsParser.EC_SUCC) {
					Toast.makeText(adapter.activity, parser.message,
							Toast.LENGTH_SHORT).show();
				} else {
					AppFeedbackItem item = new AppFeedbackItem();
					if (parent_pos >= 0 && parent_pos < adapter.getCount()) {
						AppFeedbackItem vo = (AppFeedbackItem) adapter
								.getItem(parent_pos);
						item.parent_id = vo.fb_id;
					} else {
						item.parent_id = -1;
					}
					item.fb_type = 1;
					// The message title is the uploaded image's URL, made from the server's http
					// and file parts.
					item.fb_title = parser.http + parser.file;
					item.sound_length = 0;
					item.user_id = MyApplication.userInfo.gu_id;
					item.user_name = MyApplication.userInfo.gu_login_name;
					item.user_avatar = MyApplication.userInfo.gu_avatar;
					item.update_time = new Date();
					// Unlike the text path, the reply target and input box are cleared only inside
					// the reply branch.
					if (parent_pos >= 0) {
						temp_pos = parent_pos + 1;
						insertBodyRight(item, temp_pos);
						parent_pos = -1;
						textinfo.setText("");
					} else {
						addBodyLeft(item);
						temp_pos = adapter.getCount() - 1;
					}
					PostFeedBack(null, item);
				}
			}

		};
		task.addParam("type", "imagebrowser");
		task.addParam("image", imagestring);
		task.addParam("userId", String.valueOf(MyApplication.userInfo.gu_id));
		task.url = "http://wmw.example:8080/service/Resource/UploadImage.svc";
		task.execute();
	}

	/**
	 * Uploads a Base64 voice clip. On success it renames the local recording and posts a voice
	 * message whose title is the server URL and whose sound length is the given number of seconds.
	 */
	public void UploadSound(String sound, final String path,
			final int soundLength) {
		HttpTask task = new HttpTask(context, false) {

			@Override
			public void onPostResult() {
				ResourceParser parser = new ResourceParser();
				parser.parse(result_content);
				if (parser.code != GsParser.EC_SUCC) {
					Toast.makeText(adapter.activity, parser.message,
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						// The local file is renamed to the MD5 of the returned URL plus .mp3. A
						// failed rename is only logged, and the message is still posted.
						String newPath = FilePath.SDCARD_VOICE_PATH
								+ MD5Utils.encrypt((parser.http + parser.file)
										.getBytes()) + ".mp3";
						File file = new File(path);
						if (file.exists())
							file.renameTo(new File(newPath));
					} catch (Exception e) {
						e.printStackTrace();
					}
					AppFeedbackItem item = new AppFeedbackItem();
					if (parent_pos >= 0 && parent_pos < adapter.getCount()) {
						AppFeedbackItem vo = (AppFeedbackItem) adapter
								.getItem(parent_pos);
						item.parent_id = vo.fb_id;
					} else {
						item.parent_id = -1;
					}
					item.fb_type = 2;
					item.fb_title = parser.http + parser.file;
					item.sound_length = soundLength;
					item.user_id = MyApplication.userInfo.gu_id;
					item.user_name = MyApplication.userInfo.gu_login_name;
					item.user_avatar = MyApplication.userInfo.gu_avatar;
					item.update_time = new Date();
					if (parent_pos >= 0) {
						temp_pos = parent_pos + 1;
						insertBodyRight(item, temp_pos);
						parent_pos = -1;
						textinfo.setText("");
					} else {
						addBodyLeft(item);
						temp_pos = adapter.getCount() - 1;
					}
					PostFeedBack(null, item);
				}
			}
		};
		task.addParam("sound", sound);
		task.addParam("userId", String.valueOf(MyApplication.userInfo.gu_id));
		task.url = "http://wmw.example:8080/service/Resource/UploadSound.svc";
		task.execute();
	}

	/**
	 * Only afterTextChanged acts. Once a reply target is set, editing away the reply prefix
	 * cancels the reply and clears the box. The nested setText("") calls this again, but
	 * parent_pos is already -1, so it stops there.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (parent_pos >= 0) {
				if (s.toString().indexOf("[回复：]") != 0) {
					parent_pos = -1;
					textinfo.setText("");
				}
			}
		}
	};
}
