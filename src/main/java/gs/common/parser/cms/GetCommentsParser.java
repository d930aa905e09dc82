/*
 * Turns each element of the comments array into a CommentItem filled from seven named keys, from
 * cm_content to cms_title.
 */
package gs.common.parser.cms;

import gs.common.parser.GsParser;
import gs.common.vo.cms.CommentItem;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GetCommentsParser extends GsParser {

    public List<CommentItem> comments;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        if (json.has("comments")) {
            JSONArray datas = json.getJSONArray("comments");
            // comments is assigned only for a non-empty array, so it stays null otherwise, or
            // keeps an earlier list if the instance is reused; a non-object element throws and
            // parse reports EC_SYS.
            if (datas != null && datas.length() > 0) {
                comments = new ArrayList<CommentItem>();
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject data = datas.getJSONObject(i);
                    CommentItem item = new CommentItem();
                    this.loadData(data, item, "cm_content,user_id,user_name,user_avatar,insert_time,cms_id,cms_title");
                    comments.add(item);
                }
            }

        }
    }
}
