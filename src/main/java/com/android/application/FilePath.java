/*
 * Derives every storage name from NAME: the preferences and database names, plus a folder under
 * external storage with picture, download and voice subfolders, which mkdirs creates along with
 * any missing parents.
 */
package com.android.application;

import android.os.Environment;

import java.io.File;

/** SD卡路径为：/sdcard/AppName/..**/
public class FilePath {
	public static final String NAME = "wenmingbingcheng";
	public static final String DB_NAME = NAME+"_db";
	public static final String SP_NAME = NAME+"_sp";
	
	/**
	 * Resolved once when the class loads; the trailing slash lets subfolder names be appended
	 * directly.
	 */
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+NAME+"/";
	public static final String SDCARD_PIC_PATH = SDCARD_PATH+"piccache/";
	public static final String SDCARD_DOWNLOAD_PATH = SDCARD_PATH+"download/";
	public static final String SDCARD_VOICE_PATH = SDCARD_PATH+"voice/";
	
	public static void mkdirs() {
		new File(SDCARD_VOICE_PATH).mkdirs();
		new File(SDCARD_DOWNLOAD_PATH).mkdirs();
		new File(SDCARD_PIC_PATH).mkdirs();
	}
}
