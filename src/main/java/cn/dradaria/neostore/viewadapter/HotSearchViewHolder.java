/*
 * Binds one app row in a RecyclerView list: the app name, a rounded icon loaded from the newest
 * version's icon URL, and an install button driven by a presenter. AppListAdapter gives it the
 * shared presenter factory when creating it, then calls bindData with the whole list and a
 * position. The list is kept so that a later tap can look up the same index and open that app's
 * details.
 */
package cn.dradaria.neostore.viewadapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradaria.device.R;
import cn.dradaria.device.utils.DeviceNavigationKt;
import cn.dradaria.device.utils.UtilsKtKt;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.utils.InstallPresenterFactory;
import cn.dradaria.neostore.view.BaseInstallButton;
import cn.dradaria.neostore.viewadapter.main.AppViewHolder;

import cn.dradaria.neostore.presenter.InstallPresenter;

import java.util.List;

public class HotSearchViewHolder extends AppViewHolder {
    private View liftView;
    private ImageView iconView;
    private TextView appNameView;
    private InstallPresenterFactory installPresenterFactory;
    private BaseInstallButton installButton;
    private List<AppInfo> appInfos;

    public HotSearchViewHolder(View view) {
        super(view);
    }

    @Override
    protected void initViews(View view) {
        appNameView = view.findViewById(R.id.tv_app_name);
        iconView = view.findViewById(R.id.iv_app_list_icon);
        installButton = view.findViewById(R.id.btn_app_install);
        // The hook is set once per holder rather than on each bind, so every app later shown
        // through this holder shares it.
        installButton.setHook(new Hook("", "\u70ed\u95e8\u641c\u7d22\u63a8\u8350", ""));
        liftView = view.findViewById(R.id.id_lift_view);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (appInfos != null) {
            DeviceNavigationKt.openAppInfo(
                    view.getContext(), appInfos.get(position).getAppInfoBean());
        }
    }

    @Override
    public void setInstallPresenterFactory(InstallPresenterFactory installPresenterFactory) {
        this.installPresenterFactory = installPresenterFactory;
    }

    @Override
    public void bindData(List<AppInfo> appInfos, int position) {
        // Only the row at position 0 shows the lift view. This runs before the null check, so a
        // recycled holder is corrected even when no list is passed.
        liftView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (appInfos == null) {
            return;
        }
        this.appInfos = appInfos;
        AppInfoBean appInfoBean = appInfos.get(position).getAppInfoBean();
        if (installPresenterFactory != null) {
            InstallPresenter installPresenter = installPresenterFactory.createInstallPresenter(appInfoBean);
            installButton.setInstallPresenter(installPresenter);
        }
        appNameView.setText(appInfoBean.getName());
        UtilsKtKt.loadRoundedUri(iconView, Uri.parse(appInfoBean.getNewestVersion().getIcon().getUrl()), 13.0F);
    }
}
