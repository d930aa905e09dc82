/*
 * Carries one idb_ record as public fields plus getters and setters over the same fields, with no
 * behaviour of its own. The identifiers are mixed in kind: idb_id, img_id and user_id are ints,
 * while idb_app_id and idb_type are Strings.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

import java.sql.Timestamp;

public class ImageDbVO extends VO{
	/**
	 * create_time and update_time are nullable Timestamps. Their getters return the stored
	 * instance, not a copy.
	 */
	public Timestamp create_time;
	public String idb_app_id;
	public String idb_desc;
	/**
	 * idb_filename and idb_filename1 are independent fields, each with its own accessor pair, so
	 * setting one leaves the other unchanged.
	 */
	public String idb_filename;
	public String idb_filename1;
	/**
	 * An unset idb_id reads as zero, which the accessors cannot distinguish from a real zero.
	 */
	public int idb_id;
	
	public String idb_name;
	public int idb_order;
	public String idb_type;
	public int img_id;
	public Timestamp update_time;
	public int user_id;
	public int getIdb_id() {
		return idb_id;
	}
	public void setIdb_id(int idb_id) {
		this.idb_id = idb_id;
	}
	public String getIdb_app_id() {
		return idb_app_id;
	}
	public void setIdb_app_id(String idb_app_id) {
		this.idb_app_id = idb_app_id;
	}
	public int getImg_id() {
		return img_id;
	}
	public void setImg_id(int img_id) {
		this.img_id = img_id;
	}
	public int getIdb_order() {
		return idb_order;
	}
	public void setIdb_order(int idb_order) {
		this.idb_order = idb_order;
	}
	public String getIdb_filename() {
		return idb_filename;
	}
	public void setIdb_filename(String idb_filename) {
		this.idb_filename = idb_filename;
	}
	public String getIdb_type() {
		return idb_type;
	}
	public void setIdb_type(String idb_type) {
		this.idb_type = idb_type;
	}
	public String getIdb_name() {
		return idb_name;
	}
	public void setIdb_name(String idb_name) {
		this.idb_name = idb_name;
	}
	public String getIdb_desc() {
		return idb_desc;
	}
	public void setIdb_desc(String idb_desc) {
		this.idb_desc = idb_desc;
	}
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
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getIdb_filename1() {
		return idb_filename1;
	}
	public void setIdb_filename1(String idb_filename1) {
		this.idb_filename1 = idb_filename1;
	}
	
}
