/*
 * Defines the SQLite table for feedback items and the object type its reads produce; doLoad copies
 * no columns into that object for any flag.
 */
package com.android.wenmingbingcheng.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.android.dao.DAO;

import gs.common.dao.VO;
import gs.common.vo.usercenter.AppFeedbackItem;

public class FeedBackDao extends DAO {

	public FeedBackDao(Context context) {
		super(context);
	}

	@Override
	protected String createTableSql() {
		// fb_id is the integer primary key, so two rows cannot share an id.
		return "create table if not exists feedback ("
				+ "fb_id integer primary key,"// 主键ID
				+ "parent_id integer,"
				+ "fb_type integer,"
				+ "fb_title varchar(192),"
				+ "sound_length integer,"
				+ "user_id integer,"
				+ "user_name varchar(64),"
				+ "user_avatar varchar(128),"
				+ "update_time integer)";
	}

	@Override
	protected VO createObject() {
		return new AppFeedbackItem();
	}

	@Override
	protected void doLoad(VO obj, Cursor rs, int flag) throws SQLException {
	}

}
