/*
 * A plain VO of public fields: int ids and types, an insert time and three display strings.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

import java.util.Date;

public class UpDownItem extends VO {
	public int ud_id;
	public int user_id;
	public int cms_id;
	public int ud_type;
	public Date insert_time;
	public int cms_type;
	public String cms_title;
	public String user_name;
	public String user_avatar;
}
