/*
 * All six fields are set once by the constructor and cannot change afterwards, since the class has
 * no setters.
 */
package cn.dradaria.neostore.model;

/**
 * 搜索热词推荐功能Model
 */
public class SearchHotKeyword {
    private String mKeyword;
    private int mSoftId;
    private int mSoftItemId;
    private boolean mIsHighLight;
    private String mPackageName;
    private int mDeveloperId;

    /**
     * Argument order differs from field order: softId and softItemId come before keyword, so
     * swapping the two int ids compiles but mixes them up.
     */
    public SearchHotKeyword(int softId, int softItemId, String keyword, boolean isHighLight, String packageName,
            int developerId) {
        mSoftId = softId;
        mSoftItemId = softItemId;
        mKeyword = keyword;
        mIsHighLight = isHighLight;
        mPackageName = packageName;
        mDeveloperId = developerId;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getSoftId() {
        return mSoftId;
    }

    public int getSoftItemId() {
        return mSoftItemId;
    }

    public boolean isHighLight() {
        return mIsHighLight;
    }
}
