/*
 * Turns each element of the notices array into a NoticeItem filled from six named keys, kept in
 * the notices list.
 */
package gs.common.parser.cms;

import gs.common.parser.GsParser;
import gs.common.vo.cms.NoticeItem;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class GetNoticesParser extends GsParser {
    public List<NoticeItem> notices;
    @Override
    protected void parseData(JSONObject json) throws Exception { 
        if(json.has("notices")){
            JSONArray datas=json.getJSONArray("notices");
            // notices is assigned only for a non-empty array, so it stays null otherwise, or keeps
            // an earlier list if the instance is reused.
            if(datas!=null&&datas.length()>0){
                notices=new ArrayList<NoticeItem>();
                for(int i=0;i<datas.length();i++){
                    JSONObject data=datas.getJSONObject(i);
                    NoticeItem item=new NoticeItem();
                    this.loadData(data,item, "nt_id,nt_type,nt_sound_length,nt_title,nt_content,update_date");
                    notices.add(item);
                }
            }
            
        }
    }
}
