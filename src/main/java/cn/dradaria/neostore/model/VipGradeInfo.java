/*
 * Record of an int grade, int points, an image string and a list of VipGradeRights, with plain
 * accessors. As a BaseModel it returns null for its own property object, and toString prints only
 * grade and points, leaving out the image and rights.
 */
package cn.dradaria.neostore.model;

import java.util.List;

import org.json.JSONObject;

public class VipGradeInfo extends BaseModel {
    private int userGrade;
    private int userPoint;
    private String userVipImg;
    private List<VipGradeRights> rights;

    public List<VipGradeRights> getRights() {
        return rights;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public String getUserVipImg() {
        return userVipImg;
    }

    /**
     * The list is kept by reference, so the caller and this object share it and later changes on
     * either side show in both.
     */
    public void setRights(List<VipGradeRights> rights) {
        this.rights = rights;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }

    public void setUserVipImg(String userVipImg) {
        this.userVipImg = userVipImg;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        return null;
    }

    @Override
    public String toString() {
        return "[userGrade=" + userGrade + ", userPoint=" + userPoint + "]";
    }
}
