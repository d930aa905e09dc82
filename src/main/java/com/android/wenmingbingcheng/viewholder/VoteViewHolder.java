/*
 * Row for one vote choice: it shows the title, vote count, description and image, and a vote
 * button for choices still open to the user. A tap sends users without an id to the login screen.
 * Otherwise it checks a local record of past votes and either marks the choice closed or posts the
 * vote. The static count_limit holds the votes left across all rows; a successful post lowers it,
 * records the vote locally and rewrites the VoteActivity header.
 */
package com.android.wenmingbingcheng.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adapter.ViewHolder;
import com.android.haerbinzhengxie.MyApplication;
import com.android.haerbinzhengxie.R;
import com.android.httptask.HttpTask;
import com.android.utils.ImageLoader;
import com.android.wenmingbingcheng.activity.LoginActivity;
import com.android.wenmingbingcheng.activity.VoteActivity;
import com.android.wenmingbingcheng.dao.VoteChoiceDao;

import gs.common.parser.GsParser;
import gs.common.vo.vote.ChoiceItem;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VoteViewHolder extends ViewHolder implements View.OnClickListener{
	ImageView imageView;
	TextView textView;
	TextView textView2;
	Button button;

	/**
	 * Image size passed to every ImageLoader, shared by all rows.
	 */
	public static int w=0,h=0;
	/**
	 * count_limit is the number of votes the user may still cast; at zero or below a tap does
	 * nothing.
	 */
	public static int count_limit=0,max_count=0;
	
	@Override
	protected int getLayout() {
		return R.layout.listview_vote;
	}
	
	@Override
	protected void getView(View v) {
		imageView=(ImageView) v.findViewById(R.id.imageView1);
		textView=(TextView) v.findViewById(R.id.textView1);
		textView2=(TextView) v.findViewById(R.id.textView2);
		button=(Button) v.findViewById(R.id.button1);
		button.setOnClickListener(this);
	}

	@Override
	protected void showView() {
		final ChoiceItem vo=(ChoiceItem) item;
		if(vo.can_vote){
			button.setVisibility(View.VISIBLE);
		}else{
			button.setVisibility(View.GONE);
		}
		textView.setText(vo.choice_title);
		// Example: title "A" with 12 votes reads "A    [12票]".
		textView.append("    ["+vo.choice_count+"票]");
		textView2.setText(vo.choice_content);
		// Placeholder until the async load finishes; a failed load also falls back to it.
		imageView.setImageResource(R.drawable.default_photo);
		
		
		final String imgTag=vo.choice_image+position;
		imageView.setTag(imgTag);
		
		 new ImageLoader(adapter.activity, vo.choice_image, w,h, 0){
			
			@Override
			public void onLoaded() {
				// the row may have been recycled, so look the view up by its tag
				ImageView temp = (ImageView) adapter.view.findViewWithTag(imgTag);
				if(temp!=null) {
					if(bitmap==null)temp.setImageResource(R.drawable.default_photo);
					else temp.setImageBitmap(bitmap);
				}
			}
		 
	}.execute(0);
	}

	@Override
	public void onClick(View v) {
		if(MyApplication.userInfo.gu_id<=0){
			adapter.activity.startActivity(new Intent(adapter.activity,LoginActivity.class));
			return;
		}
		if(count_limit>0){
				final ChoiceItem vo = (ChoiceItem) item;

		// a choice already voted for locally is only marked as no longer votable
		VoteChoiceDao dao=new VoteChoiceDao(adapter.activity);
		// A local match means this user already voted for the choice, so the button is only hidden
		// on refresh.
		boolean exist=dao.isExist(vo.choice_id, MyApplication.userInfo.gu_id);
		if (exist) {
			vo.can_vote = false;
			adapter.notifyDataSetChanged();
		}
		else {
			
			
					Vote(null, makePollData(MyApplication.userInfo.gu_id, vo.poll_id, vo.choice_id + ""));
				
		}
	}
	}
	
	/**
	 * Builds the request body, e.g. uid 7, poll 3, choice "12" gives
	 * {"UserId":7,"GroupId":"1","choices":[{"ChoiceIds":"12","PollId":3}]}; if building throws,
	 * null is returned.
	 */
	private String makePollData(final int uid, final int pollId, final String choiceIds) {
		String str=null;
		try {
			JSONObject json=new JSONObject();
			json.put("UserId", uid);
			json.put("GroupId", "1");
			JSONArray jsonArray=new JSONArray();
			JSONObject temp=new JSONObject();
			temp.put("ChoiceIds", choiceIds);
			temp.put("PollId", pollId);
			jsonArray.put(0,temp);
			json.put("choices", jsonArray);
			
			str=json.toString();
		} catch (Exception e) {
		}
		
		return str;
	}
	private void Vote(View view, String pollData) {
		HttpTask task = new HttpTask(adapter.activity,true)  {

			@Override
			public void onPostResult() {
				GsParser tempParser=new GsParser() {
					@Override
					protected void parseData(org.codehaus.jettison.json.JSONObject json) throws Exception {
					}
				};
				tempParser.parse(result_content);
				// Any code other than success shows the server message and leaves counts and local
				// records unchanged.
				if (tempParser.code != GsParser.EC_SUCC)
					Toast.makeText(adapter.activity, tempParser.message, Toast.LENGTH_SHORT).show();
				else {
					ChoiceItem vo = (ChoiceItem) item;
					vo.choice_count++;
					VoteChoiceDao dao=new VoteChoiceDao(adapter.activity);
					dao.insert(vo, MyApplication.userInfo.gu_id);
					// Decremented only after the server accepts, so the limit tracks confirmed
					// votes.
					count_limit--;
					vo.can_vote = false;
					adapter.notifyDataSetChanged();
					
					// Requires the hosting activity to be a VoteActivity; the header shows the
					// poll title and remaining votes, e.g. "…，还可投 2 票".
					VoteActivity activity=(VoteActivity) adapter.activity;
					activity.textView.setText(activity.poll_title);
					activity.textView.append("，还可投 ");
					activity.textView.append(count_limit+"");
					activity.textView.append(" 票");
				}

			}
		};
		if (view != null)
			task.useView = view;
		task.addParam("pollData", pollData);
		// The service endpoint is fixed here, and pollData is the only parameter sent.
		task.url="http://vote.example:8080/service/Vote/Vote.svc";
		task.execute();
	}

}
