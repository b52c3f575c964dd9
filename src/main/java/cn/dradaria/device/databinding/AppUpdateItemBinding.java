/*
 * View binding for the item_app_update row layout, holding a typed reference to each required
 * child so callers avoid repeated lookups. inflate creates the view and hands it to bind. bind
 * looks up each child by id and stops at the first one that is absent, reporting it by resource
 * name; otherwise it builds the immutable holder. The root must be a RelativeLayout, which is
 * returned by getRoot and also stored as contentLayout.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppUpdateItemBinding implements ViewBinding {
  /**
   * The inflated top-level view; the same object is also stored in contentLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout abiTipLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final HorizontalProgressInstallButton installButton;

  @NonNull
  public final ImageView appIconImage;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView appSizeText;

  @NonNull
  public final TextView ignoreUpdateText;

  @NonNull
  public final TextView newAppSizeText;

  @NonNull
  public final TextView updateRateText;

  @NonNull
  public final TextView updateVersionText;

  @NonNull
  public final TextView updateWarningText;

  private AppUpdateItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView updateWarningText,
      @NonNull LinearLayout abiTipLayout, @NonNull RelativeLayout contentLayout,
      @NonNull HorizontalProgressInstallButton installButton, @NonNull TextView ignoreUpdateText,
      @NonNull ImageView appIconImage, @NonNull RelativeLayout middleLayout,
      @NonNull TextView appNameText, @NonNull TextView appSizeText, @NonNull TextView newAppSizeText,
      @NonNull TextView updateVersionText, @NonNull TextView updateRateText) {
    this.rootView = rootView;
    this.updateWarningText = updateWarningText;
    this.abiTipLayout = abiTipLayout;
    this.contentLayout = contentLayout;
    this.installButton = installButton;
    this.ignoreUpdateText = ignoreUpdateText;
    this.appIconImage = appIconImage;
    this.middleLayout = middleLayout;
    this.appNameText = appNameText;
    this.appSizeText = appSizeText;
    this.newAppSizeText = newAppSizeText;
    this.updateVersionText = updateVersionText;
    this.updateRateText = updateRateText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUpdateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or addView throws a
   * NullPointerException. The inflater is always told not to attach, so parent only supplies
   * layout params and the view is added explicitly afterwards.
   */
  @NonNull
  public static AppUpdateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpdateItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a check breaks out of the labelled block the
    // error can still name the missing view.
    int id;
    // Each null check breaks out of this block; reaching the return at its end means all eleven
    // child lookups found a view.
    missingId: {
      id = R.id.app_32_abi_update_wraning_tv;
      TextView updateWarningText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updateWarningText == null) {
        break missingId;
      }

      id = R.id.app_64_abi_tip_layout;
      LinearLayout abiTipLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (abiTipLayout == null) {
        break missingId;
      }

      // No lookup here: contentLayout is the root itself, and the cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.btn_app_install;
      HorizontalProgressInstallButton installButton =
          (HorizontalProgressInstallButton) ViewBindings.findChildViewById(rootView, id);
      if (installButton == null) {
        break missingId;
      }

      id = R.id.ignore_update;
      TextView ignoreUpdateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ignoreUpdateText == null) {
        break missingId;
      }

      id = R.id.iv_app_list_icon;
      ImageView appIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appIconImage == null) {
        break missingId;
      }

      id = R.id.layout_middle;
      RelativeLayout middleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.tv_app_list_name;
      TextView appNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.tv_app_list_size;
      TextView appSizeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appSizeText == null) {
        break missingId;
      }

      id = R.id.tv_app_list_size_new;
      TextView newAppSizeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newAppSizeText == null) {
        break missingId;
      }

      id = R.id.tv_app_update_version;
      TextView updateVersionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updateVersionText == null) {
        break missingId;
      }

      id = R.id.update_rate;
      TextView updateRateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updateRateText == null) {
        break missingId;
      }

      return new AppUpdateItemBinding((RelativeLayout) rootView, updateWarningText, abiTipLayout,
          contentLayout, installButton, ignoreUpdateText, appIconImage, middleLayout, appNameText,
          appSizeText, newAppSizeText, updateVersionText, updateRateText);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name, so the exception identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
