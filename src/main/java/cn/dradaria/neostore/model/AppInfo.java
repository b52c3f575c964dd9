/*
 * Wraps an AppInfoBean as a node in the model tree, with a Version child built from the bean's
 * newest version. When it is attached to a parent, it rebuilds its property JSON from its own app
 * id, package name and index plus the parent's inherited properties. It writes that JSON string
 * back into the bean and then attaches the Version beneath itself.
 */
package cn.dradaria.neostore.model;

import android.content.pm.PackageManager;

import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.utils.AppUtils;
import cn.dradaria.neostore.utils.CommonUtils3;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo extends BaseModelGroup {
    private AppInfoBean mAppInfoBean;
    private Version mVersion;

    /**
     * softId and packageName are added only when a bean is set, and appIndex only when index
     * differs from INVALID_VALUE. The result is merged with the parent's inherited JSON (null when
     * there is no parent) and additionalProperty. If put throws, the unmerged object is returned.
     */
    @Override
    protected JSONObject generateHeritedPropertyInner() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            if (mAppInfoBean != null) {
                object.put("softId", mAppInfoBean.getAppId());
                object.put("packageName", mAppInfoBean.getPackageName());
            }
            if (index != INVALID_VALUE) {
                object.put("appIndex", index);
            }
            return CommonUtils3.mergeJson(object, getParent() == null ? null
                    : getParent().generateHeritedProperty(), additionalProperty);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    protected JSONObject generatePropertyInner() {
        return generateHeritedPropertyInner();
    }

    public AppInfo() {
    }

    /**
     * The bean must be non-null, because its newest version is read at once.
     */
    public AppInfo(AppInfoBean abstractAppInfoBean) {
        mAppInfoBean = abstractAppInfoBean;
        mVersion = new Version(abstractAppInfoBean.getNewestVersion());
    }

    public AppInfoBean getAppInfoBean() {
        // Lazily creates an empty bean so callers never get null, but no Version is built for it.
        if (mAppInfoBean == null) {
            mAppInfoBean = new AppInfoBean();
        }
        return mAppInfoBean;
    }

    public Version getVersion() {
        return mVersion;
    }

    @Override
    protected void onLayout(boolean changed) {
        if (changed) {
            if (mAppInfoBean != null) {
                mAppInfoBean.setProperty(generateProperty().toString());
            }
            if (mVersion != null) {
                mVersion.assignParent(this);
            }
        }
    }

    @Override
    void assignParent(ModelParent section) {
        super.assignParent(section);
        onLayout(true);
    }

    public void setAppInfoBean(AppInfoBean abstractAppInfoBean) {
        mAppInfoBean = abstractAppInfoBean;
        mVersion = new Version(abstractAppInfoBean.getNewestVersion());
    }

    public boolean isInstall() {
        try {
            AppUtils.getPackageInfo3(getAppInfoBean().getPackageName());
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
