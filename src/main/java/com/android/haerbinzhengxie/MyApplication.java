/*
 * Extends the base startup by filling the static userInfo through VoSaveSpUtil.gets with a
 * comma-separated list of user field names, after super.onCreate has opened the shared
 * preferences.
 */
package com.android.haerbinzhengxie;

import com.android.application.RootApplication;
import com.vo.utils.VoSaveSpUtil;

import gs.common.vo.usercenter.GlbUserItem;

public class MyApplication extends RootApplication {
	public static GlbUserItem userInfo = new GlbUserItem();
	
	public static int UPLOAD_IMAGE_WIDTH = 400;
	public static int UPLOAD_IMAGE_HEIGHT = 600;
	
	@Override
	public void onCreate() {
		super.onCreate();
		String strs = "gu_id,gu_type,gu_avatar,gu_login_name,gu_password,gu_real_name,gu_bcode,gu_mobile,gu_gender";
		VoSaveSpUtil.gets(strs, userInfo);
	}
}
