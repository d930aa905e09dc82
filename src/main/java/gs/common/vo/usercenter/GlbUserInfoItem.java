/*
 * Public-field record of extra details for the user in gui_user_id, such as mail, QQ, company and
 * home address, plus create and update times.
 */
package gs.common.vo.usercenter;

import gs.common.dao.VO;

import java.util.Date;

/**
 * 用户信息表
 */
public class GlbUserInfoItem extends VO {
    public int gui_user_id;
    public String gui_code;
    public String gui_blood;
    public String gui_mail;
    public String gui_qq;
    public String gui_relation;
    public String gui_company;
    public String gui_home_address;
    public String gui_desc;
    public Date create_time;
    public Date update_time;
}
