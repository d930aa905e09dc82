/*
 * Shows a tabbed news feed with category tabs, a header carousel of flash items and a paged news
 * list, each first filled from the local DAOs and then refreshed from the server. firstLoad builds
 * the tabs and fills both views from cache for the first category. onResume refetches the
 * categories at most every five minutes, and addChilds then rebuilds the tabs and checks one,
 * which runs onCheckedChanged to show cached data and call GetNewses. The fields page, canLoad and
 * checkId are shared by all of these: page is the next page index or -1 after the last page, and
 * canLoad is false while a news request is pending.
 */
package com.android.wenmingbingcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.adapter.DataAdapter;
import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.httptask.HttpTask;
import com.android.ui.RotateHeadListView;
import com.android.ui.RotateImageView;
import com.android.wenmingbingcheng.dao.FlashDao;
import com.android.wenmingbingcheng.dao.NewsDao;
import com.android.wenmingbingcheng.dao.NewsTypeDao;
import com.android.wenmingbingcheng.viewholder.PiazzaViewHolder;
import com.utils.DateUtils;

import gs.common.dao.VO;
import gs.common.parser.GsParser;
import gs.common.parser.cms.GetNewsTypesParser;
import gs.common.parser.cms.GetNewsesParser;
import gs.common.vo.cms.FlashVO;
import gs.common.vo.cms.NewTypeVO;
import gs.common.vo.cms.NewsVO;

import java.util.List;

public class MainPiazzaActivity extends Activity implements RotateHeadListView.OnRefreshListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, RotateImageView.OnImageClickListener {
	
    Context context;
	LayoutInflater inflater; 
	
	private RotateHeadListView listView;
	private DataAdapter adapter;
	
	private ImageView center;
	private HorizontalScrollView horizontalScrollView; 
	private RadioGroup radioGroup;
	private RotateImageView pager = null;
	private ImageView imgLeft;
	private ImageView imgRight;
	private ProgressBar pb;
	
	/**
	 * Set to -1 by GetNewses after a short or empty page, and back to 0 on tab change or pull
	 * refresh.
	 */
	private int page = 0; //可用于分页
	private boolean canLoad;//是否可以加载，采用多线程加载同一页会导致数据重复
	
	/**
	 * Time of the last category fetch from DateUtils.getLong(), used by onResume to skip fetches
	 * closer together than 1000*60*5.
	 */
	long lastTime = 0;
	/**
	 * Also the view id of the matching RadioButton, because each tab button's id is set to its
	 * gnt_id.
	 */
	int checkId = 0; //当前分类ID
	
	/**
	 * Kept so GetNewses can cancel the previous news request before it starts a new one.
	 */
	HttpTask task = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		inflater = LayoutInflater.from(context);
		setContentView(R.layout.activity_piazza);
		
		center = (ImageView) findViewById(R.id.imageViewCenter);
		center.setImageResource(R.drawable.word_wmbc);
		
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1); 
		imgLeft = (ImageView) findViewById(R.id.ImageViewleftsj);
		imgRight = (ImageView) findViewById(R.id.ImageViewrightsj);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		// Centers the checked tab. left is the tab's center inside the group and middle is half
		// the scroll view width. Example: width 400, tab center 700, scrollX 100 gives a scroll of
		// 700-100-200=400, which puts the tab center at x 200. Each arrow hides when the tab is
		// within half a view width of that end.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) { 
				RadioButton radio = (RadioButton) findViewById(checkedId);  
				int left = radio.getLeft() + radio.getWidth() / 2;  
				int middle = 0; 
				try{
					middle = horizontalScrollView.getWidth() >> 1;   
				}catch(Exception e){}
				// middle is 0 before the scroll view is laid out, and then nothing is scrolled or
				// hidden.
				if (middle > 0) {  
					if (left <= middle) {  
						imgLeft.setVisibility(View.INVISIBLE); 
					}else{   
						imgLeft.setVisibility(View.VISIBLE);
					}   
					if (left >= radioGroup.getWidth() - middle) {  
						imgRight.setVisibility(View.INVISIBLE);  
					}else {  
						imgRight.setVisibility(View.VISIBLE); 
					}   
					horizontalScrollView.smoothScrollBy(left - horizontalScrollView.getScrollX() - middle, 0);   
				}   
			}   
		});
		
		listView = (RotateHeadListView) findViewById(R.id.listView1);
		View view = inflater.inflate(R.layout.listview_top_piazza, null);
		listView.addHeaderView(view);
		listView.rhView = view;
		
		
		pager = (RotateImageView) view.findViewById(R.id.RotateImageView);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pager.getLayoutParams();
		layoutParams.width = MyApplication.metrics.widthPixels;
		// The carousel is as wide as the screen with a 5:3 ratio, e.g. 1080 px wide gives 648 px
		// high.
		layoutParams.height = layoutParams.width * 3 / 5;
		pager.setOnImageClickListener(this);
		
		// Static sizes on the holder class, set before the adapter that uses PiazzaViewHolder is
		// built.
		PiazzaViewHolder.w = (int)getResources().getDimension(R.dimen.listview_piazza_iv_src_w);
		PiazzaViewHolder.h = (int)getResources().getDimension(R.dimen.listview_piazza_iv_src_h);
		
		adapter = new DataAdapter(this, listView, PiazzaViewHolder.class);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setonRefreshListener(this);
		
		firstLoad();
		
	}

	/**
	 * Fills the screen from cache only. No tab is checked here, so no request starts. canLoad
	 * stays false until a news reply arrives, which blocks pull and scroll loads until then.
	 */
	private void firstLoad(){
		canLoad = false;
		NewsTypeDao ntDao = new NewsTypeDao(context);
		List<VO> list = ntDao.selects();
		int count = list.size();
		for(int i=0;i<count;i++){
			NewTypeVO vo = (NewTypeVO) list.get(i);
			// The first cached category becomes current. With no cached categories, checkId stays
			// 0 and the DAOs are queried with 0.
			if(i == 0)checkId = vo.gnt_id;
			RadioButton rb =  (RadioButton) inflater.inflate(R.layout.radiogroup_piazza_rb, null);
			radioGroup.addView(rb);
			// onCheckedChanged reads this id back as the category, and addChilds finds the button
			// by it.
			rb.setId(vo.gnt_id);
			rb.setText(vo.gnt_name);
			rb.setOnCheckedChangeListener(this);
		}
		
		FlashDao fDao = new FlashDao(context);
		list = fDao.selects(checkId);
		pager.clear();
		pager.setVisibility(View.GONE);
		count = list.size();
		if(count>0){
			for(int i=0;i<count;i++){
				FlashVO fvo = (FlashVO) list.get(i);
				pager.add(fvo, fvo.fl_title, fvo.fl_img_url);
			}
			pager.setVisibility(View.VISIBLE);
		}
		
		NewsDao nDao = new NewsDao(context);
		list = nDao.selects(checkId);
		adapter.setDatas(list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DateUtils dateUtils = new DateUtils();
		long s = dateUtils.getLong()-lastTime;
		if(s>=1000*60*5){//大于五分钟才检测
			lastTime = dateUtils.getLong();
			GetNewsTypes(null);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			pb.setVisibility(View.VISIBLE);
			pager.clear();
			pager.setVisibility(View.GONE);
			adapter.clearDatasNotify();
			
			checkId = buttonView.getId();
			
			FlashDao fDao = new FlashDao(context);
			List<VO> list = fDao.selects(checkId);
			pager.clear();
			pager.setVisibility(View.GONE);
			int count = list.size();
			if(count>0){
				for(int i=0;i<count;i++){
					FlashVO fvo = (FlashVO) list.get(i);
					pager.add(fvo, fvo.fl_title, fvo.fl_img_url);
				}
				pager.setVisibility(View.VISIBLE);
			}
			
			NewsDao nDao = new NewsDao(context);
			list = nDao.selects(checkId);
			adapter.setDatas(list);
			
			// page is reset before GetNewses because that method derives start and end from it.
			page = 0;
			canLoad = false;
			GetNewses(null, checkId);
		}
	}

	@Override
	public void onRefresh() {
		// While a request is pending, a pull only closes the refresh header and sends no second
		// request.
		if(!canLoad){
			listView.onRefreshComplete();
			return ;
		}
		
		page = 0;
		canLoad = false;
		GetNewses(null, checkId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position includes two rows ahead of the data, so subtracting 2 gives the
		// adapter index; for example, position 2 maps to news item 0.
		NewsVO vo = (NewsVO) adapter.getItem(position - 2);
		
		Intent intent = new Intent(context, NewsShowActivity.class);
		intent.putExtra("ID", vo.gn_id);
		intent.putExtra("TITLE", vo.gn_title); 
		intent.putExtra("URL", vo.gn_url);

		startActivity(intent);
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page once the last row is visible and scrolling has stopped. canLoad
		// blocks overlapping requests, and page -1 means there are no more pages.
		if (view.getLastVisiblePosition() == view.getCount() - 1&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {if (canLoad) {
			if (page<0) return ;	
			canLoad = false;
			GetNewses(null, checkId);
		 }
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onImageClick(Object obj) {
		// obj is the FlashVO passed to pager.add, and its fl_param1 is sent as the URL.
		FlashVO vo = (FlashVO)obj;
		
		Intent intent = new Intent(context, NewsShowActivity.class);
		intent.putExtra("ID", vo.fl_id);
		intent.putExtra("TITLE", vo.fl_title); 
		intent.putExtra("URL", vo.fl_param1);

		startActivity(intent);
	}
	
	/**
	 * Rebuilds the tabs from fresh categories. It keeps the current category if it is still
	 * listed, otherwise it falls back to the first one. Checking that button fires
	 * onCheckedChanged, which reloads that category.
	 */
	private void addChilds(List types){
		radioGroup.removeAllViews();
		int firstId = 0;
		boolean hasCheckId = false;
		int count = types.size();
		for(int i=0;i<count;i++){
			NewTypeVO vo = (NewTypeVO) types.get(i);
			if(i == 0)firstId = vo.gnt_id;
			if(checkId == vo.gnt_id){
				hasCheckId = true;
			}
			RadioButton rb =  (RadioButton) inflater.inflate(R.layout.radiogroup_piazza_rb, null);
			radioGroup.addView(rb);
			rb.setId(vo.gnt_id);
			rb.setText(vo.gnt_name);
			rb.setOnCheckedChangeListener(this);
		}
		if(!hasCheckId)checkId = firstId;
		if(radioGroup.getChildCount()>0){
			((RadioButton)radioGroup.findViewById(checkId)).setChecked(true);//导致radioGroup监听
		}
	}
	
	/**
	 * Requests one news page for typeId with start = page*PAGE_COUNT and end = start+PAGE_COUNT;
	 * for example, page 2 with PAGE_COUNT 10 asks for 20 to 30. The previous task is cancelled
	 * first, and a failed cancel is only logged.
	 */
	private void GetNewses(View view,final int typeId){
		if(task!=null){
			try{
				task.cancel(true);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		task = new HttpTask(context, false){
			@Override
			public void onPostResult() {
				// Set for both success and error replies, so loading can be tried again after a
				// failure.
				canLoad = true;
				pb.setVisibility(View.GONE);
				listView.onRefreshComplete();
				GetNewsesParser parser = new GetNewsesParser();
				parser.parse(result_content);
				if(parser.code != GsParser.EC_SUCC){
					Toast.makeText(context, parser.message, Toast.LENGTH_SHORT).show();
				}else{
					// Only page 0 rebuilds the carousel. It replaces the cached flashes for
					// typeId. If the reply has no flashes the carousel stays hidden, but the old
					// cache is kept.
					if(page == 0){
						pager.clear();
						pager.setVisibility(View.GONE);
						if(parser.flashes!=null){
							FlashDao fDao = new FlashDao(context);
							fDao.deletes(typeId);
							FlashVO fvo;
							for (int i = 0; i < parser.flashes.size(); i++) {
								fvo = parser.flashes.get(i);
								fDao.insert(fvo, typeId);
								pager.add(fvo, fvo.fl_title, fvo.fl_img_url);
							}
							pager.setVisibility(View.VISIBLE);
						}
					}
					
					// The list is cleared on a first page. The cached news for typeId is replaced
					// only when the reply has items, so an empty reply leaves the old cache in
					// place.
					if(page<=0){
						adapter.clearDatas();
						
						if(parser.newses!=null){
							if(parser.newses.size()>0){
								NewsDao nDao = new NewsDao(context);
								nDao.deletes(typeId);
								NewsVO vo;
								for (int i = 0; i < parser.newses.size(); i++) {
									vo = parser.newses.get(i);
									nDao.insert(vo);
								}
								
							}
						}
					}
					
					// A missing or short page sets page to -1, which stops scroll loads until page
					// is reset. A full page advances it; for example, with PAGE_COUNT 10, 7 items
					// give -1 and 10 items give page+1.
					if (parser.newses == null) {
						page = -1;
					}else{
						if (parser.newses.size()<MyApplication.PAGE_COUNT) {
							page = -1;
						}else{
							page++;
						}
						adapter.addDatas(parser.newses);
					}
				}
	
			}
	
		};
		if(view!=null)task.useView = view;
		task.addParam("typeId", String.valueOf(typeId));
		task.addParam("start", String.valueOf(page*MyApplication.PAGE_COUNT));
		task.addParam("end", String.valueOf(page*MyApplication.PAGE_COUNT+MyApplication.PAGE_COUNT));
		task.url = "http://api.example:8080/service/Cms/GetNewses.svc";
		task.execute(true);
	}
	
	/**
	 * Fetches the categories for group 1. On a successful, non-empty reply it replaces the cached
	 * categories and rebuilds the tabs. Earlier category requests are not cancelled.
	 */
	private void GetNewsTypes(View view){
		HttpTask task = new HttpTask(context, false){
			@Override
			public void onPostResult() {
				GetNewsTypesParser parser = new GetNewsTypesParser();
				parser.parse(result_content);
				if(parser.code != GsParser.EC_SUCC){
					Toast.makeText(context, parser.message, Toast.LENGTH_SHORT).show();
				}else{
					
					if(parser.types!=null){
						if(parser.types.size()>0){
							NewsTypeDao nDao = new NewsTypeDao(context);
							nDao.deletes();
							NewTypeVO vo;
							for (int i = 0; i < parser.types.size(); i++) {
								vo = parser.types.get(i);
								nDao.insert(vo);
							}
							
							addChilds(parser.types);
						}
					}
					
				}

			}

		};
		if(view!=null)task.useView = view;
		task.addParam("groupId", String.valueOf(1));
		task.url = "http://api.example:8080/service/Cms/GetNewsTypes.svc";
		task.execute(true);
	}
	
	
}
