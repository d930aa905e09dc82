/*
 * Turns each element of the updowns array into an UpDownItem holding cms_type, cms_id, cms_title
 * and insert_time.
 */
package gs.common.parser.cms;

import gs.common.parser.GsParser;
import gs.common.vo.cms.UpDownItem;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GetUserUpDownsParser extends GsParser {

    public List<UpDownItem> updowns; 
    @Override
    protected void parseData(JSONObject json) throws Exception {
        if(json.has("updowns")){
            JSONArray datas=json.getJSONArray("updowns");
            // updowns is assigned only for a non-empty array, so it stays null otherwise, or keeps
            // an earlier list if the instance is reused.
            if(datas!=null&&datas.length()>0){
                updowns=new ArrayList<UpDownItem>();
                for(int i=0;i<datas.length();i++){
                    JSONObject data=datas.getJSONObject(i);
                    UpDownItem item=new UpDownItem();
                    this.loadData(data, item, "cms_type,cms_id,cms_title,insert_time");
                    updowns.add(item);
                }
            }
            
        }
    }
}
