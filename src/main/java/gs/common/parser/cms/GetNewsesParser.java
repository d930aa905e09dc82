/*
 * Reads two independent arrays from one response, flashes into FlashVO items and newses into
 * NewsVO items, each filled from six named keys and kept in its own public list.
 */
package gs.common.parser.cms;

import gs.common.parser.GsParser;
import gs.common.vo.cms.FlashVO;
import gs.common.vo.cms.NewsVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GetNewsesParser extends GsParser {

    public List<FlashVO> flashes;
    public List<NewsVO> newses;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        // datas is reused for both arrays; each block reads it afresh from its own key, so the two
        // blocks do not depend on each other.
        JSONArray datas;
        if (json.has("flashes")) {
            datas = json.getJSONArray("flashes");
            // Either list stays null when its key is missing or its array is empty, regardless of
            // the other, and a reused instance keeps an earlier list in that case.
            if (datas != null && datas.length() > 0) {
                flashes = new ArrayList<FlashVO>();
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject data = datas.getJSONObject(i);
                    FlashVO item = new FlashVO();
                    this.loadData(data, item, "fl_id,fl_title,fl_link_type,fl_img_url,fl_param1,fl_param2");
                    flashes.add(item);
                }
            }
        }
        if (json.has("newses")) {
            datas = json.getJSONArray("newses");
            if (datas != null && datas.length() > 0) {
                newses = new ArrayList<NewsVO>();
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject data = datas.getJSONObject(i);
                    NewsVO item = new NewsVO();
                    this.loadData(data, item, "gn_id,gnt_id,gn_title,gn_url,gn_thumb,gn_update_time");
                    newses.add(item);
                }
            }
        }
    }
}
