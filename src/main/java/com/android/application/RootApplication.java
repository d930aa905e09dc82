/*
 * At startup, creates the storage folders and then opens private shared preferences named
 * FilePath.SP_NAME into the static sp, which stays null until onCreate has run.
 */
package com.android.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

public class RootApplication extends Application {
	public static DisplayMetrics metrics = new DisplayMetrics();
	public static SharedPreferences sp;
	
	public static final int PAGE_COUNT = 20;

	@Override
	public void onCreate() {
		super.onCreate();
		FilePath.mkdirs();
		sp = getSharedPreferences(FilePath.SP_NAME, Context.MODE_PRIVATE);		
	}
}
