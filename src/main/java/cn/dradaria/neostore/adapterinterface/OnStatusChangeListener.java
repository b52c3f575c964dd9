package cn.dradaria.neostore.adapterinterface;

import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.neostore.presenter.AppDisplayStatus;

/**
 * Told the status an install button had when it was clicked.
 */
public interface OnStatusChangeListener {

    void onStatusChanged(AppDisplayStatus status, VersionBean versionBean);
}
