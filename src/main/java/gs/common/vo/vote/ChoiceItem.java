/*
 * Holds one choice within a poll: its title, content, image, sort order and vote count, and the
 * poll it belongs to through poll_id. The fields are public, and all of them but can_vote have
 * getters and setters that pass values straight through.
 */
package gs.common.vo.vote;

import gs.common.dao.VO;

public class ChoiceItem extends VO {
    public int choice_id;

    public String choice_title;           //选择题目

    public int poll_id;                //所属投票id

    /**
     * Starts at 0, and the setter replaces the value outright instead of adding to it, so any
     * counting of votes happens outside this class.
     */
    public int choice_count;            //投票数

    /**
     * True for every new instance; nothing in this class sets it false, so code that blocks a vote
     * must assign the field directly.
     */
    public boolean can_vote = true;     //判断能否投票（--针对同一个投票引用到不同City的情况）

    public String choice_content;

    public String choice_image;

    public int choice_order;

    public int getChoice_id() {
        return choice_id;
    }

    public void setChoice_id(int choice_id) {
        this.choice_id = choice_id;
    }

    public String getChoice_title() {
        return choice_title;
    }

    public void setChoice_title(String choice_title) {
        this.choice_title = choice_title;
    }


    public int getPoll_id() {
        return poll_id;
    }

    public void setPoll_id(int poll_id) {
        this.poll_id = poll_id;
    }

    public int getChoice_count() {
        return choice_count;
    }

    public void setChoice_count(int choice_count) {
        this.choice_count = choice_count;
    }

    public String getChoice_content() {
        return choice_content;
    }

    public void setChoice_content(String choice_content) {
        this.choice_content = choice_content;
    }

    public String getChoice_image() {
        return choice_image;
    }

    public void setChoice_image(String choice_image) {
        this.choice_image = choice_image;
    }

    public int getChoice_order() {
        return choice_order;
    }

    public void setChoice_order(int choice_order) {
        this.choice_order = choice_order;
    }
}
