/*
 * Carries the URL-refresh parameters, which BaseRequest.toMap serialises and signs under
 * capitalised keys.
 */
package cn.dradaria.ns_lib.app_query.network.request;

public class RefreshUrlRequest extends BaseRequest {
    private String packageName = "";
    /**
     * type and state are left out of the request until set, because toMap skips null values.
     * AppStoreRepo.refreshUrl overwrites Timestamp before sending.
     */
    private Integer type;
    private String timestamp = "";
    private Integer state;

    public String getPackageName() {
        return packageName;
    }

    public Integer getType() {
        return type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Integer getState() {
        return state;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
