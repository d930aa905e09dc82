/*
 * Public-field record without methods; unset ints read zero, unset Strings and insert_time read
 * null.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

import java.util.Date;

public class CommentItem extends VO {
	public int cm_id;
	public int cms_id;
	public String cms_title;
	public int cms_type;
	public int user_id;
	public String user_avatar;
	public String user_name;
	public String cm_content;
	public Date insert_time;
}
