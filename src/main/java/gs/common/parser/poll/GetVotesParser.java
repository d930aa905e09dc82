/*
 * Reads the Poll array of a JSON reply into PollItem objects, and reads each poll's nested
 * PollChoices array into that poll's own ChoiceItem list. Outer and inner elements are each filled
 * by the inherited loadData, and array order is kept at both levels.
 */
package gs.common.parser.poll;

import gs.common.parser.GsParser;
import gs.common.vo.vote.ChoiceItem;
import gs.common.vo.vote.PollItem;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GetVotesParser extends GsParser {
	public List<PollItem> polls;

	@Override
	protected void parseData(JSONObject json) throws Exception {
		if (json.has("Poll")) {
			JSONArray datas = json.getJSONArray("Poll");
			if (datas != null && datas.length() > 0) {
				// polls stays null when Poll is absent or empty.
				polls = new ArrayList<PollItem>();
				JSONObject data = null;
				PollItem item = null;
				int length = datas.length();
				for (int i = 0; i < length; i++) {
					data = datas.getJSONObject(i);
					item = new PollItem();
					loadData(data, item,
							"poll_id,poll_image,poll_type,poll_text,poll_title,count_limit");

					if (data.has("PollChoices")) {
						JSONArray choicedatas = data.getJSONArray("PollChoices");
						JSONObject chdata = null;
						ChoiceItem citem = null;
						// Unlike the outer list, a PollChoices array that is present but empty
						// still yields an empty list here. An absent one leaves item.choices
						// untouched.
						item.choices = new ArrayList<ChoiceItem>();
						int clength = choicedatas.length();
						for (int j = 0; j < clength; j++) {
							chdata = choicedatas.getJSONObject(j);
							citem = new ChoiceItem();
							loadData(
									chdata,
									citem,
									"choice_id,poll_id,choice_title,choice_content,choice_image,choice_count");
							item.choices.add(citem);
						}
					}

					polls.add(item);
				}
			}
		}
	}
}
