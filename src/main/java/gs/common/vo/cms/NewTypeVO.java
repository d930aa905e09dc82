/*
 * Holds one gnt_ record in public fields with a getter and setter per field, each only reading or
 * writing that field.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

public class NewTypeVO extends VO{
	public int gnt_id;
	/**
	 * gnt_app_id, gnt_name, gnt_desc and gnt_thumb are Strings that stay null until set.
	 */
	public String gnt_app_id;
	public String gnt_name;
	public String gnt_desc;
	/**
	 * gnt_order, gnt_group_id and gnt_mobile are ints that read as zero until set, the same as an
	 * explicitly stored zero.
	 */
	public int gnt_order;
	public int gnt_group_id;
	public int gnt_mobile;
	public String gnt_thumb;
	public int getGnt_id() {
		return gnt_id;
	}
	public void setGnt_id(int gnt_id) {
		this.gnt_id = gnt_id;
	}
	public String getGnt_app_id() {
		return gnt_app_id;
	}
	public void setGnt_app_id(String gnt_app_id) {
		this.gnt_app_id = gnt_app_id;
	}
	public String getGnt_name() {
		return gnt_name;
	}
	public void setGnt_name(String gnt_name) {
		this.gnt_name = gnt_name;
	}
	public String getGnt_desc() {
		return gnt_desc;
	}
	public void setGnt_desc(String gnt_desc) {
		this.gnt_desc = gnt_desc;
	}
	public int getGnt_order() {
		return gnt_order;
	}
	public void setGnt_order(int gnt_order) {
		this.gnt_order = gnt_order;
	}
	public int getGnt_group_id() {
		return gnt_group_id;
	}
	public void setGnt_group_id(int gnt_group_id) {
		this.gnt_group_id = gnt_group_id;
	}
	public int getGnt_mobile() {
		return gnt_mobile;
	}
	public void setGnt_mobile(int gnt_mobile) {
		this.gnt_mobile = gnt_mobile;
	}
	public String getGnt_thumb() {
		return gnt_thumb;
	}
	public void setGnt_thumb(String gnt_thumb) {
		this.gnt_thumb = gnt_thumb;
	}
	
}
