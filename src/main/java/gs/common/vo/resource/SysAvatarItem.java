/*
 * Holds one system avatar entry with an id, title, path and integer type. The fields are public,
 * and each also has a getter and setter that read and write that same field directly.
 */
package gs.common.vo.resource;

import gs.common.dao.VO;

/**
 * 系统头像库
 */
public class SysAvatarItem extends VO {

    public int sa_id;

    public String sa_title;

    public String sa_path;

    /**
     * Integer type of the entry, left at 0 until it is set.
     */
    public int sa_type;


    public int getSa_id() {
        return sa_id;
    }

    public void setSa_id(int sa_id) {
        this.sa_id = sa_id;
    }

    public int getSa_type() {
        return sa_type;
    }

    public void setSa_type(int sa_type) {
        this.sa_type = sa_type;
    }

    public String getSa_title() {
        return sa_title;
    }

    public void setSa_title(String sa_title) {
        this.sa_title = sa_title;
    }

    public String getSa_path() {
        return sa_path;
    }

    public void setSa_path(String sa_path) {
        this.sa_path = sa_path;
    }
}
