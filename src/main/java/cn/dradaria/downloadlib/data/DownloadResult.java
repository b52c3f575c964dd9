/*
 * Plain holder for the outcome of a download: an installation package, a text message, a numeric
 * code and an extra integer. Each is set and read through paired accessors with no checks, so
 * unset fields stay null or 0.
 */
package cn.dradaria.downloadlib.data;

import cn.dradaria.downloadlib.model.InstallationPackage;

public class DownloadResult {
    private InstallationPackage model;
    private String message;
    private int code;
    private int extra;
    public InstallationPackage getModel() {
        return model;
    }
    public String getMessage() {
        return message;
    }
    public int getCode() {
        return code;
    }
    //得到一个int型的消息
    public int getExtra() {
        return extra;
    }

    public void setModel(InstallationPackage model) {
        this.model = model;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }
}
