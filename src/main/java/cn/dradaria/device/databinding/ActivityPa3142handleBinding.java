/*
 * Wraps the inflated activity_pa3142handle layout, whose root is a LinearLayout, and exposes its
 * child views as final fields so callers can reach them without calling findViewById. Either
 * inflate overload builds the view tree and hands it to bind. bind can also be called directly on
 * a tree inflated elsewhere. It resolves every required ID in a fixed order and passes the results
 * to the private constructor. The first absent ID ends bind with an exception that names that
 * resource, so a returned binding never holds a null field.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

public final class ActivityPa3142handleBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final MarqueeRadioButton connectButton;

  @NonNull
  public final TextView btnDisconnect;

  @NonNull
  public final ImageView image3d;

  @NonNull
  public final LinearLayout cardPanel;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final LinearLayout gameLayout;

  @NonNull
  public final LinearLayout handlePanel;

  @NonNull
  public final LinearLayout handleTestLayout;

  @NonNull
  public final LinearLayout keySettingLayout;

  @NonNull
  public final LinearLayout lampLayout;

  @NonNull
  public final LinearLayout otaLayout;

  @NonNull
  public final LinearLayout llOtaNew;

  @NonNull
  public final LinearLayout versionLayout;

  @NonNull
  public final RecyclerView myGameList;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final MarqueeTextView otaVersion;

  @NonNull
  public final ImageView versionTipImage;

  @NonNull
  public final LinearLayout llConnect;

  /**
   * Only bind in this class calls this constructor, and only after every lookup has succeeded, so
   * each argument is already non-null. The root is kept in its own field because getRoot must
   * return the LinearLayout itself rather than one of its children.
   */
  private ActivityPa3142handleBinding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull MarqueeRadioButton connectButton, @NonNull TextView btnDisconnect,
      @NonNull ImageView image3d, @NonNull LinearLayout cardPanel,
      @NonNull LinearLayout connectLayout, @NonNull LinearLayout gameLayout,
      @NonNull LinearLayout handlePanel, @NonNull LinearLayout handleTestLayout,
      @NonNull LinearLayout keySettingLayout, @NonNull LinearLayout lampLayout,
      @NonNull LinearLayout otaLayout, @NonNull LinearLayout llOtaNew,
      @NonNull LinearLayout versionLayout, @NonNull RecyclerView myGameList,
      @NonNull TextView deviceName, @NonNull MarqueeTextView otaVersion,
      @NonNull ImageView versionTipImage, @NonNull LinearLayout llConnect) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.connectButton = connectButton;
    this.btnDisconnect = btnDisconnect;
    this.image3d = image3d;
    this.cardPanel = cardPanel;
    this.connectLayout = connectLayout;
    this.gameLayout = gameLayout;
    this.handlePanel = handlePanel;
    this.handleTestLayout = handleTestLayout;
    this.keySettingLayout = keySettingLayout;
    this.lampLayout = lampLayout;
    this.otaLayout = otaLayout;
    this.llOtaNew = llOtaNew;
    this.versionLayout = versionLayout;
    this.myGameList = myGameList;
    this.deviceName = deviceName;
    this.otaVersion = otaVersion;
    this.versionTipImage = versionTipImage;
    this.llConnect = llConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent and no attachment, so the root's LayoutParams
   * are not generated from any container.
   */
  @NonNull
  public static ActivityPa3142handleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPa3142handleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. attachToRoot
    // is always false, so the inflater returns the layout's own root, which bind needs, instead of
    // the parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_pa3142handle, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is invoked on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPa3142handleBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    // The labeled block acts as a single failure exit. Each failed lookup breaks out with id still
    // holding the ID that was being tried, and only a complete set of views reaches the return
    // inside the block. For example, if iv_3d is absent, action_bar, btn_connect and
    // btn_disconnect are found and then discarded, the break leaves id equal to R.id.iv_3d, and
    // the exception names that resource.
    missingId: {
      id = R.id.action_bar;
      // The cast assumes the view under this ID is an ActionBar2. A view of another class under
      // the same ID raises ClassCastException rather than the missing-view error.
      ActionBar2 actionBar = (ActionBar2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      MarqueeRadioButton connectButton = (MarqueeRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      TextView btnDisconnect = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_3d;
      ImageView image3d = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image3d == null) {
        break missingId;
      }

      id = R.id.ll_card_panel;
      LinearLayout cardPanel = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardPanel == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      LinearLayout connectLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.ll_game;
      LinearLayout gameLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.ll_handle_panel;
      LinearLayout handlePanel = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (handlePanel == null) {
        break missingId;
      }

      id = R.id.ll_handle_test;
      LinearLayout handleTestLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (handleTestLayout == null) {
        break missingId;
      }

      id = R.id.ll_key_setting;
      LinearLayout keySettingLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (keySettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_lamp;
      LinearLayout lampLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lampLayout == null) {
        break missingId;
      }

      id = R.id.ll_ota;
      LinearLayout otaLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (otaLayout == null) {
        break missingId;
      }

      id = R.id.ll_ota_new;
      LinearLayout llOtaNew = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llOtaNew == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout versionLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.rv_my_game;
      RecyclerView myGameList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (myGameList == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView deviceName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.tv_ota_version;
      MarqueeTextView otaVersion = (MarqueeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (otaVersion == null) {
        break missingId;
      }

      id = R.id.version_tip_main;
      ImageView versionTipImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionTipImage == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      // There is no explicit cast here, so the generic return type of findChildViewById is
      // inferred from the LinearLayout variable. A view of the wrong class still fails with
      // ClassCastException at this assignment.
      LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout is the last step, so a root of another type fails here
      // only after all of the child lookups have passed.
      return new ActivityPa3142handleBinding((LinearLayout) rootView, actionBar, connectButton,
          btnDisconnect, image3d, cardPanel, connectLayout, gameLayout, handlePanel,
          handleTestLayout, keySettingLayout, lampLayout, otaLayout, llOtaNew, versionLayout,
          myGameList, deviceName, otaVersion, versionTipImage, llConnect);
    }
    // getResourceName turns the numeric ID left in id into its full resource name for the message.
    // The exception is a NullPointerException even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
