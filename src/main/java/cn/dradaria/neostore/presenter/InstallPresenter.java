package cn.dradaria.neostore.presenter;

import cn.dradaria.neostore.adapterinterface.OnStatusChangeListener;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.view.HookTarget;

/**
 * Drives one install button: keeps the app's download/install status and draws it on the
 * attached {@link HookTarget}.
 */
public interface InstallPresenter extends Presenter {

    void setCallback(OnStatusChangeListener listener);

    void setIndex(int index);

    void onClick(Hook hook);

    void setAppInfo(AppInfoBean appInfo);

    HookTarget getInstallView();

    void setInstallView(HookTarget view);

    void updateButton(boolean fromProgress);

    void setHidden(boolean hidden);
}
