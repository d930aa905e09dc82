/*
 * Data object for a message-board entry, holding its author, timestamps and, in responses, its
 * replies as entries of the same type.
 */
package gs.common.vo.usercenter;

import gs.common.dao.VO;

import java.util.Date;
import java.util.List;

/**
 * 留言: fb_type 0 text, 1 image (fb_title holds its URL), 2 voice (fb_title holds its URL);
 * parent_id -1 for a post, else the id of the post replied to.
 */
public class AppFeedbackItem extends VO {
	public int fb_id;
	public int parent_id;
	public int fb_type;
	public String fb_title;
	public int sound_length;
	public int user_id;
	public String user_name;
	public String user_avatar;
	public Date update_time;
	public List<AppFeedbackItem> responses;
}
