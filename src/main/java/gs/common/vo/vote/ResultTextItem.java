/*
 * Public-field record of free text in rt_content tied to a poll_id, with the writing user's id and
 * the date.
 */
package gs.common.vo.vote;

import gs.common.dao.VO;

import java.util.Date;

/**
 * ResultTextItem
 */
public class ResultTextItem extends VO {
    public int rt_id;
    public int poll_id;
    public String rt_content;
    public int rt_user_id;
    public Date rt_date;
}
