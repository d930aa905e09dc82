/*
 * Holds one img_ record in public fields with plain accessors, plus it_id and it_name, the same
 * field names ImageTypeVO uses. None of the methods do more than read or write their field.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

public class ImageVO extends VO{
	public int img_id;
	public String img_app_id;
	public String img_name;
	public int img_order;
	public String img_desc;
	public String img_thumb;
	/**
	 * img_click is a plain int with no increment helper, so callers change it only through the
	 * field or setImg_click.
	 */
	public int img_click;
	/**
	 * it_id defaults to zero and it_name to null when nothing sets them.
	 */
	public int it_id;
	public String it_name;
	public String getIt_name() {
		return it_name;
	}

	public void setIt_name(String it_name) {
		this.it_name = it_name;
	}

	public int getImg_id() {
		return img_id;
	}
	public void setImg_id(int img_id) {
		this.img_id = img_id;
	}
	public String getImg_app_id() {
		return img_app_id;
	}
	public void setImg_app_id(String img_app_id) {
		this.img_app_id = img_app_id;
	}
	public String getImg_name() {
		return img_name;
	}
	public void setImg_name(String img_name) {
		this.img_name = img_name;
	}
	public int getImg_order() {
		return img_order;
	}
	public void setImg_order(int img_order) {
		this.img_order = img_order;
	}
	public String getImg_desc() {
		return img_desc;
	}
	public void setImg_desc(String img_desc) {
		this.img_desc = img_desc;
	}
	public String getImg_thumb() {
		return img_thumb;
	}
	public void setImg_thumb(String img_thumb) {
		this.img_thumb = img_thumb;
	}
	public int getImg_click() {
		return img_click;
	}
	public void setImg_click(int img_click) {
		this.img_click = img_click;
	}
	
	public int getIt_id() {
		return it_id;
	}
	public void setIt_id(int it_id) {
		this.it_id = it_id;
	}
	
}
