/*
 * Holds one favorite record that links a user, by id and name, to a destination given by a type
 * and an id, with a title, a logo and an update time. The fields are public, and most of them also
 * have getters and setters that pass values straight through.
 */
package gs.common.vo.usercenter;

import gs.common.dao.VO;

import java.util.Date;

public class AppFavoriteItem extends VO {
    public int fvId;
    public Date updateTime;
    /**
     * Paired with fvDestId below; both are 0 until set.
     */
    public int fvDestType;
    public int fvDestId;
    public int userId;
    public String userName;
    public String fvTitle;
    public String fvLogo;

    public int getFvId() {
        return fvId;
    }

    public void setFvId(int fvId) {
        this.fvId = fvId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public int getFvDestType() {
        return fvDestType;
    }

    public void setFvDestType(int fvDestType) {
        this.fvDestType = fvDestType;
    }

    public int getFvDestId() {
        return fvDestId;
    }

    public void setFvDestId(int fvDestId) {
        this.fvDestId = fvDestId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFvTitle() {
        return fvTitle;
    }

    public void setFvTitle(String fvTitle) {
        this.fvTitle = fvTitle;
    }
}
