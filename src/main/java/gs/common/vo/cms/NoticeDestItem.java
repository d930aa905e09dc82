/*
 * A plain VO with four public int fields and no methods.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

public class NoticeDestItem extends VO {
	public int nt_id;
	public int nt_dest_id;
	public int nt_dest_type;
	public int ntd_id;
}
