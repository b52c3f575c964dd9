/*
 * A plain holder that pairs a download record with a program name, a size and a type. It is filled
 * and read through its setters and getters and has no logic of its own.
 */
package cn.dradaria.neostore.model;

public class GPDownloadBean {
    private GPDownloadPo mBean;
    private String mProgramName;
    /**
     * Size and type are plain ints, and nothing here checks their range.
     */
    private int mSize;
    private int mType;

    public GPDownloadPo getBean() {
        return mBean;
    }

    public String getProgramName() {
        return mProgramName;
    }

    public int getSize() {
        return mSize;
    }

    public int getType() {
        return mType;
    }

    public void setBean(GPDownloadPo mBean) {
        this.mBean = mBean;
    }

    public void setProgramName(String mName) {
        this.mProgramName = mName;
    }

    public void setSize(int mSize) {
        this.mSize = mSize;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

}
