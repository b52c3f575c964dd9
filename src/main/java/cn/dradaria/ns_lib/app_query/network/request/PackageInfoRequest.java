/*
 * Carries the package query parameters, which BaseRequest.toMap sends as Channel, PackageName,
 * PageSize, Timestamp and PageNum.
 */
package cn.dradaria.ns_lib.app_query.network.request;

public class PackageInfoRequest extends BaseRequest {
    private String channel = "";
    private String packageName = "";
    /**
     * The Integer paging fields start null and are left out of the form and the signature until
     * set. The string fields default to empty and are always sent.
     */
    private Integer pageSize;
    private String timestamp = "";
    private Integer pageNum;

    public String getChannel() {
        return channel;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }
}
