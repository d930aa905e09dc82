/*
 * Reads an expiry time from a login reply and, if UserInfo is present, a GlbUserItem.
 */
package gs.common.parser.usercenter;

import gs.common.parser.GsParser;
import gs.common.vo.usercenter.GlbUserItem;

import java.util.Date;

import org.codehaus.jettison.json.JSONObject;

public class LoginParser extends GsParser {
	public GlbUserItem user;
	public Date expired;

	@Override
	protected void parseData(JSONObject json) throws Exception {
		// Expired is required and is read first, so a missing value throws before UserInfo is
		// examined. The value is taken as milliseconds since the epoch.
		this.expired = new Date(json.getLong("Expired"));
		if (json.has("UserInfo")) {
			JSONObject jsuser = json.getJSONObject("UserInfo");
			user = new GlbUserItem();
			loadData(jsuser, user,
					"gu_id,gu_type,gu_avatar,gu_login_name,gu_real_name,gu_bcode,gu_mobile,gu_gender");
		}

	}

}
