/*
 * Turns each element of the types array into a NewTypeVO holding id, name, description and thumb
 * keys, kept in the types list.
 */
package gs.common.parser.cms;

import gs.common.parser.GsParser;
import gs.common.vo.cms.NewTypeVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GetNewsTypesParser extends GsParser {

    public List<NewTypeVO> types;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        if (json.has("types")) {
            JSONArray datas = json.getJSONArray("types");
            // types stays null when the key is missing or the array is empty; the spaces in the
            // key list below are trimmed by loadData.
            if (datas != null && datas.length() > 0) {
                types = new ArrayList<NewTypeVO>();
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject data = datas.getJSONObject(i);
                    NewTypeVO item = new NewTypeVO();
                    this.loadData(data, item, "gnt_id, gnt_name,gnt_desc, gnt_thumb");
                    types.add(item);
                }
            }

        }
    }
}
