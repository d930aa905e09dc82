/*
 * Data object for one poll, with its texts, image and list of choices.
 */
package gs.common.vo.vote;

import gs.common.dao.VO;

import java.util.List;

/** 投票 */
public class PollItem extends VO {
	public int poll_id;
	public String poll_image;
	public int poll_type;
	public String poll_text;
	public String poll_title;
	public int count_limit;
	public List<ChoiceItem> choices;
}
