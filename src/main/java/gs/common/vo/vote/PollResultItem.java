/*
 * Public-field record of one vote result: the choice_id picked, the user_id of the voter and the
 * result date.
 */
package gs.common.vo.vote;

import gs.common.dao.VO;

import java.util.Date;

public class PollResultItem extends VO {
    public int result_id;

    public int choice_id;

    public int user_id;

    public Date result_date;

}
