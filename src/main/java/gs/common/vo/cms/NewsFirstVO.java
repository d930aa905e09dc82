/*
 * Holds one nf_ record in public fields with plain getters and setters, adding no logic. Its two
 * timestamps use java.sql.Timestamp.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

import java.sql.Timestamp;

public class NewsFirstVO extends VO {
	public int nf_id;
	public int nf_type;
	public int nf_order;
	/**
	 * nf_param1 and nf_param2 are free-form Strings with no parsing or validation here, and both
	 * are null until set.
	 */
	public String nf_param1;
	public String nf_param2;
	public Timestamp create_time;
	public Timestamp update_time;
	public int getNf_id() {
		return nf_id;
	}
	public void setNf_id(int nf_id) {
		this.nf_id = nf_id;
	}
	public int getNf_type() {
		return nf_type;
	}
	public void setNf_type(int nf_type) {
		this.nf_type = nf_type;
	}
	public int getNf_order() {
		return nf_order;
	}
	public void setNf_order(int nf_order) {
		this.nf_order = nf_order;
	}
	public String getNf_param1() {
		return nf_param1;
	}
	public void setNf_param1(String nf_param1) {
		this.nf_param1 = nf_param1;
	}
	public String getNf_param2() {
		return nf_param2;
	}
	public void setNf_param2(String nf_param2) {
		this.nf_param2 = nf_param2;
	}
	/**
	 * Returns the stored Timestamp, not a copy, so mutating it alters this record. getUpdate_time
	 * behaves the same way.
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

}
