/*
 * Holds one user account row: login name, password, type, avatar, gender, mobile, real name,
 * status, bcode and timestamps. Every field except login_type has a getter and setter that read
 * and write the public field directly, so both ways of access see the same value.
 */
package gs.common.vo.usercenter;

import gs.common.dao.VO;

import java.util.Date;

/**
 * 用户表
 */
public class GlbUserItem extends VO {
    public int gu_id;
    public String gu_login_name;
    public String gu_password;
    public int gu_type;
    public String gu_avatar;
    public int gu_gender;
    public String gu_mobile;
    public String gu_real_name;
    public String gu_status;
    public String gu_bcode;
    public Date create_time;
    public Date update_time;
    /**
     * Neither constructor touches it, so it stays 0 unless code assigns the field directly.
     */
    public int login_type = 0; //0 表示登陆用户, 1 表示创建session用的session user

    /**
     * Leaves every field at its Java default, 0 or null, apart from login_type, which gets 0 from
     * its initializer.
     */
    public GlbUserItem() {
    }

    /**
     * Takes gender as a String and parses it with Integer.valueOf, so "1" becomes 1, while null or
     * non-numeric text such as "M" throws NumberFormatException. gu_id stays 0, and avatar,
     * mobile, status, bcode and both timestamps stay null.
     */
    public GlbUserItem(String gu_login_name, String gu_password, int gu_type, String gu_real_name, String gu_gender) {
        this.gu_login_name = gu_login_name;
        this.gu_password = gu_password;
        this.gu_type = gu_type;
        this.gu_gender = Integer.valueOf(gu_gender);
        this.gu_real_name = gu_real_name;
    }

    public int getGu_id() {
        return gu_id;
    }

    public void setGu_id(int gu_id) {
        this.gu_id = gu_id;
    }

    public String getGu_login_name() {
        return gu_login_name;
    }

    public void setGu_login_name(String gu_login_name) {
        this.gu_login_name = gu_login_name;
    }

    public String getGu_password() {
        return gu_password;
    }

    public void setGu_password(String gu_password) {
        this.gu_password = gu_password;
    }

    public int getGu_type() {
        return gu_type;
    }

    public void setGu_type(int gu_type) {
        this.gu_type = gu_type;
    }

    public String getGu_avatar() {
        return gu_avatar;
    }

    public void setGu_avatar(String gu_avatar) {
        this.gu_avatar = gu_avatar;
    }

    public int getGu_gender() {
        return gu_gender;
    }

    public void setGu_gender(int gu_gender) {
        this.gu_gender = gu_gender;
    }

    public String getGu_mobile() {
        return gu_mobile;
    }

    public void setGu_mobile(String gu_mobile) {
        this.gu_mobile = gu_mobile;
    }

    public String getGu_real_name() {
        return gu_real_name;
    }

    public void setGu_real_name(String gu_real_name) {
        this.gu_real_name = gu_real_name;
    }

    public String getGu_status() {
        return gu_status;
    }

    public void setGu_status(String gu_status) {
        this.gu_status = gu_status;
    }

    public String getGu_bcode() {
        return gu_bcode;
    }

    public void setGu_bcode(String gu_bcode) {
        this.gu_bcode = gu_bcode;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public Date getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }
}
