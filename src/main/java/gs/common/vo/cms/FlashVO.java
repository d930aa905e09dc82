/*
 * Holds one fl_ record as public fields with matching getters and setters, so direct field access
 * and the accessors read and write the same state. It carries no logic. Unset ints read as zero,
 * and unset Timestamps and Strings read as null.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

import java.sql.Timestamp;

public class FlashVO extends VO{
	/**
	 * create_time, update_time and fl_valide_time use java.sql.Timestamp, unlike the
	 * java.util.Date fields of other records in this package.
	 */
	public Timestamp create_time;
	public int fl_status;
	public Timestamp update_time;
	
	public int fl_id;
	public String fl_title;
	public int fl_type;
	public int fl_order;
	public String fl_desc;
	public int fl_link_type;
	public String fl_img_url;
	public String fl_param1;
	public String fl_param2;
	public Timestamp fl_valide_time;
	/**
	 * Returns the stored Timestamp itself, so changing the returned object changes this record.
	 * The other Timestamp accessors behave the same way.
	 */
	public Timestamp getCreate_time() {
		return create_time;
	}
	public void setCreate_time(Timestamp create_time) {
		this.create_time = create_time;
	}
	public Timestamp getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(Timestamp update_time) {
		this.update_time = update_time;
	}
	public int getFl_id() {
		return fl_id;
	}
	public void setFl_id(int fl_id) {
		this.fl_id = fl_id;
	}
	public String getFl_title() {
		return fl_title;
	}
	public void setFl_title(String fl_title) {
		this.fl_title = fl_title;
	}
	public int getFl_type() {
		return fl_type;
	}
	public void setFl_type(int fl_type) {
		this.fl_type = fl_type;
	}
	public int getFl_order() {
		return fl_order;
	}
	public void setFl_order(int fl_order) {
		this.fl_order = fl_order;
	}
	public String getFl_desc() {
		return fl_desc;
	}
	public void setFl_desc(String fl_desc) {
		this.fl_desc = fl_desc;
	}
	public int getFl_link_type() {
		return fl_link_type;
	}
	public void setFl_link_type(int fl_link_type) {
		this.fl_link_type = fl_link_type;
	}
	public String getFl_img_url() {
		return fl_img_url;
	}
	public void setFl_img_url(String fl_img_url) {
		this.fl_img_url = fl_img_url;
	}
	public String getFl_param1() {
		return fl_param1;
	}
	public void setFl_param1(String fl_param1) {
		this.fl_param1 = fl_param1;
	}
	public String getFl_param2() {
		return fl_param2;
	}
	public void setFl_param2(String fl_param2) {
		this.fl_param2 = fl_param2;
	}
	public Timestamp getFl_valide_time() {
		return fl_valide_time;
	}
	public void setFl_valide_time(Timestamp fl_valide_time) {
		this.fl_valide_time = fl_valide_time;
	}
	/**
	 * fl_status is an int, so an unset status cannot be told apart from a stored zero.
	 */
	public int getFl_status() {
		return fl_status;
	}
	public void setFl_status(int fl_status) {
		this.fl_status = fl_status;
	}
	
}
