/*
 * Model holding an rpk's name, package name and soft id together with its RpkItem details, all
 * read and written through plain getters and setters.
 */
package cn.dradaria.neostore.model.rpk;

import cn.dradaria.neostore.model.BaseModel;

import org.json.JSONObject;

public class RpkInfo extends BaseModel {

    private String rpkName;
    private String rpkPackageName;
    private long rpkSoftId;
    private RpkItem rpkItem;

    @Override
    protected JSONObject generatePropertyInner() {
        return null;
    }

    public String getRpkName() {
        return rpkName;
    }

    public void setRpkName(String rpkName) {
        this.rpkName = rpkName;
    }

    public String getRpkPackageName() {
        return rpkPackageName;
    }

    public void setRpkPackageName(String rpkPackageName) {
        this.rpkPackageName = rpkPackageName;
    }

    public long getRpkSoftId() {
        return rpkSoftId;
    }

    /**
     * A soft id that was never set reads as 0.
     */
    public void setRpkSoftId(long rpkSoftId) {
        this.rpkSoftId = rpkSoftId;
    }

    public RpkItem getRpkItem() {
        return rpkItem;
    }

    public void setRpkItem(RpkItem rpkItem) {
        this.rpkItem = rpkItem;
    }

}
