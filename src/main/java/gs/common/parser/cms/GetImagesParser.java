/*
 * Turns each element of the images array into an ImageVO holding id, name, thumb and description
 * keys, kept in the images list.
 */
package gs.common.parser.cms;

import gs.common.parser.GsParser;
import gs.common.vo.cms.ImageVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GetImagesParser extends GsParser {

    public List<ImageVO> images;

    @Override
    protected void parseData(JSONObject json) throws Exception {
        if (json.has("images")) {
            JSONArray datas = json.getJSONArray("images");
            // images is assigned only for a non-empty array, so it stays null otherwise, or keeps
            // an earlier list if the instance is reused.
            if (datas != null && datas.length() > 0) {
                images = new ArrayList<ImageVO>();
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject data = datas.getJSONObject(i);
                    ImageVO item = new ImageVO();
                    this.loadData(data, item, "img_id,img_name,img_thumb,img_desc");
                    images.add(item);
                }
            }

        }
    }
}
