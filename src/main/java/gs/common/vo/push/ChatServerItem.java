/*
 * A plain VO of public fields for a server: name, ip, port, load and status.
 */
package gs.common.vo.push;

import gs.common.dao.VO;

public class ChatServerItem extends VO {
	public int cs_id;
	public String cs_name;
	public String cs_ip;
	public int cs_port;
	public int cs_load;
	public int cs_status;
}
