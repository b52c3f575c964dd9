/*
 * Holds a code and message plus a caller-set string value; nothing here parses it.
 */
package cn.dradaria.accountsdk.http.model;

import org.json.JSONObject;

public class PlainResponse extends BaseResponse {
    private String value;
    private JSONObject json;


    public PlainResponse(int errorCode) {
        super(errorCode);
    }

    public PlainResponse(int errorCode, String message) {
        super(errorCode, message);
    }


    /**
     * The code starts at 0 and the message at null.
     */
    public PlainResponse() {
        super();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
