/*
 * Holds one news record as a VO: ids, app id, title, description, content, URL, a name, a
 * thumbnail, ints for state, mobile, order and click, and an update time. Every field is public
 * and also has a getter and setter, so callers can use either path. The two thumbnail accessor
 * pairs share one field.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

import java.util.Date;

public class NewsVO extends VO {
	public int getGn_id() {
		return gn_id;
	}

	public void setGn_id(int gn_id) {
		this.gn_id = gn_id;
	}

	public String getGn_app_id() {
		return gn_app_id;
	}

	public void setGn_app_id(String gn_app_id) {
		this.gn_app_id = gn_app_id;
	}

	public String getGn_title() {
		return gn_title;
	}

	public void setGn_title(String gn_title) {
		this.gn_title = gn_title;
	}

	public String getGn_desc() {
		return gn_desc;
	}

	public void setGn_desc(String gn_desc) {
		this.gn_desc = gn_desc;
	}

	public String getGn_content() {
		return gn_content;
	}

	public void setGn_content(String gn_content) {
		this.gn_content = gn_content;
	}

	public String getGn_url() {
		return gn_url;
	}

	public void setGn_url(String gn_url) {
		this.gn_url = gn_url;
	}

	public int getGnt_id() {
		return gnt_id;
	}

	public void setGnt_id(int gnt_id) {
		this.gnt_id = gnt_id;
	}

	public String getGnt_name() {
		return gnt_name;
	}

	public void setGnt_name(String gnt_name) {
		this.gnt_name = gnt_name;
	}

	/**
	 * Reads gn_thumb because no field of this name exists, so it always returns the same value as
	 * getGn_thumb.
	 */
	public String getGnt_thumb() {
		return this.gn_thumb;
	}

	/**
	 * Writes gn_thumb, so it replaces whatever setGn_thumb stored, and setGn_thumb in turn
	 * replaces this value.
	 */
	public void setGnt_thumb(String gnt_thumb) {
		this.gn_thumb = gnt_thumb;
	}

	public int getGn_state() {
		return gn_state;
	}

	public void setGn_state(int gn_state) {
		this.gn_state = gn_state;
	}

	public int getGn_mobile() {
		return gn_mobile;
	}

	public void setGn_mobile(int gn_mobile) {
		this.gn_mobile = gn_mobile;
	}

	public int getGn_order() {
		return gn_order;
	}

	public void setGn_order(int gn_order) {
		this.gn_order = gn_order;
	}

	public int getGn_click() {
		return gn_click;
	}

	public void setGn_click(int gn_click) {
		this.gn_click = gn_click;
	}

	public String getGn_thumb() {
		return gn_thumb;
	}

	public void setGn_thumb(String gn_thumb) {
		this.gn_thumb = gn_thumb;
	}

	/**
	 * Returns the stored Date object itself, so calling setTime on the result changes this
	 * record's value too.
	 */
	public Date getGn_update_time() {
		return gn_update_time;
	}

	public void setGn_update_time(Date gn_update_time) {
		this.gn_update_time = gn_update_time;
	}

	/**
	 * Public fields let code skip the accessors; a write through the field or its setter is seen
	 * by both.
	 */
	public int gn_id;
	public String gn_app_id;
	public String gn_title;
	public String gn_desc;
	public String gn_content;
	public String gn_url;
	public int gnt_id;
	public String gnt_name;
	public int gn_state;
	public int gn_mobile;
	public int gn_order;
	public int gn_click;
	/**
	 * Backs both getGn_thumb/setGn_thumb and getGnt_thumb/setGnt_thumb.
	 */
	public String gn_thumb;
	public Date gn_update_time;
	
}
