/*
 * Reads the server date, the notice count and, when present, the newest notice into public fields.
 */
package gs.common.parser.cms;

import gs.common.parser.GsParser;
import gs.common.vo.cms.NoticeItem;

import org.codehaus.jettison.json.JSONObject;

public class GetNoticeCountParser extends GsParser {

    public int count;
    public NoticeItem item;
    public String serverDate;
    
    @Override
    protected void parseData(JSONObject json) throws Exception {
        // ServerDate and notice_count are required; missing either throws, so parse reports
        // EC_SYS.
        serverDate=json.getString("ServerDate");
        count = json.getInt("notice_count");
        if(json.has("newest_notice")){
             JSONObject jsnotice=json.getJSONObject("newest_notice");  
             item=new NoticeItem();
             loadData(jsnotice, item, "nt_id,nt_type,nt_sound_length,nt_title,nt_content,update_date");
        }
    }
}
