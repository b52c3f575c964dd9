/*
 * Holds one user comment on an app: author name and logo, star and grade values, text, time, app
 * version, and ids for the user and the comment. Fields change only through setters. Identity is
 * the comment id alone: equals and hashCode both use it, so the bean works as a key in hash-based
 * collections and comments with the same id collapse to one there.
 */
package cn.dradaria.neostore.data;

public class CommentBean {
    private int type;
    private String logo;
    private String name;
    private int star;
    private String version;
    private String time;
    private int grade;
    private String desc;
    private int uid;
    private int commentId;
    private int versionCode;
    private int official;
    private int currentVersion;

    public int getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getOfficial() {
        return official;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public int getStar() {
        return star;
    }

    public String getDesc() {
        return desc;
    }

    public int getUid() {
        return uid;
    }

    public int getGrade() {
        return grade;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }


    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setDesc(String description) {
        this.desc = description;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Two beans are equal when their comment ids match, whatever their other fields hold; for
     * example two beans with id 7 and different text are equal, and beans whose id was never set
     * all have id 0 and so equal each other. Any object that is not a CommentBean falls to
     * Object.equals, which compares identity.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof CommentBean){
            return ((CommentBean) obj).getCommentId() == getCommentId();
        }else {
            return super.equals(obj);
        }
    }

    /**
     * Returns the comment id itself, which keeps hashCode consistent with equals: equal beans
     * always share a hash.
     */
    @Override
    public int hashCode() {
        return getCommentId();
    }

    /**
     * Lists every field for logging, under labels that differ from the field names.
     */
    @Override
    public String toString() {
        return "CommentBean{" +
                "mType=" + type +
                ", mLogo='" + logo + '\'' +
                ", mName='" + name + '\'' +
                ", mStar=" + star +
                ", mVersion='" + version + '\'' +
                ", mTime='" + time + '\'' +
                ", mDec='" + desc + '\'' +
                ", mUid=" + uid +
                ", mCommentId=" + commentId +
                ", mVersionCode=" + versionCode +
                ", mIsOffical=" + official +
                ", mIsCurrentVersion=" + currentVersion +
                '}';
    }
}
