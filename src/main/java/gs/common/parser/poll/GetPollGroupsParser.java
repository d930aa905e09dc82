/*
 * Builds PollGroupItem objects from the PollGroups array of a JSON reply, one per element and in
 * order. A HwPrizeItem is attached to a group only when its element carries a prize object, and
 * both item kinds are filled by loadData from fixed key lists.
 */
package gs.common.parser.poll;

import gs.common.parser.GsParser;
import gs.common.vo.prize.HwPrizeItem;
import gs.common.vo.vote.PollGroupItem;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GetPollGroupsParser extends GsParser {
	public List<PollGroupItem> groups;
	public String serverDate;

	@Override
	protected void parseData(JSONObject json) throws Exception {
		if (json.has("PollGroups")) {
			JSONArray datas = json.getJSONArray("PollGroups");
			if (datas != null && datas.length() > 0) {
				// groups stays null when PollGroups is missing or empty.
				groups = new ArrayList<PollGroupItem>();
				JSONObject data = null;
				JSONObject prizedata = null;
				PollGroupItem item = null;
				int length = datas.length();
				for (int i = 0; i < length; i++) {
					data = datas.getJSONObject(i);
					item = new PollGroupItem();
					loadData(data, item,
							"pg_id,pg_title,pg_image,pg_content,pg_order,user_id,poll_count");
					// Without a prize key, item.prizeitem keeps whatever PollGroupItem gives it.
					if(data.has("prize")){
						prizedata = data.getJSONObject("prize");
						item.prizeitem = new HwPrizeItem();
						loadData(prizedata, item.prizeitem,
								"hp_title,hp_url,hp_type,hp_level,hp_prize");
					}
					groups.add(item);
				}
			}
		}
	}
}
