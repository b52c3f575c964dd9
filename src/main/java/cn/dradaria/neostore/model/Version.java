/*
 * Model wrapping a VersionBean that turns it into a download InstallationPackage and tags it with
 * generated properties. Assigning a parent writes the property string into the bean's extend json.
 * createInstallationPackage reuses a package the DownloadFacade already has for the same version
 * code, package name and source, or builds and registers one from the bean, then passes package
 * and bean to updateVersion. Own properties combine softItemId, the retry count, the index when
 * set, the parent's inherited keys and the bean's extra json.
 */
package cn.dradaria.neostore.model;

import android.text.TextUtils;

import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.downloadlib.model.DownloadFacade;
import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.neostore.utils.CommonUtils3;

import org.json.JSONException;
import org.json.JSONObject;

public class Version extends BaseModel {
	private VersionBean mVersionBean;
	
	public Version(VersionBean versionBean) {
		super();
		this.mVersionBean = versionBean;
	}
	@Override
	void assignParent(ModelParent parent) {
		// Runs after the base sets the parent, so the stored string is generated with the parent
		// in place.
		super.assignParent(parent);
		mVersionBean.setExtendJson(generateProperty().toString());
	}
	
	public InstallationPackage createInstallationPackage() {
		InstallationPackage installationPackage =
				DownloadFacade
						.getInstance()
						.getPackage(mVersionBean.getVersionCode(), mVersionBean.getPackageName(), mVersionBean.getSource());
		// A new package is built only when the facade returns none for this version code, package
		// name and source; it is passed to addPackage before updateVersion runs.
		if(installationPackage==null){
			installationPackage = new InstallationPackage();
			// Names do not match one to one: appId comes from getKind, versionName from getLabel,
			// needAddInfo from isSilent and urlStatus from getBiteType.
			installationPackage.setAppId(mVersionBean.getKind());
			installationPackage.setPackageName(mVersionBean.getPackageName());
			installationPackage.setVersionName(mVersionBean.getLabel());
			installationPackage.setVersionCode(mVersionBean.getVersionCode());
			installationPackage.setNeedAddInfo(mVersionBean.isSilent());
			installationPackage.setSource(mVersionBean.getSource());
			installationPackage.setExtraJson(mVersionBean.getExtraJson());
			installationPackage.setUrlStatus(mVersionBean.getBiteType());
			DownloadFacade.getInstance().addPackage(installationPackage);
		}
        // Fills the extend json only when assignParent has not already done so; an existing value
        // is kept, not regenerated.
        if (TextUtils.isEmpty(mVersionBean.getExtendJson())) {
            mVersionBean.setExtendJson(generateProperty().toString());
        }
        DownloadFacade.getInstance().updateVersion(installationPackage, mVersionBean);
		return installationPackage;
	}
	
	@Override
	protected JSONObject generatePropertyInner() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("softItemId", mVersionBean.getKind());
			json.put("naturalAdFlag", mVersionBean.getRetryCount());// naturalAdFlag字段抽用作retry count字段

			// appIndex is added only once layout has set index; before that the key is absent.
			if (index != INVALID_VALUE) {
				json.put("appIndex", index);
			}

			JSONObject jsonObjectExtra = null;
            // Extra json is parsed only when non-empty; a malformed string throws JSONException,
            // caught below, and json is then returned with only the keys put so far and no parent
            // keys.
            if (!TextUtils.isEmpty(mVersionBean.getExtraJson())) {
                jsonObjectExtra = new JSONObject(mVersionBean.getExtraJson());
            }
			
			// Three sources are merged: own keys, the parent's inherited keys or null without a
			// parent, and the parsed extra json or null when it is empty.
			return CommonUtils3.mergeJson(json, getParent() != null ? getParent().generateHeritedProperty() : null,
					jsonObjectExtra);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}
	
	public VersionBean getVersionBean() {
		return mVersionBean;
	}
}
