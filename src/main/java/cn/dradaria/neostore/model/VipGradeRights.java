/*
 * Plain record of an int grade and point and two strings, coupons and rights, each stored exactly
 * as given by its setter with no checks. As a BaseModel it contributes no property object of its
 * own, returning null from generatePropertyInner.
 */
package cn.dradaria.neostore.model;

import org.json.JSONObject;

public class VipGradeRights extends BaseModel {

    private String coupons;
    private int grade;
    private int point;
    private String rights;

    public String getCoupons() {
        return coupons;
    }

    public int getGrade() {
        return grade;
    }

    public int getPoint() {
        return point;
    }

    public String getRights() {
        return rights;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        return null;
    }
}
