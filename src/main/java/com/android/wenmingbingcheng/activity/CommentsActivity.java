/*
 * Lists the comments for one item and posts new text comments. The item's id and title arrive as
 * Intent extras and are kept in the shared item field, which GetComments and PostComments both
 * read for their request parameters. onResume resets paging and loads the first page, and
 * scrolling to the end at rest loads the next one. canLoad and page keep loads one at a time and
 * stop them after a short page. Posting requires a logged-in user, and a successful post appends
 * the new comment to the list without reloading.
 */
package com.android.wenmingbingcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.Toast;

import com.android.adapter.DataAdapter;
import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.httptask.HttpTask;
import com.android.wenmingbingcheng.viewholder.CommentHolder;
import com.utils.StringUtils;

import gs.common.parser.GsParser;
import gs.common.parser.cms.GetCommentsParser;
import gs.common.vo.cms.CommentItem;

import java.util.Date;

import org.codehaus.jettison.json.JSONObject;

//评论列表
public class CommentsActivity extends Activity implements
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, View.OnClickListener,
        View.OnTouchListener, AbsListView.OnScrollListener {

    /**
     * Index of the next page to request. 0 means the first page, whose reply clears the list; -1
     * means the last reply was short and no further pages are fetched.
     */
    private int page = 0;
    /**
     * True only between a finished load and the next request, so a scroll event cannot start a
     * second load while one is pending.
     */
    private boolean canLoad;
    /**
     * Shared request state: the cms fields are set in onCreate, the user fields on send, and
     * cm_content and insert_time by PostComments.
     */
    CommentItem item = new CommentItem();

    // 左侧按钮
    private ImageButton left;
    // 中间图片
    private ImageView center;

    private CheckBox sendType;
    private LinearLayout llText;
    private ImageButton add;
    private Button textSend;
    private Button voiceSend;

    private ListView listView;
    private DataAdapter adapter;

    private EditText textinfo;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        item.cms_type = 1;
        // A missing ID extra gives 0.
        item.cms_id = getIntent().getIntExtra("ID", 0);
        item.cms_title = getIntent().getStringExtra("TITLE");

        this.setContentView(R.layout.activity_comments);

        // ***********标题界面
        center = (ImageView) findViewById(R.id.imageViewCenter);
        center.setImageResource(R.drawable.word_wmbc);

        left = (ImageButton) findViewById(R.id.imageButtonLeft);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);

        // ***********ListView
        listView = (ListView) findViewById(R.id.listView1);
        // The sizes are stored on static CommentHolder fields before the adapter built with that
        // class is created.
        CommentHolder.w = (int) getResources().getDimension(R.dimen.listview_comment_iv_src_w);
        CommentHolder.h = (int) getResources().getDimension(R.dimen.listview_comment_iv_src_h);
        adapter = new DataAdapter(this, listView, CommentHolder.class);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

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

        // The type toggle is forced off and disabled, so only the text row is shown and the voice
        // button stays hidden.
        sendType.setChecked(false);
        sendType.setEnabled(false);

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

        // Each resume restarts from the first page. Because page is 0, the reply clears the
        // adapter before adding rows, so coming back here does not duplicate them.
        page = 0;
        canLoad = false;
        GetComments(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonLeft:
                finish();
                break;
            case R.id.buttonttext:
                // A gu_id of 0 or less counts as not logged in: the login screen opens and the
                // text is neither read nor sent.
                if (MyApplication.userInfo.gu_id <= 0) {
                    Intent login = new Intent(context, LoginActivity.class);
                    startActivity(login);
                    break;
                } else {
                    item.user_id = MyApplication.userInfo.gu_id;
                    item.user_name = MyApplication.userInfo.gu_login_name;
                    item.user_avatar = MyApplication.userInfo.gu_avatar;
                }
                String text = textinfo.getText().toString().trim();
                // Text is trimmed first, so empty or whitespace-only input such as "  " is dropped
                // without a message.
                if (!StringUtils.isEmpty(text)) {
                    PostComments(null, text);
                    try {
                        /** 隐藏键盘 */
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // getCurrentFocus may return null, and the catch swallows the resulting
                        // exception so the send still goes ahead.
                        im.hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.buttonTalkAdd:

                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {/** 隐藏键盘 */
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        if (isChecked) {
            llText.setVisibility(View.GONE);
            voiceSend.setVisibility(View.VISIBLE);
        } else {
            llText.setVisibility(View.VISIBLE);
            voiceSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_UP:

                break;
        }
        // Returning true consumes every touch on the voice button; both action branches are empty.
        return true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when the last row is visible, the list has come to rest, no load is pending
        // and page is not -1.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            if (scrollState == SCROLL_STATE_IDLE && canLoad) {
                if (page >= 0) {
                    canLoad = false;
                    GetComments(null);
                }
            }
        }
    }

    private void GetComments(View v) {
        HttpTask task = new HttpTask(context, false) {

            @Override
            public void onPostResult() {
                // Set before the code check, so a failed reply still allows another
                // scroll-triggered load.
                canLoad = true;
                GetCommentsParser tempParser = new GetCommentsParser();
                tempParser.parse(result_content);
                if (tempParser.code != GsParser.EC_SUCC) {
                    Toast.makeText(context, tempParser.message, Toast.LENGTH_SHORT).show();
                } else {
                    if (page <= 0) {
                        adapter.clearDatas();
                    }
                    if (tempParser.comments == null) {
                        page = -1;
                    } else {
                        // 不足一页时不再加载
                        if (tempParser.comments.size() < MyApplication.PAGE_COUNT) {
                            page = -1;
                        } else {
                            page++;
                        }
                        adapter.addDatas(tempParser.comments);
                    }
                }
            }
        };

        if (v != null)
            task.useView = v;
        task.addParam("cmsType", String.valueOf(item.cms_type));
        task.addParam("cmsId", String.valueOf(item.cms_id));
        // The range covers one page: start is page*PAGE_COUNT and end is start+PAGE_COUNT, so page
        // 2 with PAGE_COUNT 10 asks for 20 to 30.
        task.addParam("start", String.valueOf(page * MyApplication.PAGE_COUNT));
        task.addParam("end", String.valueOf(page * MyApplication.PAGE_COUNT + MyApplication.PAGE_COUNT));
        task.url = "http://api.example:8080/service/Cms/GetComments.svc";
        task.execute();
    }

    private void PostComments(View v, String content) {
        HttpTask task = new HttpTask(context, true) {
            @Override
            public void onPostResult() {
                // Only the code and message are used from this reply, so an inline parser with an
                // empty parseData is enough.
                GsParser tempParser = new GsParser() {
                    @Override
                    protected void parseData(JSONObject joData) throws Exception {
                    }
                };
                tempParser.parse(result_content);
                if (tempParser.code != GsParser.EC_SUCC) {
                    Toast.makeText(adapter.activity, tempParser.message, Toast.LENGTH_SHORT).show();
                } else {
                    textinfo.setText("");
                    CommentItem row = new CommentItem();
                    // The appended row takes the listed fields plus insert_time from item, which
                    // PostComments set just before sending, so the post shows at once without a
                    // reload.
                    row.setValues(item, "cms_id,cms_title,cms_type,user_id,user_avatar,user_name,cm_content");
                    row.insert_time = item.insert_time;
                    adapter.addDataNotify(row);
                }
            }
        };
        if (v != null)
            task.useView = v;

        // The content and time are written into item before the parameters are built; the user
        // fields were filled in onClick.
        item.cm_content = content;
        item.insert_time = new Date();

        task.addParam("cmsType", String.valueOf(item.cms_type));
        task.addParam("cmsId", String.valueOf(item.cms_id));
        task.addParam("cmsTitle", item.cms_title);

        task.addParam("commentText", item.cm_content);

        task.addParam("userId", String.valueOf(item.user_id));
        task.addParam("userName", item.user_name);
        task.addParam("userAvatar", item.user_avatar);

        task.url = "http://api.example:8080/service/Cms/PostComments.svc";
        task.execute();
    }
}
