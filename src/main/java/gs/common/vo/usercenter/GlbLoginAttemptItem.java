/*
 * Public-field record of one login attempt for a user, with a status code and a date.
 */
package gs.common.vo.usercenter;

import java.util.Date;

/**
 * 用户登录失败次数表
 */
public class GlbLoginAttemptItem {
    public int gla_id; //主键
    public int gla_user_id;
    public int gla_status;
    public Date gla_date;
}
