/*
 * Holds one it_ record as public fields with a getter and setter for each, all sharing the same
 * state and adding no logic.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

public class ImageTypeVO extends VO{
	public int it_id;
	/**
	 * it_app_id is a String and is null until set, even though it_id is an int.
	 */
	public String it_app_id;
	public int it_order;
	/**
	 * it_mobile is an int and reads as zero when unset, as do it_id and it_order.
	 */
	public int it_mobile;
	public String it_name;
	public String it_desc;
	public String it_thumb;
	public int getIt_id() {
		return it_id;
	}
	public void setIt_id(int it_id) {
		this.it_id = it_id;
	}
	public String getIt_app_id() {
		return it_app_id;
	}
	public void setIt_app_id(String it_app_id) {
		this.it_app_id = it_app_id;
	}
	public int getIt_order() {
		return it_order;
	}
	public void setIt_order(int it_order) {
		this.it_order = it_order;
	}
	public int getIt_mobile() {
		return it_mobile;
	}
	public void setIt_mobile(int it_mobile) {
		this.it_mobile = it_mobile;
	}
	public String getIt_name() {
		return it_name;
	}
	public void setIt_name(String it_name) {
		this.it_name = it_name;
	}
	public String getIt_desc() {
		return it_desc;
	}
	public void setIt_desc(String it_desc) {
		this.it_desc = it_desc;
	}
	public String getIt_thumb() {
		return it_thumb;
	}
	public void setIt_thumb(String it_thumb) {
		this.it_thumb = it_thumb;
	}
	
}
