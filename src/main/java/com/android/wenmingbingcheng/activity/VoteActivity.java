/*
 * Lists the choices of one poll and marks which ones this user can still vote for. onCreate reads
 * pollId, poll_title and count_limit, sets the image size on VoteViewHolder before building the
 * DataAdapter, and fetches the choices. GetChoices fills the adapter and calls update, which also
 * runs from onResume so that returning from another screen recomputes the vote state. update
 * counts the user's recorded votes through VoteChoiceDao and publishes the remaining count through
 * static VoteViewHolder fields.
 */
package com.android.wenmingbingcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.DataAdapter;
import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.httptask.HttpTask;
import com.android.wenmingbingcheng.dao.VoteChoiceDao;
import com.android.wenmingbingcheng.viewholder.VoteViewHolder;

import gs.common.parser.GsParser;
import gs.common.parser.poll.GetChoicesParser;
import gs.common.vo.vote.ChoiceItem;

public class VoteActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener,
  AbsListView.OnScrollListener {
  Context context;
  private ImageView center;
  private ImageButton left;

  private DataAdapter adapter;
  public TextView textView;
  private ListView listView;

  public int pollId;
  public String poll_title;
  public int count_limit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    pollId = getIntent().getIntExtra("pollId", 0);
    poll_title = getIntent().getStringExtra("poll_title");
    // A missing count_limit extra gives 0, which makes update treat the limit as used up and
    // disable every choice.
    count_limit = getIntent().getIntExtra("count_limit", 0);
    setContentView(R.layout.activity_vote);

    center = (ImageView) findViewById(R.id.imageViewCenter);
    center.setImageResource(R.drawable.word_wmbc);

    left = (ImageButton) findViewById(R.id.imageButtonLeft);
    left.setVisibility(View.VISIBLE);
    left.setOnClickListener(this);

    textView = (TextView) findViewById(R.id.textView1);

    listView = (ListView) findViewById(R.id.listView1);

    // VoteViewHolder reads these statics, so they are set before the adapter can create any
    // holder.
    VoteViewHolder.w = (int) getResources().getDimension(
      R.dimen.listview_vote_iv_src_w);
    VoteViewHolder.h = (int) getResources().getDimension(
      R.dimen.listview_vote_iv_src_h);

    adapter = new DataAdapter(this, listView, VoteViewHolder.class);

    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    listView.setOnScrollListener(this);

    textView.setText(poll_title);
    // Passing null leaves useView unset on the task.
    GetChoices(null);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // On first start the adapter is still empty, so this call does nothing until GetChoices has
    // data.
    update();
  }

  @Override
  public void onClick(View v) {
    finish();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
    long id) {
    // Tapping any row opens its details, whether or not that choice can still be voted for.
    ChoiceItem vo = (ChoiceItem) adapter.getItem(position);
    Intent intent = new Intent(context, VoteShowActivity.class);
    intent.putExtra("choice_image", vo.choice_image);
    intent.putExtra("choice_title", vo.choice_title);
    intent.putExtra("choice_content", vo.choice_content);
    startActivity(intent);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
    int visibleItemCount, int totalItemCount) {
  }

  private void GetChoices(View view) {
    HttpTask task = new HttpTask(context, false) {
      public void onPostResult() {
        GetChoicesParser tempParser = new GetChoicesParser();
        tempParser.parse(result_content);

        if (tempParser.code != GsParser.EC_SUCC) {
          Toast.makeText(VoteActivity.this.context, tempParser.message, Toast.LENGTH_SHORT)
            .show();
        } else {
          adapter.setDatas(tempParser.choices);
          update();
        }
      }
    };

    if (view != null) {
      task.useView = view;
    }

    task.addParam("pollId", String.valueOf(pollId));
    task.url = "http://service.example:8080/service/Vote/GetChoices.svc";
    task.execute();
  }

  private void update() {
    // With no choices loaded nothing is counted, and the title keeps no remaining-vote suffix.
    if (adapter.getCount() > 0) {
      VoteChoiceDao dao = new VoteChoiceDao(context);
      int num = dao.count(pollId, MyApplication.userInfo.gu_id);
      boolean limitUsedUp = num >= count_limit;
      // Once the vote limit is used up nothing can be voted; otherwise only choices not yet voted for
      int count = adapter.getCount();
      for (int i = 0; i < count; i++) {
        ChoiceItem vo = (ChoiceItem) adapter.getItem(i);
        if (limitUsedUp) {
          vo.can_vote = false;
        } else {
          boolean exist = dao.isExist(vo.choice_id,
            MyApplication.userInfo.gu_id);
          vo.can_vote = !exist;
        }
      }
      // With count_limit 3 and 1 recorded vote, 2 remain and the title shows that 2; with 3
      // recorded, limitUsedUp is true, 0 remain and every choice is disabled.
      VoteViewHolder.count_limit = count_limit - num;
      VoteViewHolder.max_count = count_limit;
      adapter.notifyDataSetChanged();
      // The text is rebuilt from poll_title each time, so repeated updates do not stack suffixes.
      textView.setText(poll_title);
      textView.append("，还可投 ");
      textView.append(String.valueOf(VoteViewHolder.count_limit));
      textView.append(" 票");
    }
  }
}
