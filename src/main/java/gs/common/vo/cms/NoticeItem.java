/*
 * Carries a notice record as a VO: id, type, title, content, a sound length, a user id, create and
 * update dates, and click and return counts. Each field is public, and all but the two Date fields
 * also have a getter and setter.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

import java.util.Date;

public class NoticeItem extends VO {
	public int getNt_id() {
		return nt_id;
	}
	public void setNt_id(int nt_id) {
		this.nt_id = nt_id;
	}
	public int getNt_type() {
		return nt_type;
	}
	public void setNt_type(int nt_type) {
		this.nt_type = nt_type;
	}
	public String getNt_title() {
		return nt_title;
	}
	public void setNt_title(String nt_title) {
		this.nt_title = nt_title;
	}
	public String getNt_content() {
		return nt_content;
	}
	public void setNt_content(String nt_content) {
		this.nt_content = nt_content;
	}
	public int getNt_sound_length() {
		return nt_sound_length;
	}
	public void setNt_sound_length(int nt_sound_length) {
		this.nt_sound_length = nt_sound_length;
	}
	public int getNt_user_id() {
		return nt_user_id;
	}
	public void setNt_user_id(int nt_user_id) {
		this.nt_user_id = nt_user_id;
	}
	public int getClick_count() {
		return click_count;
	}
	public void setClick_count(int click_count) {
		this.click_count = click_count;
	}
	public int getReturn_count() {
		return return_count;
	}
	public void setReturn_count(int return_count) {
		this.return_count = return_count;
	}
	public int nt_id;
	public int nt_type;
	public String nt_title;
	public String nt_content;
	public int nt_sound_length;
	public int nt_user_id;
	/**
	 * Neither this nor update_date has a getter or setter, so only direct field access reads or
	 * writes them.
	 */
	public Date create_date;
	public Date update_date;
	/**
	 * Both counts start at 0 until set.
	 */
	public int click_count;
	public int return_count;
}
