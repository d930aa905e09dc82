/*
 * Holds a template record as a VO: id, name, content, an int code, web and mobile strings, and
 * create and update times. Every field is public and has a getter and setter, so either path reads
 * and writes the same value.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

import java.sql.Timestamp;

public class TemplateVO extends VO {

	
	public String gt_content;
	
	public String getGt_content() {
		return gt_content;
	}

	public void setGt_content(String gt_content) {
		this.gt_content = gt_content;
	}

	public int getWx_code() {
		return wx_code;
	}
	
	public void setWx_code(int wx_code) {
		this.wx_code = wx_code;
	}
	
	public int gt_id;
	public String gt_name;
	public int wx_code;
	public String gt_http_web;
	public String gt_http_mobile;
	/**
	 * Uses java.sql.Timestamp rather than java.util.Date, so it keeps nanoseconds, and
	 * Timestamp.equals does not treat a plain Date as equal.
	 */
	public Timestamp gt_create_time;
	public Timestamp gt_update_time;

	public int getGt_id() {
		return gt_id;
	}

	public void setGt_id(int gt_id) {
		this.gt_id = gt_id;
	}

	public String getGt_name() {
		return gt_name;
	}

	public void setGt_name(String gt_name) {
		this.gt_name = gt_name;
	}

	public String getGt_http_web() {
		return gt_http_web;
	}

	public void setGt_http_web(String gt_http_web) {
		this.gt_http_web = gt_http_web;
	}

	public String getGt_http_mobile() {
		return gt_http_mobile;
	}

	public void setGt_http_mobile(String gt_http_mobile) {
		this.gt_http_mobile = gt_http_mobile;
	}

	/**
	 * Returns the stored Timestamp object itself, so mutating the result changes this record.
	 */
	public Timestamp getGt_create_time() {
		return gt_create_time;
	}

	public void setGt_create_time(Timestamp gt_create_time) {
		this.gt_create_time = gt_create_time;
	}

	public Timestamp getGt_update_time() {
		return gt_update_time;
	}

	public void setGt_update_time(Timestamp gt_update_time) {
		this.gt_update_time = gt_update_time;
	}
}
