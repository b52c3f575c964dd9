package cn.dradaria.neostore.view;

import cn.dradaria.downloadlib.model.InstallationPackage;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.presenter.AppDisplayStatus;
import cn.dradaria.neostore.presenter.InstallPresenter;

/**
 * A view an {@link InstallPresenter} draws its status on; it carries the hook its clicks report.
 */
public interface HookTarget {

    Hook getHook();

    void setHook(Hook hook);

    void updateStatus(InstallPresenter installPresenter, AppDisplayStatus status,
            InstallationPackage downloadTask, boolean isHasAwardPush, boolean isGp);
}
