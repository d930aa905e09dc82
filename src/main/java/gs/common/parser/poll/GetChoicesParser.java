/*
 * Turns the PollChoices array of a JSON reply into ChoiceItem objects in array order. Each item is
 * filled by the inherited loadData from the same six keys.
 */
package gs.common.parser.poll;

import gs.common.parser.GsParser;
import gs.common.vo.vote.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GetChoicesParser extends GsParser {
	/**
	 * Left null, not empty, when PollChoices is absent or holds no elements.
	 */
	public List<ChoiceItem> choices;

	@Override
	protected void parseData(JSONObject json) throws Exception {
		if (json.has("PollChoices")) {
			JSONArray datas = json.getJSONArray("PollChoices");
			if (datas != null && datas.length() > 0) {
				choices = new ArrayList<ChoiceItem>();
				int length = datas.length();
				JSONObject data = null;
				ChoiceItem item = null;
				for (int i = 0; i < length; i++) {
					// getJSONObject throws if an element is not an object, which aborts the whole
					// parse.
					data = datas.getJSONObject(i);
					item = new ChoiceItem();
					loadData(
							data,
							item,
							"choice_id,poll_id,choice_title,choice_content,choice_image,choice_count");
					choices.add(item);
				}
			}
		}
	}
}
