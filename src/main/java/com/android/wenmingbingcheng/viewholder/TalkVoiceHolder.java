/*
 * Base holder for voice-message rows in a talk list: it binds the name, photo and voice label, and
 * on tap plays the clip through the shared Player singleton. A clip is cached on the SD card under
 * a name built from fb_title, and is downloaded first if it is absent. The label turns red while
 * the clip plays, until the wannaDo callback restores its normal color.
 */
package com.android.wenmingbingcheng.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.application.FilePath;
import com.android.haerbinzhengxie.R;
import com.android.httptask.HttpTask;
import com.android.ui.Player;
import com.utils.MD5Utils;
import com.utils.StringUtils;

import gs.common.vo.usercenter.AppFeedbackItem;

import java.io.File;

public abstract class TalkVoiceHolder extends TalkHolder {
	Player player=null;
	TextView voice;
	/**
	 * Handed to the Player before each play so the label returns to its list color; it is also run
	 * directly when a download yields no content.
	 */
	Player.WannaDo wannaDo=new Player.WannaDo() {
		
		@Override
		public void wDo() {
			voice.setTextColor(adapter.resources.getColor(R.color.msg_lv_txt));
		}
	};
	
	public void getViewVoice(View v){
		getViewNamePhoto(v);
		voice=(TextView) v.findViewById(R.id.textViewtalkvoice);
	}
	public void showViewVoice(Object item){
		showViewNamePhoto(item);
		
	}
	
	public void click(Object item){
		
		try {
			final AppFeedbackItem vo=(AppFeedbackItem) item;
			// fb_title serves both as the download URL and, through MD5Utils.encrypt, as the cache
			// file name.
			final String path = FilePath.SDCARD_VOICE_PATH + MD5Utils.encrypt((vo.fb_title).getBytes()) + ".mp3";
		player=Player.getInstance();
		// a second tap on the clip that is playing just stops it
		if(player.mediaPlayer!=null){
			if(player.mediaPlayer.isPlaying()){
				player.stop();
				if(StringUtils.isEqual(player.path, path)){
					return;
				}
			}
		}
		
		voice.setTextColor(Color.RED);
		player.wannaDo=wannaDo;
		if (!new File(path).exists()) {
			
				HttpTask task = new HttpTask(adapter.activity,false){

					@Override
					public void onPostResult() {
						if (StringUtils.isEmpty(result_content)) {
							Toast.makeText(adapter.activity, "读取声音失败！", Toast.LENGTH_SHORT).show();
							wannaDo.wDo();
						} else {
							player.playUrl(path);
						}
					}
					
				};
				task.isDownLoad=true;
				task.filePath=path;
				task.url=vo.fb_title;
				task.execute();
			} else {
				if(StringUtils.isEmpty(path))Toast.makeText(adapter.activity, "读取声音失败！", Toast.LENGTH_SHORT).show();
				else player.playUrl(path);
			}
		 
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}

}
