/*
 * Fills one app card in a RecyclerView from the AppInfoBean carried by an AppInfo. The constructor
 * looks up the child views once. bind then gives the install button a presenter, sets the download
 * and name texts and corner type, and loads the icon through Glide with center-crop and rounded
 * corners. It also paints the background gradient and button colors from the app's color bean, and
 * replaces the click listener.
 */
package cn.dradaria.neostore.ui.main.adapter.rv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.utils.DimensionKt;
import cn.dradaria.device.R;
import cn.dradaria.device.utils.DeviceNavigationKt;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.SoftColorBean;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.utils.GradientDrawableFactory;
import cn.dradaria.neostore.utils.InstallPresenterFactory;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;
import cn.dradaria.neostore.view.ImageBadger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import cn.dradaria.neostore.presenter.InstallPresenter;

public class AppCardViewHolder extends RecyclerView.ViewHolder {
  private AppInfoBean appInfo;
  private View bgView;
  private TextView nbText;
  private TextView nameText;
  private ImageBadger badger;
  private ImageView iconView;
  private HorizontalProgressInstallButton installButton;
  private Context context;
  private View itemRoot;

    /**
     * inflate, itemRoot and itemView are the same view, so the click listener that bind sets
     * replaces the one set here.
     */
    public AppCardViewHolder(View inflate) {
    super(inflate);
    itemRoot = inflate;
    bgView = inflate.findViewById(R.id.bg_view);
    nbText = inflate.findViewById(R.id.tv_app_nb);
    nameText = inflate.findViewById(R.id.tv_app_name);
    badger = inflate.findViewById(R.id.image_badger);
    iconView = inflate.findViewById(R.id.iv_app_list_icon);
    installButton = inflate.findViewById(R.id.btn_app_install);
    inflate.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
          }
        });
  }

  /**
   * entity, its bean, the newest version and its icon are dereferenced without checks, so each
   * must be non-null. context is used for Glide and for the 13 dp icon corner radius.
   */
  public void bind(Context context, AppInfo entity, int position, InstallPresenterFactory presenterFactory) {
    this.appInfo = entity.getAppInfoBean();
    this.context = context;
    // With a null factory this method leaves the button's presenter as an earlier bind set it.
    if (presenterFactory != null) {
      InstallPresenter installPresenter = presenterFactory.createInstallPresenter(appInfo);
      installButton.setInstallPresenter(installPresenter);
    }
    // 3. 设置下载量
    nbText.setText(appInfo.getFormattedDownloads());
    nbText.setVisibility(View.VISIBLE);

    // 4. 设置应用名称
    nameText.setText(appInfo.getName());

    badger.setCornerType(appInfo.getCornerType());

    // 6. 加载图标
    Glide.with(context)
        .load(appInfo.getNewestVersion().getIcon().getUrl())
        .apply(
            new RequestOptions()
                .transform(
                    new CenterCrop(),
                    new RoundedCorners(
                        DimensionKt.dpToPx(13.0F, context))))
        .into(iconView);
    // 7. 应用渐变颜色
    if (bgView != null) {
      // This block runs only when the layout has bg_view. Each of the four color strings goes
      // through Color.parseColor, which throws IllegalArgumentException for a string it cannot
      // parse.
      SoftColorBean colors = appInfo.getColorBean();
      // The gradient runs from the start color at the top to the end color at the bottom. The four
      // zero values are passed to the factory as given.
      Drawable gradient =
          GradientDrawableFactory.create(
              Color.parseColor(colors.getBgStartColor()),
              Color.parseColor(colors.getBgEndColor()), 0f, 0f, 0f, 0f,
              android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM);
      bgView.setBackground(gradient);
      installButton.setTextColor(Color.parseColor(colors.getButtonTextColor()));
      // The button text color also serves as the downloading background color.
      installButton.setButtonDownloadingBgColor(Color.parseColor(colors.getButtonTextColor()));
      installButton.setRootBgColor(Color.parseColor(colors.getButtonBgColor()));
    }

    // 6. 设置数据到 ViewHolder
    this.itemRoot.setTag(appInfo);
    // The listener reads appInfo when clicked, so a recycled holder opens the item from its latest
    // bind.
    itemView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            DeviceNavigationKt.openAppInfo(v.getContext(), appInfo);
          }
        });
  }
}
