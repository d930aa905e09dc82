/*
 * Holds one poll group: its title, content, image, order and status, a start and end date, the
 * owner user_id, create and update dates, counts of polls and prizes, and a linked prize both as
 * prize_id and as a loaded HwPrizeItem. Most fields have getters and setters that read and write
 * the public field directly, while prize_count and prizeitem are reached only through the fields.
 */
package gs.common.vo.vote;

import gs.common.dao.VO;
import gs.common.vo.prize.HwPrizeItem;

import java.util.Date;

public class PollGroupItem extends VO {
    public int pg_id;

    public String pg_title;

    public String pg_content;

    public String pg_image;

    public int pg_order;

    public int pg_status;

    /**
     * Both start_date and end_date stay null until set, so code that compares them with the
     * current time must handle null.
     */
    public Date start_date;

    public Date end_date;

    public int user_id;

    public Date create_date;

    public Date update_date;

    /**
     * Starts at 0 and is stored as given; nothing here computes it from a list of polls.
     */
    public int poll_count;

    public int prize_count;

    /**
     * prize_id and prizeitem are separate fields: setting prize_id neither loads nor changes
     * prizeitem, so the two agree only if the caller keeps them in step.
     */
    public int prize_id;

    public HwPrizeItem prizeitem;

    public int getPoll_count() {
        return poll_count;
    }

    public void setPoll_count(int poll_count) {
        this.poll_count = poll_count;
    }


    public int getPg_id() {
        return pg_id;
    }

    public void setPg_id(int pg_id) {
        this.pg_id = pg_id;
    }

    public String getPg_title() {
        return pg_title;
    }

    public void setPg_title(String pg_title) {
        this.pg_title = pg_title;
    }

    public String getPg_content() {
        return pg_content;
    }

    public void setPg_content(String pg_content) {
        this.pg_content = pg_content;
    }

    public int getPg_order() {
        return pg_order;
    }

    public void setPg_order(int pg_order) {
        this.pg_order = pg_order;
    }

    public int getPg_status() {
        return pg_status;
    }

    public void setPg_status(int pg_status) {
        this.pg_status = pg_status;
    }

    public Date getStart_date() {
        return start_date;
    }

    public void setStart_date(Date start_date) {
        this.start_date = start_date;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Date end_date) {
        this.end_date = end_date;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public Date getCreate_date() {
        return create_date;
    }

    public void setCreate_date(Date create_date) {
        this.create_date = create_date;
    }

    public Date getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(Date update_date) {
        this.update_date = update_date;
    }

    public String getPg_image() {
        return pg_image;
    }

    public void setPg_image(String pg_image) {
        this.pg_image = pg_image;
    }

    public int getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(int prize_id) {
        this.prize_id = prize_id;
    }

}
