/*
 * Changes one case of the install button's click handling: when the package shows an available
 * update, the click installs it directly, and every other state falls back to the parent's
 * handling.
 */
package cn.dradaria.neostore.presenter;

import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.neostore.data.Hook;

public class DownloadInstallPresenter extends InstallButtonPresenter {


    public DownloadInstallPresenter(InstallationPackage installationPackage) {
        super(installationPackage);
    }

    @Override
    public void onClick(Hook hook) {
        // Clicks are ignored while the package is null or its info is incomplete, so neither
        // branch below runs without usable package data.
        if(installationPackage == null || !installationPackage.isInfoComplete())
        {
            return;
        }

        if(displayStatus == AppDisplayStatus.INSTALL_UPDATE) {
            installPackage(installationPackage.getPackageName());
        }
        else
        {
            super.onClick(hook);
        }
    }

}
