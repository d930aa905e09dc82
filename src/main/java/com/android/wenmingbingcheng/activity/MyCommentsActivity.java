/*
 * Lists the signed-in user's comments page by page and opens the comment screen for a tapped item.
 * On every resume, a user with no positive gu_id is sent to login and this screen closes.
 * Otherwise the list reloads from page 0, so it is fresh each time the screen returns. Scrolling
 * to the end at rest loads the next page. canLoad guards against a second request while one is
 * pending, and page -1 marks that the last short page has arrived.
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
import android.widget.Toast;

import com.android.adapter.DataAdapter;
import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.httptask.HttpTask;
import com.android.wenmingbingcheng.viewholder.CommentHolder;

import gs.common.parser.GsParser;
import gs.common.parser.cms.GetCommentsParser;
import gs.common.vo.cms.CommentItem;

public class MyCommentsActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener {
	
    Context context;
	
	private ListView listView;
	private DataAdapter adapter;
	
	private ImageView center;
	private ImageButton left;
	
    private int page = 0; //可用于分页
	private boolean canLoad;//是否可以加载，采用多线程加载同一页会导致数据重复
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_mycomments);
		
		center = (ImageView) findViewById(R.id.imageViewCenter);
		center.setImageResource(R.drawable.word_wmbc);
		
		left = (ImageButton) findViewById(R.id.imageButtonLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.listView1);
		CommentHolder.w = (int)getResources().getDimension(R.dimen.listview_comment_iv_src_w);
		CommentHolder.h = (int)getResources().getDimension(R.dimen.listview_comment_iv_src_h);
		adapter = new DataAdapter(this, listView, CommentHolder.class);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// userInfo is dereferenced here, so it must be set. A gu_id of 0 or less counts as not
		// logged in.
		if(MyApplication.userInfo.gu_id <=0){
			startActivity(new Intent(context, LoginActivity.class));
			finish();
		}else{
			// page is reset before the request because start and end are computed from it.
			page = 0;
			canLoad = false;
			GetUserComments(null);
		}
	}

	@Override
	public void onClick(View v) {
		// The only click listener is the left header button, which closes this screen.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// There are no header rows, so the position maps directly to the adapter index.
		CommentItem vo = (CommentItem) adapter.getItem(position);
		
		Intent intent = new Intent(context, CommentsActivity.class);
		intent.putExtra("ID", vo.cms_id);
		intent.putExtra("TITLE", vo.cms_title); 

		startActivity(intent);
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when the last row is visible and scrolling has stopped. canLoad and page -1
		// prevent duplicate or past-the-end requests.
		if (view.getLastVisiblePosition() == view.getCount() - 1&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (canLoad) {
			if (page<0) return ;	
				canLoad = false;
				GetUserComments(null);
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	/**
	 * Requests the current user's comments from start = page*PAGE_COUNT to start+PAGE_COUNT; for
	 * example, page 1 with PAGE_COUNT 10 asks for 10 to 20.
	 */
	private void GetUserComments(View view){
		HttpTask task = new HttpTask(context, false){
			@Override
			public void onPostResult() {
				// Set whether or not the reply succeeded, so loading can be retried.
				canLoad = true;
				GetCommentsParser parser = new GetCommentsParser();
				parser.parse(result_content);
				if(parser.code != GsParser.EC_SUCC){
					Toast.makeText(context, parser.message, Toast.LENGTH_SHORT).show();
				}else{
					// A first-page reply replaces the list; later pages are appended.
					if(page<=0){
						adapter.clearDatas();
					}
					
					if (parser.comments == null) {
						page = -1;
					}else{
						// Fewer items than PAGE_COUNT means this was the last page, so page
						// becomes -1 and scroll loads stop.
						if (parser.comments.size()<MyApplication.PAGE_COUNT) {
							page = -1;
						}else{
							page++;
						}
						adapter.addDatas(parser.comments);
					}
				}

			}

		};
		if(view!=null)task.useView = view;
		task.addParam("userId", String.valueOf(MyApplication.userInfo.gu_id));
		task.addParam("start", String.valueOf(page*MyApplication.PAGE_COUNT));
		task.addParam("end", String.valueOf(page*MyApplication.PAGE_COUNT+MyApplication.PAGE_COUNT));
		task.url = "http://api.example:8080/service/Cms/GetUserComments.svc";
		task.execute();
	}
}
