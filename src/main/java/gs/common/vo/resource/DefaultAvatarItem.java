/*
 * Holds one row of the default avatar library: an id, a title and a path, each readable and
 * writable both through the public field and through its matching getter and setter.
 */
package gs.common.vo.resource;

import gs.common.dao.VO;

/**
 * 头像资源库(da:default avatar)
 */
public class DefaultAvatarItem extends VO {

    public int da_id;

    public String da_title;

    public String da_path;


    public int getDa_id() {
        return da_id;
    }

    public void setDa_id(int da_id) {
        this.da_id = da_id;
    }

    public String getDa_title() {
        return da_title;
    }

    public void setDa_title(String da_title) {
        this.da_title = da_title;
    }


    public String getDa_path() {
        return da_path;
    }

    public void setDa_path(String da_path) {
        this.da_path = da_path;
    }
}
