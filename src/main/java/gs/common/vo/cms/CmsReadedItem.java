/*
 * Public-field record with no methods; all three ints default to zero.
 */
package gs.common.vo.cms;

import gs.common.dao.VO;

public class CmsReadedItem extends VO {
	public int cr_id;
	public int cr_type;
	public int cms_id;
}
