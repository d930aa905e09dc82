/*
 * Converts the sysavatars array of a JSON reply into SysAvatarItem objects in array order. Each
 * item is filled by the inherited loadData from four keys.
 */
package gs.common.parser.resource;

import gs.common.parser.GsParser;
import gs.common.vo.resource.SysAvatarItem;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GetAvatarsParser extends GsParser{

	/**
	 * Null, not empty, when sysavatars is missing or has no elements.
	 */
	public List<SysAvatarItem> avatars;
	@Override
	protected void parseData(JSONObject json) throws Exception {
		if (json.has("sysavatars")) {
			JSONArray datas = json.getJSONArray("sysavatars");
			if (datas != null && datas.length() > 0) {
				avatars = new ArrayList<SysAvatarItem>();
				JSONObject data = null;
				SysAvatarItem item = null;
				// datas.length() is re-read on each pass, and nothing in the loop changes the
				// array.
				for (int i = 0; i < datas.length(); i++) {
					data = datas.getJSONObject(i);
					item = new SysAvatarItem();
					loadData(data, item,
							"sa_id,sa_type,sa_title,sa_path");
					avatars.add(item);
				}
			}
		}
	}

}
