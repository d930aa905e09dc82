/*
 * Holds one user group row together with the list of users loaded for it.
 */
package gs.common.vo.usercenter;

import gs.common.dao.VO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户组表
 */
public class GlbGroupItem extends VO {
    public int gg_id;
    public String gg_name;

    public int gg_manager_id;
    public String gg_user;
    public String gg_code;
    public String gg_bcode;
    public String gg_image;
    public String gg_desc;

    public Date create_time;
    public Date update_time;

    /**
     * The constructor starts this as an empty ArrayList, so callers can add members without a null
     * check unless the public field is reassigned.
     */
    public List<GlbUserItem> users;

    public GlbGroupItem() {
        users = new ArrayList<>();
    }
}
