/*
 * Base of the response parsers. parse reads a JSON envelope and records its status code, message
 * and total count. It rejects a failing response with an AppException, then hands the payload to
 * the parseData overload that matches its JSON type. Two envelope shapes are accepted:
 * StateCode/StateMsg/Total/Data with success code 1, and a device shape code/message/total/data
 * with success code 0. Subclasses supply parseData and getResult.
 */
package cn.dradaria.neostore.parser;

import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.NeoLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser {

  public static final String TAG = "d";

  /**
   * Stays -1 when the envelope has no total field.
   */
  protected int mTotalCount = -1;

  protected String mDes;

  protected int mResultCode = -1;

  /**
   * Set by parse when the lowercase code envelope is seen, and it decides which result code
   * isSuccess accepts.
   */
  public boolean isDevice = false;

  public int getResultCode() {
    return mResultCode;
  }

  public boolean isSuccess() {
    return (!isDevice && mResultCode == 1) || (isDevice && mResultCode == 0);
  }

  /**
   * Returns this so a caller can chain getResult. Input that is not a JSON object surfaces as
   * AppException.json. An object with neither StateCode nor code parses nothing and returns with
   * the code still -1.
   */
  public BaseParser parse(String rawData) throws AppException {

    try {
      JSONObject jso = new JSONObject(rawData);
      if (jso.has("StateCode")) {
        mResultCode = jso.optInt("StateCode");
        if (jso.has("StateMsg")) {
          mDes = jso.getString("StateMsg");
        }
        if (mResultCode != 1) {
          NeoLog.infoWithTag(TAG, "BaseParser error %s", rawData);
          throw AppException.appOperate(mResultCode, mDes);
        }
        if (jso.has("Total")) {
          mTotalCount = jso.optInt("Total", mTotalCount);
        }
        parseResponseInfo(jso);

        NeoLog.debugWithTag(TAG, "BaseyParser success %s", rawData);

        // The status is checked first, so a failed response throws before any payload parsing. A
        // null Data is logged and skipped.
        if (jso.has("Data") && !jso.isNull("Data") ) {
          Object m = jso.opt("Data");
          if (m instanceof JSONObject) {
        	  parseData((JSONObject)m);
          } else if (m instanceof JSONArray) {
        	  parseData((JSONArray)m);
          }
        } else {
          NeoLog.infoWithTag(TAG, "BaseArrayParser no data %s", rawData);
        }
      } else if(jso.has("code")) {
        isDevice = true;
        mResultCode = jso.optInt("code");
        if (jso.has("message")) {
          mDes = jso.getString("message");
        }
        if (mResultCode != 0) {
          NeoLog.infoWithTag(TAG, "BaseParser error %s", rawData);
          throw AppException.appOperate(mResultCode, mDes);
        }
        if (jso.has("total")) {
          mTotalCount = jso.optInt("total", mTotalCount);
        }
        parseResponseInfo(jso);

        NeoLog.debugWithTag(TAG, "BaseyParser success %s", rawData);

        if (jso.has("data") && !jso.isNull("data") ) {
          Object m = jso.opt("data");
          if (m instanceof JSONObject) {
        	  parseData((JSONObject)m);
          } else if (m instanceof JSONArray) {
        	  parseData((JSONArray)m);
          }
        } else {
          NeoLog.infoWithTag(TAG, "BaseArrayParser no data %s", rawData);
        }
      }
    } catch (JSONException e) {
      throw AppException.json(e);
    }

    return this;
  }

  public abstract Object getResult();

  protected void parseData(JSONObject json) throws JSONException {

  }

  protected void parseData(JSONArray array) throws JSONException {

  }

  protected  void parseResponseInfo(JSONObject json) throws JSONException {

  }

}
