package cn.dradaria.neostore.utils;

import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.neostore.adapterinterface.OnStatusChangeListener;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.presenter.InstallButtonPresenter;
import cn.dradaria.neostore.presenter.InstallPresenter;

/**
 * Makes the install presenter an adapter hands to an install button: a new one on every bind.
 */
public class InstallPresenterFactory {

    public InstallPresenter createInstallPresenter(AppInfoBean appInfoBean) {
        return new InstallButtonPresenter(appInfoBean);
    }

    public InstallPresenter getInstallPresenter(VersionBean versionBean, OnStatusChangeListener listener) {
        return new InstallButtonPresenter(versionBean, listener);
    }
}
