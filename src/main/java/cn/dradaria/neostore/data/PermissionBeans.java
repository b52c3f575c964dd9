/*
 * Holds a list of PermissionBean entries with a total, default type, code and message.
 * parseFromJson fills the list from a JSON array string; the other fields change only through
 * their setters, so parsing never updates total or code.
 */
package cn.dradaria.neostore.data;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermissionBeans {

    private int total;
    private ArrayList<PermissionBean> beans = new ArrayList<>();
    private String defaultType;
    private int code;
    private String message;

    public ArrayList<PermissionBean> getBeans() {
        return beans;
    }

    public int getCode() {
        return code;
    }

    public String getDefaultType() {
        return defaultType;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Appends to the current list without clearing it, so parsing the same text twice gives each
     * permission twice. Null or empty input returns at once with nothing added.
     */
    public void parseFromJson(String json){
        if(TextUtils.isEmpty(json)){
            return;
        }

        try {
            // Expects the whole string to be a JSON array of objects; any JSON error, including an
            // element that is not an object, is caught and printed, and the entries added before
            // it stay in the list.
            JSONArray array = new JSONArray(json);
            for(int i = 0 ; i < array.length(); i++){
                JSONObject obj = array.getJSONObject(i);
                if(obj != null){
                    PermissionBean bean = new PermissionBean();
                    // optString gives an empty string for a missing key, so no bean gets a null
                    // name or type from here; the keys are capitalised.
                    String name = obj.optString("Name");
                    String type = obj.optString("Type");
                    bean.setName(name);
                    bean.setType(type);
                    getBeans().add(bean);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setBeans(ArrayList<PermissionBean> beans) {
        this.beans = beans;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDefaultType(String defaultType) {
        this.defaultType = defaultType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "PermissionBeans{" +
                "mTotal=" + total +
                ", mBeans=" + beans +
                ", mDefaultType='" + defaultType + '\'' +
                ", mCode=" + code +
                '}';
    }
}
