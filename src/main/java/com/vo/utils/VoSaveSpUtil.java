/*
 * Saves named public fields of a VO into the shared preferences held in RootApplication.sp as
 * strings, and reads them back, letting setFieldValue parse each string into the field's type. The
 * comma-list overloads split the list and delegate to the array forms, and each method returns
 * false when sp is null.
 */
package com.vo.utils;

import android.content.SharedPreferences;

import com.android.application.RootApplication;

import gs.common.dao.VO;

public final class VoSaveSpUtil {
	public static boolean puts(VO vo,String strs){
		if(RootApplication.sp==null)
			return false;
		// The list must not be null; spaces around each name are trimmed by the array overload, so
		// "name, age" works.
		String[] _s=strs.split(",");
		return puts(vo, _s);
	}
	/**
	 * Each value is written with String.valueOf; null removes the key, so it reads back as a key
	 * never saved. A failing key does not stop the others, and commit runs once after the loop.
	 */
	public static boolean puts(VO vo,String[] strs){
		if(RootApplication.sp==null)
			return false;
		SharedPreferences.Editor ed=RootApplication.sp.edit();
		for(int i=0;i<strs.length;i++){
			try {
				String key=strs[i].trim();
				Object value=vo.getFieldValue(key);
				ed.putString(key, value == null ? null : String.valueOf(value));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Commit runs once so every key goes out in one write; true only means the preferences
		// object existed, not that each key was saved.
		ed.commit();
		return true;
	}
	public static boolean put(String key,Object val){
		if(RootApplication.sp==null)
			return false;
		try {
			SharedPreferences.Editor ed=RootApplication.sp.edit();
			ed.putString(key,val == null ? null : String.valueOf(val));
			ed.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	public static boolean gets(String strs,VO vo){
		if(RootApplication.sp==null)
			return false;
		String[] _s=strs.split(",");
		return gets(_s, vo);
	}
	public static boolean gets(String[] strs,VO vo){
		if(RootApplication.sp==null)
			return false;
		for(int i=0;i<strs.length;i++){
			try {
				String key=strs[i].trim();
				// A missing key reads as "", which setFieldValue assigns unparsed: a String field
				// becomes empty, while a numeric field rejects it, the catch below swallows that
				// and the field keeps its value.
				String value=RootApplication.sp.getString(key, "");
				vo.setFieldValue(key, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	public static boolean get(String key,VO vo){
		try {
			// A null sp surfaces as an exception caught below, so this also returns false.
			String value=RootApplication.sp.getString(key, "");
			vo.setFieldValue(key, value);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
