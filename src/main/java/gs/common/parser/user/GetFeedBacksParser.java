/*
 * Parses the feedbacks array of a JSON reply into AppFeedbackItem objects. For each entry that has
 * a responses array, it also builds a child list of AppFeedbackItem from that array. Parents and
 * responses are filled from the same key array, and only one level of responses is read.
 */
package gs.common.parser.user;

import gs.common.parser.GsParser;
import gs.common.vo.usercenter.AppFeedbackItem;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GetFeedBacksParser extends GsParser {
	public List<AppFeedbackItem> feedbacks;

	@Override
	protected void parseData(JSONObject json) throws Exception {
		if (json.has("feedbacks")) {
			JSONArray datas = json.getJSONArray("feedbacks");
			if (datas != null && datas.length() > 0) {
				feedbacks = new ArrayList<AppFeedbackItem>();
				JSONObject data = null;
				AppFeedbackItem item = null;
				int length = datas.length();
				// Both levels share this array, so a key added here is read for parents and
				// responses alike.
				String[] parameters = {"fb_id", "parent_id", "fb_type", "fb_title", "sound_length", "user_id",
						"user_name", "user_avatar", "update_time"};
				for (int i = 0; i < length; i++) {
					data = datas.getJSONObject(i);
					item = new AppFeedbackItem();
					loadData(data, item,
							parameters);

					if (data.has("responses")) {
						JSONArray responsedatas = data.getJSONArray("responses");
						JSONObject rdata = null;
						AppFeedbackItem ritem = null;
						// An empty responses array gives an empty list. An absent one leaves the
						// field untouched.
						item.responses = new ArrayList<AppFeedbackItem>();
						int rlength = responsedatas.length();
						for (int j = 0; j < rlength; j++) {
							rdata = responsedatas.getJSONObject(j);
							ritem = new AppFeedbackItem();
							loadData(
									rdata,
									ritem,
									parameters);
							item.responses.add(ritem);
						}
					}

					feedbacks.add(item);
				}
			}
		}
	}
}
