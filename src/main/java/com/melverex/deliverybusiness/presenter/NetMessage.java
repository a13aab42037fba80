/*
 * Wraps a server response as a JSONObject and reads fields by fixed keys. It returns false or
 * null, rather than throwing, when a key is missing or the text does not parse. The raw text is
 * kept apart from the object, so a top-level array can still be read through getJsonList. The
 * setters write into that same object, so a message can also be built locally.
 */
package com.melverex.deliverybusiness.presenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetMessage {

    private JSONObject jsonObject = new JSONObject(); // stays empty when the text is no JSON object
    /**
     * Holds the raw text as received. It is set even when parsing fails, so it can disagree with
     * jsonObject.
     */
    private String json;

    public interface KEY {
        String KEY_SUCCESS = "code";
        String ATTACH_TEXT_KEY = "attach_text";
        String RESPONSE_DATA_KEY = "result";
        String KEY_STATE = "MyState";
    }

    public interface VALUE {
        String RESULT_SUCCESS = "Success";
        boolean RESULT_FAILURE = false;
    }

    /**
     * @brief 创建空的json对象
     */
    public NetMessage() {
        jsonObject = new JSONObject();
    }

    /**
     * A null input returns early, leaving json null and jsonObject empty, so getSuccess is false
     * and getData is null. Text that will not parse keeps the raw string but leaves the object
     * empty.
     */
    public NetMessage(String jsonString) {
        if (jsonString == null) {
            return;
        }
        try {
            json = jsonString;
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If parsing fails, json is replaced but jsonObject keeps whatever it held before.
     */
    public void setJson(String jsonString) {
        try {
            json = jsonString;
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCode(int code){
        try {
            jsonObject.put(KEY.KEY_SUCCESS,code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setMsg(String msg) {
        try {
            jsonObject.put(KEY.ATTACH_TEXT_KEY, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setData(String data) {
        try {
            jsonObject.put(KEY.RESPONSE_DATA_KEY, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 判断是否成功
     */
    public boolean getSuccess() {
        try {
            // Only code 0 counts as success. For example, {"code":0} gives true, while {"code":1}
            // or a missing code gives false.
            return jsonObject.getInt(KEY.KEY_SUCCESS) == 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return VALUE.RESULT_FAILURE;

    }

    public boolean getMsg() {
        try {
            // Reads a boolean under "message". If it is missing or not a boolean, the catch
            // returns false.
            return jsonObject.getBoolean("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @return 获取失败时 返回null
     */
    public String getData() {
        try {
            // getString turns non-string values into text, so a nested object or array under
            // "result" comes back as its JSON string.
            return jsonObject.getString(KEY.RESPONSE_DATA_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getJson() {
        if (jsonObject == null) {
            return  null;
        } else
            return jsonObject.toString();
    }

    public String getJsonList() {
        if (json == null){
            return null;
        }
        try {
            // For example, the body "[1,2]" leaves jsonObject empty, yet here it parses as an
            // array and returns "[1,2]".
            JSONArray jsonArray = new JSONArray(json);
            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getData(String forkey) {

        // The has() check lets an absent key return null without going through the exception path.
        if (jsonObject.has(forkey)) {
            try {
                return jsonObject.getString(forkey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
