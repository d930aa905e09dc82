/*
 * Holds a session's id, its login name and its expiry time.
 */
package gs.common.vo.usercenter;

import gs.common.dao.VO;

import java.util.Date;

/**
 * GlbSession
 */
public class GlbSessionItem extends VO {
    public String gs_session_id;
    public String gs_login_name;
    public Date gs_expired_time;

    public GlbSessionItem() {

    }

    /**
     * Stores the given Date reference as is, so later changes to that Date object also change this
     * session's expiry.
     */
    public GlbSessionItem(String gs_sessionId, String gs_login_name, Date gs_expTime) {
        this.gs_session_id = gs_sessionId;
        this.gs_login_name = gs_login_name;
        this.gs_expired_time = gs_expTime;
    }
}
