/*
 * Fills a TemplateVO from the Template object when present; otherwise template keeps its previous
 * value, null on a new instance.
 */
package gs.common.parser.cms;

import gs.common.parser.GsParser;
import gs.common.vo.cms.TemplateVO;

import org.codehaus.jettison.json.JSONObject;

public class GetTemplateParser extends GsParser {

    public TemplateVO template; //模板信息
    
    @Override
    protected void parseData(JSONObject json) throws Exception {
        if(json.has("Template")){
            JSONObject jsuser=json.getJSONObject("Template");
            template=new TemplateVO();
            loadData(jsuser, template, "gt_id ,gt_name ,gt_http_mobile");
        }
    }
}
