/*
 * Stores flash entries in a SQLite table, each tied to a gnt_id group, and reads them back as
 * FlashVO objects. insert checks isExist first, so a row whose fl_id is already stored is skipped,
 * not overwritten. Deletes work on one id, one group or the whole table. Both selects order by
 * fl_id and pass flag 1, the only flag doLoad fills fields for.
 */
package com.android.wenmingbingcheng.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.android.dao.DAO;

import gs.common.dao.VO;
import gs.common.vo.cms.FlashVO;

import java.util.List;

public class FlashDao extends DAO {

	public FlashDao(Context context) {
		super(context);
	}

	@Override
	protected String createTableSql() {
		return "create table if not exists flash ("
				+ "fl_id integer primary key,"// 主键ID
				+ "gnt_id integer,"
				+ "fl_title varchar(32),"// 标题
				+ "fl_link_type integer,"// 链接类型
				+ "fl_img_url varchar(64)"// 图片地址
				+ ")";
	}

	/**
	 * 插入数据
	 * 
	 * @param vo
	 * @param gnt_id
	 */
	public void insert(FlashVO vo, int gnt_id) {
		// If the fl_id is already stored, the call does nothing, so a changed title, link type or
		// image URL for that id is never written.
		boolean exists = isExist(vo.fl_id);
		if (!exists) {
			String sql = "insert into flash ( fl_id, gnt_id,fl_title, fl_link_type,fl_img_url ) values( ?,?,?,?,? )";
			// Argument order must match the column list above; gnt_id comes from the parameter,
			// not from the vo.
			Object[] args = { vo.fl_id, gnt_id, vo.fl_title, vo.fl_link_type, vo.fl_img_url };
			doSQL(sql, args);
		}
	}

	/**
	 * 删除单条数据
	 */
	public void delete(int fl_id) {
		String sql = "delete from flash where fl_id = ? ";
		doSQL(sql, new Object[] { fl_id });
	}

	/**
	 * 按类型删除数据
	 */
	public void deletes(int gnt_id) {
		String sql = "delete from flash where gnt_id = ? ";
		doSQL(sql, new Object[] { gnt_id });
	}

	/**
	 * 删除多条数据
	 */
	public void deletes() {
		String sql = "delete from flash";
		doSQL(sql, new Object[] {});
	}

	public List<VO> selects() {
		String sql = "select * from flash order by fl_id";
		return doSelectObjs(sql, new String[] {}, 1);
	}

	public List<VO> selects(int gnt_id) {
		String sql = "select * from flash where gnt_id=? order by fl_id";
		// The group id is bound as a string because the selection arguments are a String array.
		return doSelectObjs(sql, new String[] { String.valueOf(gnt_id) }, 1);
	}

	/**
	 * 判断对象是否存在
	 * 
	 * @param fl_id
	 * @return
	 */
	public boolean isExist(int fl_id) {
		String sql = "select count(*) from flash where fl_id = ? ";
		int count = getCount(sql, new String[] { String.valueOf(fl_id) });
		return (count > 0);
	}

	@Override
	protected VO createObject() {
		return new FlashVO();
	}

	@Override
	protected void doLoad(VO obj, Cursor rs, int flag) throws SQLException {

		FlashVO vo = (FlashVO) obj;
		switch (flag) {
		case 1:
			// gnt_id is not copied back, so objects read here carry only id, title, link type and
			// image URL.
			vo.fl_id = rs.getInt(rs.getColumnIndex("fl_id"));
			vo.fl_title = rs.getString(rs.getColumnIndex("fl_title"));
			vo.fl_link_type = rs.getInt(rs.getColumnIndex("fl_link_type"));
			vo.fl_img_url = rs.getString(rs.getColumnIndex("fl_img_url"));
			break;
		default:
			break;
		}

	}

}
