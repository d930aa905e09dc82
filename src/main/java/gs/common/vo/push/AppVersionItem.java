/*
 * Holds an app version record as a VO whose public fields each have a getter and setter.
 * getVersionString derives a display string from the integer version.
 */
package gs.common.vo.push;

import gs.common.dao.VO;

import java.sql.Timestamp;

public class AppVersionItem extends VO {
    public AppVersionItem() {
    }

    public int getVer_id() {
        return ver_id;
    }

    public void setVer_id(int ver_id) {
        this.ver_id = ver_id;
    }

    public int getVer_version() {
        return ver_version;
    }

    public void setVer_version(int ver_version) {
        this.ver_version = ver_version;
    }

    public String getVer_content() {
        return ver_content;
    }

    public void setVer_content(String ver_content) {
        this.ver_content = ver_content;
    }

    public int getVer_type() {
        return ver_type;
    }

    public void setVer_type(int ver_type) {
        this.ver_type = ver_type;
    }

    public String getVer_apk() {
        return ver_apk;
    }

    public void setVer_apk(String ver_apk) {
        this.ver_apk = ver_apk;
    }

    public String getVer_json() {
        return ver_json;
    }

    public void setVer_json(String ver_json) {
        this.ver_json = ver_json;
    }

    public int getVer_status() {
        return ver_status;
    }

    public void setVer_status(int ver_status) {
        this.ver_status = ver_status;
    }

    public Timestamp getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Timestamp create_time) {
        this.create_time = create_time;
    }

    public Timestamp getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Timestamp update_time) {
        this.update_time = update_time;
    }

    /**
     * Divides the version by 100 and formats it with two decimals. For example, 123 gives "1.23",
     * 5 gives "0.05" and 1000 gives "10.00". String.format uses the default locale, so some
     * locales print a comma instead of a dot.
     */
    public String getVersionString() {
        // The d suffix forces floating division; without it, 123 / 100 would give the integer 1
        // and drop the decimals.
        double _version = ver_version / 100d;
        return String.format("%.2f", _version);
    }

    public int ver_id;
    /**
     * Holds the displayed version times 100, as getVersionString reads it.
     */
    public int ver_version;
    public String ver_content;
    public int ver_type;
    public String ver_apk;
    public String ver_json;
    public int ver_status;
    public Timestamp create_time;
    public Timestamp update_time;
}
