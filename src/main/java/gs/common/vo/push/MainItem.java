/*
 * A plain VO of public fields: image, title, subtitle and detail strings, type and number ints,
 * two ids and an update time.
 */
package gs.common.vo.push;

import gs.common.dao.VO;

import java.util.Date;

public class MainItem extends VO {
	public String image;
	public String title;
	public String subtitle;
	public int mi_type;
	public int mi_subtype;
	public int mi_tipnumber;
	public String detail;
	public int mi_id;
	public Date update_time;
	public int gu_id;
}
