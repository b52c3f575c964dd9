/*
 * Holds the ABI description and timestamp that AppStoreRepo fills in and signs, sent as the form
 * fields Abi and Timestamp.
 */
package cn.dradaria.ns_lib.app_query.network.request;

public class SupportArchRequest extends BaseRequest {
    private String abi = "";
    private String timestamp = "";

    public String getAbi() {
        return abi;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAbi(String abi) {
        this.abi = abi;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
