/*
 * Base for SQLite table helpers: the constructor runs the subclass's table SQL, selects turn each
 * row into a VO through createObject then doLoad, and writes run a statement. SQL errors are
 * printed, not thrown, so callers get 0, null or an empty list instead.
 */
package com.android.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import gs.common.dao.VO;

import java.util.ArrayList;
import java.util.List;

public abstract class DAO extends SQLiteOpenHelper {
	public static final String DATABASE_NAME ="call_num_helper_db";
	private static final int DATABASE_VERSION = 1;

	public DAO(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Runs on every construction and from this superclass constructor, so a subclass's own
		// fields are not yet assigned when createTableSql is called; the SQL must also tolerate an
		// existing table, or its error is only printed.
		create();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**创建数据表结构**/
	private void create() {
		doSQL(createTableSql(), null);
	}

	/**创建表SQL**/
	protected abstract String createTableSql();

	/**查询表中行数**/
	public int getCount(String sql, String[] args) {
		SQLiteDatabase db = getReadableDatabase();
		int count = 0;
		try (Cursor rs = db.rawQuery(sql, args)) {
			rs.moveToFirst();
			if (rs.isAfterLast()) {

			} else {
				// Reads only column 0 of the first row, so the query should select a single count
				// value.
				count = rs.getInt(0);
			}
		} catch (SQLException se) {
			se.printStackTrace();
		}
		return count;
	}

	/**查询返回单个VO**/
	public VO doSelectObj(String sql, String[] args, int type) {
		SQLiteDatabase db = getReadableDatabase();
		VO object = null;
		try (Cursor rs = db.rawQuery(sql, args)) {
			rs.moveToFirst();
			if (rs.isAfterLast()) {

			} else {
				object = load(rs, type);
			}
		} catch (SQLException se) {
			se.printStackTrace();
		}
		return object;
	}

	/**查询返回VO列表**/
	public List<VO> doSelectObjs(String sql, String[] args, int type) {
		SQLiteDatabase db = getReadableDatabase();
		List<VO> objList = new ArrayList<VO>();
		try (Cursor rs = db.rawQuery(sql, args)) {
			rs.moveToFirst();
			while (!rs.isAfterLast()) {
				VO object = load(rs, type);
				objList.add(object);
				rs.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objList;
	}

	/**加载单个VO数据**/
	protected VO load(Cursor rs, int type) {
		VO vo = createObject();
		doLoad(vo, rs, type);
		return vo;
	}

	/** 数据填充 **/
	protected abstract void doLoad(VO vo, Cursor rs, int type)
			throws SQLException;

	/**创建VO的子类**/
	protected abstract VO createObject();

	/**运行SQL语句**/
	public int doSQLSequence(String sql, Object[] bindArgs, String table) {
		SQLiteDatabase db = getWritableDatabase();
		int id = 0;
		try {
			Object[] args = bindArgs;
			// Android's execSQL with bind arguments rejects a null array, so null becomes an empty
			// one.
			if (bindArgs == null) {
				args = new Object[] {};
			}
			db.execSQL(sql, args);
			// The function's value repeats for each row of the table; only the first row is read,
			// and an empty result or an SQL error gives 0.
			Cursor rs = db.rawQuery("select last_insert_rowid() from " + table,
					null);
			rs.moveToFirst();
			if (rs.isAfterLast()) {

			} else {
				id = rs.getInt(0);
			}
			rs.close();
		} catch (SQLException sqe) {
			id = 0;
			sqe.printStackTrace();
		}
		return id;

	}
	
	/**
	 * 运行SQL语句
	 * @param sql
	 * @param bindArgs
	 */
	public void doSQL(String sql, Object[] bindArgs) {
		SQLiteDatabase db = getWritableDatabase();
		try {
			Object[] args = bindArgs;
			if (bindArgs == null) {
				args = new Object[] {};
			}
			db.execSQL(sql, args);
		} catch (SQLException sqe) {
			sqe.printStackTrace();
		}
	}
}
