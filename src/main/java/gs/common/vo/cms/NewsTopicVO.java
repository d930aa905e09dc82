/*
 * Holds one nt_ record in public fields with a getter and setter for each, doing no work beyond
 * reading or writing the field. Unlike FlashVO and NewsFirstVO, its create_time and update_time
 * are java.util.Date.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

import java.util.Date;

public class NewsTopicVO extends VO{
	public int nt_id;
	public int nt_order;
	public String nt_title;
	public String nt_subtitle;
	/**
	 * nt_content and nt_url are stored as given, and nothing here checks their format or length.
	 */
	public String nt_content;
	public String nt_url;
	public String nt_thumb;
	public int user_id;
	public Date create_time;
	public Date update_time;
	public int getNt_id() {
		return nt_id;
	}
	public void setNt_id(int nt_id) {
		this.nt_id = nt_id;
	}
	public int getNt_order() {
		return nt_order;
	}
	public void setNt_order(int nt_order) {
		this.nt_order = nt_order;
	}
	public String getNt_title() {
		return nt_title;
	}
	public void setNt_title(String nt_title) {
		this.nt_title = nt_title;
	}
	public String getNt_subtitle() {
		return nt_subtitle;
	}
	public void setNt_subtitle(String nt_subtitle) {
		this.nt_subtitle = nt_subtitle;
	}
	public String getNt_content() {
		return nt_content;
	}
	public void setNt_content(String nt_content) {
		this.nt_content = nt_content;
	}
	public String getNt_url() {
		return nt_url;
	}
	public void setNt_url(String nt_url) {
		this.nt_url = nt_url;
	}
	public String getNt_thumb() {
		return nt_thumb;
	}
	public void setNt_thumb(String nt_thumb) {
		this.nt_thumb = nt_thumb;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	/**
	 * Hands back the stored Date itself, so changes to the returned object show up in this record.
	 * The same holds for getUpdate_time and both setters.
	 */
	public Date getCreate_time() {
		return create_time;
	}
	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}
	public Date getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(Date update_time) {
		this.update_time = update_time;
	}

}
