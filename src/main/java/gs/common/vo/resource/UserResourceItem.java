/*
 * Public-field record of one user resource: its id, the owning user_id, an integer size and type,
 * a name, a path and a date, with no accessors.
 */
package gs.common.vo.resource;

import gs.common.dao.VO;

import java.util.Date;

public class UserResourceItem extends VO {

    public int ur_id;

    public int user_id;

    public int ur_size;

    public int ur_type;

    public String ur_name;

    public String ur_path;

    public Date ur_date;

}
