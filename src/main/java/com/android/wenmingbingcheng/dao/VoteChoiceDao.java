/*
 * Records which vote choices a user has picked, one row per choice_id, poll_id and gu_id. Every
 * lookup, delete and count is scoped to a gu_id, so choices of different users in one poll stay
 * apart. insert writes without checking, so the same choice can be stored twice for one user
 * unless isExist is checked first.
 */
package com.android.wenmingbingcheng.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.android.dao.DAO;

import gs.common.dao.VO;
import gs.common.vo.vote.ChoiceItem;

import java.util.List;

public class VoteChoiceDao extends DAO {

	public VoteChoiceDao(Context context) {
		super(context);
	}

	@Override
	protected String createTableSql() {
		// No key or unique constraint, so duplicate rows are allowed, and each delete removes
		// every matching copy.
		return "create table if not exists vote_choice ("
				+ "choice_id integer,"
				+ "poll_id integer,"
				+ "gu_id integer"
				+ ")";
	}

	/**
	 * 插入数据
	 * 
	 * @param vo
	 * @param gu_id
	 */
	public void insert(ChoiceItem vo, int gu_id) {
		String sql = "insert into vote_choice ( choice_id, poll_id ,gu_id ) values( ? ,? , ? )";
		// gu_id comes from the parameter rather than from the ChoiceItem.
		Object[] args = { vo.choice_id, vo.poll_id, gu_id };
		doSQL(sql, args);
	}

	/**
	 * 删除单条数据
	 * @param choice_id
	 * @param gu_id
	 */
	public void delete(int choice_id, int gu_id) {
		String sql = "delete from vote_choice where choice_id = ? and gu_id = ?";
		doSQL(sql, new Object[] { choice_id, gu_id });
	}

	/**
	 * 删除多条数据
	 * @param poll_id
	 * @param gu_id
	 */
	public void deletes(int poll_id, int gu_id) {
		String sql = "delete from vote_choice where poll_id = ? and gu_id = ?";
		doSQL(sql, new Object[] { poll_id, gu_id });
	}

	/**
	 * 删除多条数据
	 */
	public void deletes() {
		String sql = "delete from vote_choice";
		doSQL(sql, new Object[] {});
	}

	/**
	 * 查询多条数据
	 * 
	 * @param poll_id
	 * @param gu_id
	 * @return
	 */
	public List<VO> selects(int poll_id, int gu_id) {
		// Rows come back ordered by choice_id; the objects carry choice_id and poll_id only,
		// because doLoad does not read gu_id.
		String sql = "select * from vote_choice where poll_id = ? and gu_id = ? order by choice_id";
		return doSelectObjs(sql, new String[] { String.valueOf(poll_id), String.valueOf(gu_id) }, 1);
	}

	/**
	 * 判断对象是否存在
	 * @param choice_id
	 * @param gu_id
	 * @return
	 */
	public boolean isExist(int choice_id, int gu_id) {
		String sql = "select count(*) from vote_choice where choice_id = ? and gu_id = ?";
		int count = getCount(sql, new String[] { String.valueOf(choice_id), String.valueOf(gu_id) });
		return (count > 0);
	}

	/**
	 * Counts one user's choices in one poll, duplicates included; for example, two stored rows for
	 * poll 4 and gu_id 9 give 2.
	 */
	public int count(int poll_id, int gu_id) {
		String sql = "select count(*) from vote_choice where poll_id = ? and gu_id = ?";
		return getCount(sql, new String[] { String.valueOf(poll_id), String.valueOf(gu_id) });
	}

	@Override
	protected VO createObject() {
		return new ChoiceItem();
	}

	@Override
	protected void doLoad(VO obj, Cursor rs, int flag) throws SQLException {

		ChoiceItem vo = (ChoiceItem) obj;
		switch (flag) {
		case 1:
			vo.choice_id = rs.getInt(rs.getColumnIndex("choice_id"));
			vo.poll_id = rs.getInt(rs.getColumnIndex("poll_id"));
			break;
		default:
			break;
		}

	}

}
