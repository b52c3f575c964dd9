package cn.dradaria.neostore.adapterinterface;

import cn.dradaria.neostore.presenter.UpdateCheckResult;

/**
 * Told the 32/64-bit update check result of the app an install button shows.
 */
public interface OnUpdateCheckListener {

    void onUpdateChecked(UpdateCheckResult result);
}
