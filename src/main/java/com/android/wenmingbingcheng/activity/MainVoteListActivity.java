/*
 * Shows a paged list of polls from the server and opens the vote screen for a tapped poll.
 * onResume reloads from page 0 at most once every five minutes, by comparing against lastTime.
 * Scrolling to the end at rest fetches the next page. page holds the next page index, or -1 once a
 * short page has arrived. canLoad is false while a request is in flight so scroll loads don't
 * overlap.
 */
package com.android.wenmingbingcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.adapter.DataAdapter;
import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.httptask.HttpTask;
import com.android.utils.HardwareUtils;
import com.android.wenmingbingcheng.viewholder.VoteListViewHolder;
import com.utils.DateUtils;

import gs.common.parser.GsParser;
import gs.common.parser.poll.GetVotesParser;
import gs.common.vo.vote.PollItem;

public class MainVoteListActivity extends Activity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	
    Context context;
	
	private ListView listView;
	private DataAdapter adapter;
	
	private ImageView center;
	
	private int page = 0; //可用于分页
	private boolean canLoad;//是否可以加载，采用多线程加载同一页会导致数据重复
	
	/**
	 * Time of the last reload, used by onResume to skip reloads closer together than 1000*60*5
	 * units of DateUtils.getLong().
	 */
	long lastTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_votelist);
		
		center = (ImageView) findViewById(R.id.imageViewCenter);
		center.setImageResource(R.drawable.word_wmbc);
		
		listView = (ListView) findViewById(R.id.listView1);
		float padding = getResources().getDimension(R.dimen.listview_vote_iv_padding);
		// The image width is the screen width minus 8dp plus the padding dimension, and the height
		// is 2/5 of it; for example, a width of 1000 px gives 400 px.
		VoteListViewHolder.w = (int)(MyApplication.metrics.widthPixels - HardwareUtils.dip2px(context, 8.0F) + padding);
		VoteListViewHolder.h = VoteListViewHolder.w * 2/5;
		adapter = new DataAdapter(this, listView, VoteListViewHolder.class);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DateUtils dateUtils = new DateUtils();
		long s = dateUtils.getLong()-lastTime;
		if(s>=1000*60*5){
			lastTime = dateUtils.getLong();
			// page is reset before GetVotes because start and end come from it, and canLoad blocks
			// scroll loads until the reply arrives.
			page = 0;
			canLoad = false;
			GetVotes(null);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, VoteActivity.class);
		
		// This list has no header rows, so the position is the adapter index.
		PollItem vo = (PollItem) adapter.getItem(position);
		intent.putExtra("pollId", vo.poll_id);
		intent.putExtra("poll_title", vo.poll_title);
		intent.putExtra("count_limit", vo.count_limit);

		startActivity(intent);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() == view.getCount() - 1&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {if (canLoad) {
			if (page<0) return ;	
			canLoad = false;
			GetVotes(null);
		 }
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	/**
	 * Requests polls for group 1 from start = page*PAGE_COUNT to start+PAGE_COUNT. The reply
	 * clears the list when page is 0 or less, then appends. Earlier requests are not cancelled, so
	 * canLoad is what prevents overlapping loads.
	 */
	private void GetVotes(View view){
		HttpTask task = new HttpTask(context, false){
			@Override
			public void onPostResult() {
				// Set on both success and error, so a failed load can be retried by scrolling
				// again.
				canLoad = true;
				GetVotesParser parser = new GetVotesParser();
				parser.parse(result_content);
				if(parser.code != GsParser.EC_SUCC){
					Toast.makeText(context, parser.message, Toast.LENGTH_SHORT).show();
				}else{
					if(page<=0){
						adapter.clearDatas();
					}
					
					if (parser.polls == null) {
						page = -1;
					}else{
						// A short page marks the end with -1; a full page advances page for the
						// next scroll load.
						if (parser.polls.size()<MyApplication.PAGE_COUNT) {
							page = -1;
						}else{
							page++;
						}
						adapter.addDatas(parser.polls);
					}
				}

			}

		};
		if(view!=null)task.useView = view;
		task.addParam("groupId", String.valueOf(1));
		task.addParam("start", String.valueOf(page*MyApplication.PAGE_COUNT));
		task.addParam("end", String.valueOf(page*MyApplication.PAGE_COUNT+MyApplication.PAGE_COUNT));
		task.url = "http://api.example:8080/service/Vote/GetVotes.svc";
		task.execute();
	}

}
