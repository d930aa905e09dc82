/*
 * Carries one push message as public fields: type, title, content, id, destination ids as one
 * string, device type, two dates, status and a map.
 */
package gs.common.vo.push;

import gs.common.dao.VO;

import java.util.Date;
import java.util.Map;

public class PushMessageItem extends VO {
	/**
	 * 推送类型
	 */
	public int push_type;
	/**
	 * 推送消息在客户端显示的标题
	 */
	public String pm_title;
	/**
	 * 推送消息的内容
	 */
	public String pm_content;
	public int pm_id;
	public String pm_dest_ids;
	public int pm_device_type;
	public Date pm_date;
	public Date pm_push_date;
	public int pm_status;
	/**
	 * Has no initialiser, so it stays null until a map is assigned.
	 */
	public Map<String,String> datas;
}
