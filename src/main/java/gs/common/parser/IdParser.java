/*
 * Reads an optional integer id from a successful response, using -1 when the key is absent.
 */
package gs.common.parser;

import org.codehaus.jettison.json.JSONObject;

public class IdParser extends GsParser{
    public int id;

    public IdParser() {
        id=-1;
    }

    @Override
    protected void parseData(JSONObject json) throws Exception {
        if(!json.has("id")){
            id=-1;
        }else{
            id=json.getInt("id");
        }
    }

}
