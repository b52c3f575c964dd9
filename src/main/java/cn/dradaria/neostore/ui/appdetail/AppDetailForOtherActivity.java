/*
 * Shows an app's header (icon, name, download count, size and rating) with an install button above
 * a detail fragment, all driven by the launching intent's extras. onCreate binds the views and the
 * stat hook, then starts an AppDetailPresenter and hands an AppDetailFragment, built from the same
 * extras, to a fragment transaction on R.id.content. The presenter reports back through
 * setAppDetail, which fills the header and gives the install button its InstallPresenter.
 */
package cn.dradaria.neostore.ui.appdetail;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.adapterinterface.AppDetailData;
import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.presenter.AppDetailPresenter;
import cn.dradaria.neostore.presenter.InstallPresenter;
import cn.dradaria.neostore.utils.CommonRouteActivityUtils;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.stat.ExhibitionStat;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;

import viewinterface.AppDetailView2;

public class AppDetailForOtherActivity extends BaseFragmentActivity<AppDetailPresenter> implements AppDetailView2{


    private ImageView iconView;
    private TextView nameView;
    private TextView downloadNumView;
    private TextView sizeView;
    private RatingBar ratingBar;
    private HorizontalProgressInstallButton installButton;


    @Override
    protected int getThemeColor() {
        return R.color.color_white_100;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail_other);
        installButton=(HorizontalProgressInstallButton) findViewById(R.id.btn_install);
        // When no hook exists yet, a new one is created here, so the stat call and setHook below
        // always get a non-null hook.
        if(hook ==null){
            hook=CommonRouteActivityUtils.createHook("详情页");
        }
        hook.sendStat(hook.getPrefix() + ExhibitionStat.APP_DETAIL.name());
        installButton.setHook(hook);
        iconView =(ImageView) findViewById(R.id.iv_app_detail_icon);
        nameView =(TextView)findViewById(R.id.tv_app_detail_name);
        downloadNumView = (TextView)findViewById(R.id.tv_app_detail_down_num);
        sizeView = (TextView)findViewById(R.id.tv_app_detail_size);
        ratingBar =(RatingBar) findViewById(R.id.ratting_app_detail_star);
        // The view fields above must be assigned before this point, because setAppDetail writes to
        // them once the presenter delivers data.
        presenter=new AppDetailPresenter(this,getIntent().getExtras());
        presenter.start();
        // The fragment receives the same extras bundle as the presenter, so both see the same app
        // identity.
        AppDetailFragment fragment=AppDetailFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().q()
                .f(R.id.content_id,fragment)
                .r();
    }

    @Override
    public void setAppDetail(AppDetailData data) {
        // Creating the install presenter is guarded, so a failure there is only logged and the
        // header fields below are still filled.
        try {
            installButton.setInstallPresenter(new InstallPresenter(data.getInstallInfo()));
        } catch (Exception e) {
            NeoLog.error(e.getMessage());

        }
        ImageLoader.display(data.getIconUrl(),iconView);
        nameView.setText(data.getName());
        downloadNumView.setText(data.getDownloadCount());
        sizeView.setText(data.getSize());
        ratingBar.setRating(data.getRating());
    }
}
