/*
 * Keeps news entries in a SQLite table keyed by gn_id and grouped by gnt_id, and maps rows back to
 * NewsVO objects. insert skips any id that isExist already finds, so inserting the same item again
 * leaves the stored row unchanged. The one select filters on a single group, orders by gn_id and
 * passes flag 1, the case doLoad handles.
 */
package com.android.wenmingbingcheng.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.android.dao.DAO;

import gs.common.dao.VO;
import gs.common.vo.cms.NewsVO;

import java.util.List;

public class NewsDao extends DAO {

	public NewsDao(Context context) {
		super(context);
	}

	@Override
	protected String createTableSql() {
		return "create table if not exists news ("
				+ "gn_id integer primary key,"// 主键ID
				+ "gnt_id integer,"
				+ "gn_title varchar(32),"// 标题
				+ "gn_url varchar(64)"// 链接地址
				+ ")";
	}

	/**
	 * 插入数据
	 * 
	 * @param vo
	 */
	public void insert(NewsVO vo) {
		// A stored gn_id ends the call here, so new values for an existing id are written only
		// after that row has been deleted.
		boolean exists = isExist(vo.gn_id);
		if (!exists) {
			String sql = "insert into news ( gn_id,gnt_id, gn_title,gn_url ) values( ? ,? ,?,? )";
			Object[] args = { vo.gn_id, vo.gnt_id, vo.gn_title, vo.gn_url };
			doSQL(sql, args);
		}
	}

	/**
	 * 删除单条数据
	 */
	public void delete(int gn_id) {
		String sql = "delete from news where gn_id = ? ";
		doSQL(sql, new Object[] { gn_id });
	}

	/**
	 * 删除多条数据
	 */
	public void deletes() {
		String sql = "delete from news";
		doSQL(sql, new Object[] {});
	}

	/**
	 * 删除多条数据
	 */
	public void deletes(int gnt_id) {
		String sql = "delete from news where gnt_id=?";
		doSQL(sql, new Object[] { gnt_id });
	}

	/**
	 * 查询多条数据
	 * 
	 * @return
	 */
	public List<VO> selects(int gnt_id) {
		// The group id is bound as a string selection argument, and rows come back in ascending
		// gn_id order.
		String sql = "select * from news where gnt_id=? order by gn_id";
		return doSelectObjs(sql, new String[] { String.valueOf(gnt_id) }, 1);
	}

	/**
	 * 判断对象是否存在
	 * 
	 * @param gn_id
	 * @return
	 */
	public boolean isExist(int gn_id) {
		String sql = "select count(*) from news where gn_id = ? ";
		int count = getCount(sql, new String[] { String.valueOf(gn_id) });
		return (count > 0);
	}

	@Override
	protected VO createObject() {
		return new NewsVO();
	}

	@Override
	protected void doLoad(VO obj, Cursor rs, int flag) throws SQLException {

		NewsVO vo = (NewsVO) obj;
		switch (flag) {
		case 1:
			// Each column name read here must match createTableSql; all four columns of the table
			// are copied back, gnt_id included.
			vo.gn_id = rs.getInt(rs.getColumnIndex("gn_id"));
			vo.gnt_id = rs.getInt(rs.getColumnIndex("gnt_id"));
			vo.gn_title = rs.getString(rs.getColumnIndex("gn_title"));
			vo.gn_url = rs.getString(rs.getColumnIndex("gn_url"));
			break;
		default:
			break;
		}

	}

}
