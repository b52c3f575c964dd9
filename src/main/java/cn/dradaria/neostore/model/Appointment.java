/*
 * Places an appointment in the model tree, with its AppInfo as a child that is attached whenever
 * the appointment itself gets a parent. Its inherited properties carry the appointment id, the
 * fixed parent type "Appoint" and its index, merged with the parent's inherited JSON.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.neostore.data.AppointmentBean;
import cn.dradaria.neostore.utils.CommonUtils3;

import org.json.JSONException;
import org.json.JSONObject;

import cn.dradaria.neostore.controler.RequestListener;

public class Appointment extends BaseModelGroup {
    // 预约Id
    private AppointmentBean mAppointmentBean;
    // 应用信息
    private AppInfo mAppInfo;

    @Override
    void assignParent(ModelParent section) {
        super.assignParent(section);
        if (getAppInfo() != null) {
            getAppInfo().assignParent(this);
        }
    }

    @Override
    protected JSONObject generatePropertyInner() {
        return null;
    }

    /**
     * The appointment bean must be set first: a null bean throws NullPointerException, which the
     * JSONException handler does not catch. "appointId" is read from the bean's getVersionCode.
     * With no parent, the unmerged object is returned.
     */
    @Override
    protected JSONObject generateHeritedPropertyInner() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("appointId", mAppointmentBean.getVersionCode());
            object.put("appParentType", "Appoint");
            object.put("appointIndex", index);
            if (getParent() != null) {
                return CommonUtils3.mergeJson(object, getParent().generateHeritedProperty());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    protected void onLayout(boolean changed) {

    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    public AppointmentBean getAppointmentBean() {
        return mAppointmentBean;
    }

    public void reportAppointment(int type, String balana, RequestListener listener){}


    public void cancelAppoint(int appointId, String packageName, RequestListener listener) {}

    /**
     * Storing a new AppInfo does not attach it; it gets this appointment as its parent only on the
     * next assignParent.
     */
    public void setAppInfo(AppInfo appInfo) {
        mAppInfo = appInfo;
    }

    public void setAppointmentBean(AppointmentBean appointmentBean) {
        mAppointmentBean = appointmentBean;
    }
}
