/*
 * Public-field record of one city zone, with a parent_id, a name, a number, a status, a
 * description, a flag and create and update timestamps.
 */
package gs.common.vo.usercenter;

import gs.common.dao.VO;

import java.util.Date;

/**
 * 城市区域表
 */
public class GlbZoneItem extends VO {
    public int gz_id;
    public int parent_id;
    public String gz_name;
    public String gz_no;
    public int gz_status;
    public String gz_desc;
    public int flag;
    public Date create_time;
    public Date update_time;
}
