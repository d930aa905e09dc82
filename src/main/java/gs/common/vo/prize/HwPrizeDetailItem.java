/*
 * Holds one prize detail for a user. The ten-argument constructor builds an object with no hpd_id
 * by parsing three numeric strings and a date string. The no-argument constructor leaves every
 * field at its default.
 */
package gs.common.vo.prize;

import gs.common.dao.VO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HwPrizeDetailItem extends VO {
	public int hpd_id;
	public int hpd_type;
	public int hpd_type_id;
	public int user_id;
	public int prize_id; // 奖品分类ID（hp_id）
	
	public String p_name;   // 奖品名 
	public String p_url;    // 奖品图片
	public int u_score; // 中奖时会员积分
	public int p_score; // 积分奖品
	public int u_prize;
	public int hpd_status;
	public Date expired_date;
	public Date update_time;
	
	
	/**
	 * 构造函数，初始化生成一个没有id的奖品对象
	 */
	public HwPrizeDetailItem(String hpd_type,String hpd_type_id,String user_id,
			int prize_id,int u_score,int p_score,int u_prize,String p_name,String p_url,String expiredDate) {
		// Integer.valueOf throws NumberFormatException on null, empty or non-numeric text, so
		// construction stops before the date is parsed.
		this.hpd_type = Integer.valueOf(hpd_type);
		this.hpd_type_id = Integer.valueOf(hpd_type_id);
		
		this.user_id = Integer.valueOf(user_id);
		this.prize_id = prize_id;// 奖品分类ID（hp_id）
		this.u_score = u_score; // 用户积分
		this.p_score = p_score; // 兑换值（积分）
		this.u_prize = u_prize;
		this.p_name = p_name;   // 奖品名
		this.p_url = p_url;     // 奖品url
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		//set expired_date
		try {
			// Must match the pattern exactly, year first, then month, day, hour, minute and
			// second.
			this.expired_date = simpleDateFormat.parse(expiredDate);
		} catch (ParseException e) {
			// On unparseable text, expired_date becomes the moment of construction instead of
			// throwing.
			this.expired_date = new Date();
		}
		
	}
	public HwPrizeDetailItem() {
		
		
	}
}
