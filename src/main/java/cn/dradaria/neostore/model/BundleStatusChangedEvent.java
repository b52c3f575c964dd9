/*
 * Plain event carrying an item's bundle id, package name and status code, with a readable
 * toString.
 */
package cn.dradaria.neostore.model;

/**
 * 列表单个元素改变观察者事件  <br>
 * <ul>
 * <li>下载开始
 * <li>下载进度
 * <li>安装开始
 * <li>Favorite等开始 
 * </ul>
 *
 */
public class BundleStatusChangedEvent {
    public String bundleId, packageName;
    /**
     * The fields are public and mutable, and nothing here restricts the status values.
     */
    public int status;

    public BundleStatusChangedEvent(String bundleId, String packageName, int status) {
        this.bundleId = bundleId;
        this.packageName = packageName;
        this.status = status;
    }

    @Override
    public String toString() {
        return "bundleId:" + bundleId + "; packageName:" + packageName + "; status:" + status;
    }
}
