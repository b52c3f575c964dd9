/*
 * Declares operations for uploading, adding, deleting and querying history records, but every
 * method body is empty, so calls have no effect.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.data.AppInfoBean;

public class HistoryRecordManager {
    private static final String TAG = "HistoryRecordManager";

    public void initUpload() {
    }

    public void addOne(AppInfoBean info) {
    }

    public void deleteOne(String pkgName, String signature, int versionCode) {
    }

    public void queryRemoteTable() {
    }

    public void getCloudList(int from, int num) {

    }
}
