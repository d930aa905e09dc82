/*
 * Base for response parsers: parse turns a JSON string into an object, reads its Code and optional
 * Message into the public code and message fields, and hands the object to the subclass's
 * parseData only when code equals EC_SUCC. Results live in public fields of the parser instance,
 * so each instance holds what its latest parse call produced. The loadData helpers copy named keys
 * from a JSON object into a VO, and loadArrayData builds a VO list from an array.
 */
package gs.common.parser;

import gs.common.dao.VO;
import gs.common.exception.MfDataFormatError;
import gs.common.log.MfLogger;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public abstract class GsParser {
        /**
     * 操作失败
     */
    public final static int EC_SYS = -1;
    
    /**
     * 操作成功
     */
    public final static int EC_SUCC = 1;
    
    /**
     * 代码值, 参考 EC_XXX
     */
    public int code =EC_SYS ;
    /**
     * 描述
     */
    public String message ="解析错误";
    
    /**
     * Callback run after an array element's named keys are copied, given the whole array, the
     * element's index and the filled item.
     */
    public interface ArrayDataLoader{
        void load(JSONArray array,int index,VO item)throws Exception;
    }
    
    /**
     * 开始解析json数据
     * @param jsonString josn字符串
     * @return 返回错误代码, EC_SUCC 解析成功。
     */
    public final int parse( String jsonString){
        // Prints and swallows the format error, so callers only see code: EC_SYS for empty or bad
        // input, otherwise the response's own Code.
        try {
            parse( jsonString, null);
        } catch (MfDataFormatError ex) {
            ex.printStackTrace();
        }
        return this.code;
    }
    /**
     * 开始解析json数据
     * @param jsonString json字符串
     * @param logger 日志接口, 提示异常
     * @return 返回错误代码, EC_SUCC 解析成功。
     * @throws MfDataFormatError 
     */
    public final int parse(String jsonString, MfLogger logger) throws MfDataFormatError {
        // Null or empty input fails before any parsing; message keeps whatever it held before.
        if (jsonString == null || jsonString.length() <= 0) {
            code = EC_SYS;
            throw new MfDataFormatError("parsing get data error.", logger);
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            errorParsing(json);
            // A Code other than EC_SUCC, such as -1 or 0, skips parseData and is returned as is.
            if (EC_SUCC == code) {
                parseData(json);
            }
            return code;
        } catch (Exception e) {
            code = EC_SYS;
            message ="解析错误";
            throw new MfDataFormatError("parsing get data error.", e, logger);
        }
    }
    /**
     * 解析错误
     * @param json
     * @throws JSONException 
     */
    protected void errorParsing(JSONObject json) throws JSONException {
        // Code is required: a missing or non-integer value throws, and parse then reports EC_SYS.
        this.code = json.getInt("Code");
        // An absent or null Message leaves message at its previous value.
        if (json.isNull("Message") == false) {
                this.message = json.getString("Message");
        }   
    }
    /**
     *  子类解析数据, 只要解析即可
     * @param json josn对象
     * @throws Exception 
     */
    protected abstract  void parseData(JSONObject json)throws Exception;
    
    protected void loadData(JSONObject json,VO obj,String param){
        if(param!=null&&param.length()>0){
            // "a, b" splits into "a" and " b"; the array overload trims each key, so spaces are
            // harmless.
            String[] _param=param.split(",");
            loadData(json, obj, _param);
        }
    }
    
    protected void loadData(JSONObject json,VO obj,String[] parameters){     
        for(String p:parameters){
            p=p.trim();
            try {
                // Keys absent from the object are skipped; a failing setFieldValue is printed and
                // skipped, so the remaining keys still load.
                if(json.has(p)){
                    obj.setFieldValue(p, json.get(p));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    protected List<VO> loadArrayData(JSONArray jsonArray,String[] names,Class cls)throws Exception{
        return loadArrayData(jsonArray, names, cls, null);
    }
    
    protected List<VO> loadArrayData(JSONArray jsonArray,String[] names,Class cls,ArrayDataLoader loader)throws Exception{
        List<VO> list=null;
        // Returns null, not an empty list, when the array or the names are null or empty.
        if(jsonArray!=null
                &&jsonArray.length()>0
                &&names!=null
                &&names.length>0){
            list=new ArrayList<VO>();
            int count=jsonArray.length();
            for(int i=0;i<count;i++){
                JSONObject voJson=jsonArray.getJSONObject(i);
                // Each item is built by reflection, so cls must be a VO subtype with an accessible
                // no-argument constructor, or creation and the cast throw.
                VO vo=(VO)Class.forName(cls.getName()).newInstance();
                loadData(voJson, vo, names);
                if(loader!=null)
                    loader.load(jsonArray,i, vo);
                list.add(vo);
            }
             
        }
        return list;
    }
}
