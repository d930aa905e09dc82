package gs.common.vo.prize;

import gs.common.dao.VO;

import java.util.Calendar;
import java.util.Date;

/**
 * Prize definition. getExpiredDate turns expired_type and expired_values into a deadline counted
 * from the moment it is called, not from create_time.
 */
public class HwPrizeItem extends VO {
    
    public int hp_id;
    
    public int hp_type;
    
    public String hp_title;
    
    public String hp_desc;
    
    public String hp_url;
    
    public int expired_type;
    
    public int expired_values;
    
    public int hp_prize;
    
    public int hp_level;
    
    public int hp_count;
    
    // 状态
    public int hp_state;
    
    // 添加人
    public int user_id;
    
    // 时间
    public Date create_time;
    
    /**
     *  获取超期日期 时间
     */
    public Date getExpiredDate(){
        // Starts from the current time, so two calls on the same object can return different
        // dates.
        Calendar calendar = Calendar.getInstance();
        // Reads through the getters, so the result follows whatever the setters or the public
        // fields last stored.
        switch (getExpired_type()) {
        // 天
        case 0 :
            // Type 0 adds days. A negative expired_values moves the date into the past.
            calendar.add(Calendar.DATE, getExpired_values());
            break;
        // 周
        case 1 :
            // Type 1 adds weeks as days. For example, 2 gives 14 days. The int product overflows
            // once expired_values exceeds Integer.MAX_VALUE / 7.
            calendar.add(Calendar.DATE, getExpired_values() * 7);
            break;
        // 月
        case 2 :
            // Type 2 adds calendar months. Calendar clamps the day, so Jan 31 plus 1 month gives
            // the last day of February.
            calendar.add(Calendar.MONTH, getExpired_values());
            break;
        // 年
        case 3 :
            // Type 3 adds years. Feb 29 plus 1 year gives Feb 28.
            calendar.add(Calendar.YEAR, getExpired_values());
            break;
        // Any other type adds nothing, so the prize expires right away, at the current time.
        default :
            break;
        }
        return calendar.getTime();
    }
    
    /**
     * @return the hp_state
     */
    public int getHp_state()
    {
        return hp_state;
    }

    /**
     * @param hp_state the hp_state to set
     */
    public void setHp_state(int hp_state)
    {
        this.hp_state = hp_state;
    }

    /**
     * @return the hp_id
     */
    public int getHp_id(){
        return hp_id;
    }
    
    /**
     * @param hp_id the hp_id to set
     */
    public void setHp_id(int hp_id){
        this.hp_id = hp_id;
    }

    /**
     * @return the hp_type
     */
    public int getHp_type(){
        return hp_type;
    }

    /**
     * @param hp_type the hp_type to set
     */
    public void setHp_type(int hp_type){
        this.hp_type = hp_type;
    }

    /**
     * @return the hp_title
     */
    public String getHp_title(){
        return hp_title;
    }

    /**
     * @param hp_title the hp_title to set
     */
    public void setHp_title(String hp_title){
        this.hp_title = hp_title;
    }

    /**
     * @return the hp_desc
     */
    public String getHp_desc(){
        return hp_desc;
    }

    /**
     * @param hp_desc the hp_desc to set
     */
    public void setHp_desc(String hp_desc){
        this.hp_desc = hp_desc;
    }

    /**
     * @return the hp_url
     */
    public String getHp_url(){
        return hp_url;
    }

    /**
     * @param hp_url the hp_url to set
     */
    public void setHp_url(String hp_url){
        this.hp_url = hp_url;
    }

    /**
     * @return the expired_type
     */
    public int getExpired_type(){
        return expired_type;
    }

    /**
     * @param expired_type the expired_type to set
     */
    public void setExpired_type(int expired_type){
        this.expired_type = expired_type;
    }

    /**
     * @return the expired_values
     */
    public int getExpired_values(){
        return expired_values;
    }

    /**
     * @param expired_values the expired_values to set
     */
    public void setExpired_values(int expired_values){
        this.expired_values = expired_values;
    }

    /**
     * @return the hp_prize
     */
    public int getHp_prize(){
        return hp_prize;
    }

    /**
     * @param hp_prize the hp_prize to set
     */
    public void setHp_prize(int hp_prize){
        this.hp_prize = hp_prize;
    }

    /**
     * @return the hp_level
     */
    public int getHp_level(){
        return hp_level;
    }

    /**
     * @param hp_level the hp_level to set
     */
    public void setHp_level(int hp_level){
        this.hp_level = hp_level;
    }

    /**
     * @return the hp_count
     */
    public int getHp_count(){
        return hp_count;
    }

    /**
     * @param hp_count the hp_count to set
     */
    public void setHp_count(int hp_count){
        this.hp_count = hp_count;
    }

    /**
     * @return the user_id
     */
    public int getUser_id(){
        return user_id;
    }

    /**
     * @param user_id the user_id to set
     */
    public void setUser_id(int user_id){
        this.user_id = user_id;
    }

    /**
     * @return the create_time
     */
    public Date getCreate_time(){
        return create_time;
    }

    /**
     * @param create_time the create_time to set
     */
    public void setCreate_time(Date create_time){
        this.create_time = create_time;
    }
}
