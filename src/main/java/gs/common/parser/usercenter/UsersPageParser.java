/*
 * Reads one page of users from a JSON reply: a required Pagecount string, and each Users element
 * as a GlbUserItem appended to userlist.
 */
package gs.common.parser.usercenter;

import gs.common.dao.VO;
import gs.common.parser.GsParser;
import gs.common.vo.usercenter.GlbUserItem;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class UsersPageParser extends GsParser {
	public String pagecount;
	/**
	 * The list is created with the parser, so it is empty rather than null when Users is absent. A
	 * second parse on the same instance appends to it.
	 */
	public List<VO> userlist = new ArrayList<VO>();

	@Override
	protected void parseData(JSONObject json) throws Exception {
		this.pagecount = json.getString("Pagecount");
		if (json.has("Users")) {
			JSONArray jsonUsers = json.getJSONArray("Users");
			for (int i = 0; i < jsonUsers.length(); i++) {
				GlbUserItem user = new GlbUserItem();
				JSONObject jsonuser = jsonUsers.getJSONObject(i);
				loadData(jsonuser, user,
						"gu_id,gu_type,gu_avatar,gu_login_name,gu_real_name,gu_bcode,gu_mobile,gu_gender");
				userlist.add(user);
			}
			return;
		}

	}

}
