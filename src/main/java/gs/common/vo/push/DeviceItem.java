/*
 * A plain VO of public fields: a user id, a token, a device type, a date and four more ints.
 */
package gs.common.vo.push;

import gs.common.dao.VO;

import java.util.Date;

public class DeviceItem extends VO {
	public int di_user_id;
	public String di_token;
	public int di_device_type;
	public Date di_date;
	public int di_receive;
	public int di_receive_from;
	public int di_receive_to;
	public int di_user_status;
}
