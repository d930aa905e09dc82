/*
 * Holds news type ids and names in SQLite and maps them to NewTypeVO objects. insert does no
 * existence check, so for a gnt_id that may already be stored, isExist and update are the path
 * that avoids a second insert. deleteNotInIds prunes every type missing from a comma-separated id
 * list, and count returns how many types are stored.
 */
package com.android.wenmingbingcheng.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.android.dao.DAO;
import com.utils.StringUtils;

import gs.common.dao.VO;
import gs.common.vo.cms.NewTypeVO;

import java.util.Collections;
import java.util.List;

public class NewsTypeDao extends DAO {

	public NewsTypeDao(Context context) {
		super(context);
	}

	@Override
	protected String createTableSql() {
		return "create table if not exists newstype ("
				+ "gnt_id integer primary key,"// 主键ID
				+ "gnt_name varchar(16)"// 名称
				+ ")";
	}

	/**
	 * 插入数据
	 * 
	 * @param vo
	 */
	public void insert(NewTypeVO vo) {
		// gnt_id is the primary key, so an id already stored breaks the unique constraint instead
		// of being skipped.
		String sql = "insert into newstype ( gnt_id, gnt_name ) values( ? , ? )";
		Object[] args = { vo.gnt_id, vo.gnt_name };
		doSQL(sql, args);
	}

	/**
	 * 更新数据
	 * 
	 * @param vo
	 */
	public void update(NewTypeVO vo) {
		// Only the name changes; an id that is not stored matches no row and nothing is inserted.
		String sql = "update newstype set gnt_name = ?  where gnt_id = ?";
		Object[] args = { vo.gnt_name, vo.gnt_id };
		doSQL(sql, args);
	}

	/**
	 * 删除单条数据
	 */
	public void delete(int gnt_id) {
		String sql = "delete from newstype where gnt_id = ? ";
		doSQL(sql, new Object[] { gnt_id });
	}

	/**
	 * 删除多条数据
	 */
	public void deleteNotInIds(String gnt_ids) {
		// Empty input returns before any SQL runs, leaving every stored type in place.
		if (StringUtils.isEmpty(gnt_ids)) {
			return;
		}
		// Example: " 3 , 5,7 " trims to "3 , 5,7" and splits into "3", "5" and "7", dropping the
		// spaces around commas.
		String[] ids = gnt_ids.trim().split("\\s*,\\s*");
		// One placeholder per id, so three ids give "not in (?,?,?)", and the values are bound
		// rather than pasted into the SQL.
		String sql = "delete from newstype where gnt_id not in (" + TextUtils.join(",", Collections.nCopies(ids.length, "?")) + ")";
		doSQL(sql, ids);
	}

	/**
	 * 删除多条数据
	 */
	public void deletes() {
		String sql = "delete from newstype";
		doSQL(sql, new Object[] {});
	}

	/**
	 * 查询多条数据
	 * 
	 * @return
	 */
	public List<VO> selects() {
		String sql = "select * from newstype order by gnt_id";
		return doSelectObjs(sql, new String[] {}, 1);
	}

	/**
	 * 判断对象是否存在
	 * 
	 * @param gnt_id
	 * @return
	 */
	public boolean isExist(int gnt_id) {
		String sql = "select count(*) from newstype where gnt_id = ? ";
		int count = getCount(sql, new String[] { String.valueOf(gnt_id) });
		return (count > 0);
	}

	public int count() {
		String sql = "select count(*) from newstype";
		return getCount(sql, new String[] {});
	}

	@Override
	protected VO createObject() {
		return new NewTypeVO();
	}

	@Override
	protected void doLoad(VO obj, Cursor rs, int flag) throws SQLException {

		NewTypeVO vo = (NewTypeVO) obj;
		switch (flag) {
		case 1:
			vo.gnt_id = rs.getInt(rs.getColumnIndex("gnt_id"));
			vo.gnt_name = rs.getString(rs.getColumnIndex("gnt_name"));
			break;
		default:
			break;
		}

	}

}
