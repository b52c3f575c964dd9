/*
 * Holds typed references to the views of one inflated layout. inflate loads the layout detached,
 * optionally adds it to the parent and passes it to bind. bind looks up each child by id and wraps
 * the nested mode3d include in its own binding. It calls the private constructor only after every
 * required view is found. Two guidelines and one LinearLayout are optional and left null when
 * absent; any other missing view ends in a NullPointerException that names its resource.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.BatteryView4;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAutoBotsHeadsetV3Binding implements ViewBinding {

  @NonNull public final ActionBar4 actionBar;

  @NonNull public final TextView autoDialogHint;

  @NonNull public final LinearLayout autoLayout;

  @NonNull public final NubiaSwitch autoDialogSwitch;

  @NonNull public final LinearLayout batteryContainer;

  @NonNull public final ConstraintLayout batteryBoxLayout;

  @NonNull public final LinearLayout batteryLayout;

  @NonNull public final BatteryView4 boxBattery;

  @NonNull public final ImageView boxImage;

  @NonNull public final TextView btnConnect;

  @NonNull public final TextView btnDisconnect;

  /**
   * Optional: bind stores null when the layout has no view with this id, so callers must check
   * this field before use.
   */
  @Nullable public final Guideline guidelineEnd;

  @Nullable public final Guideline guidelineStart;

  @NonNull public final BatteryView4 leftBattery;

  @NonNull public final ImageView leftImage;

  /**
   * A nested binding built from the included view with id mode3d, not a single view.
   */
  @NonNull public final Layout3dModeHeadsetBinding layoutMode3d;

  @NonNull public final BatteryView4 rightBattery;

  @NonNull public final ImageView rightImage;

  /**
   * Optional like the guidelines, so it may be null.
   */
  @Nullable public final LinearLayout rootsLayout;

  @NonNull public final ScrollView scrollView;

  @NonNull public final SubscribeView subscribeView;

  /**
   * Kept as a plain View because bind does not cast the root, so any root view type is accepted.
   */
  @NonNull private final View root;

  /**
   * Called only from bind, after all required lookups have succeeded; it stores the references
   * without further checks.
   */
  private FragmentAutoBotsHeadsetV3Binding(
      @NonNull View root,
      @NonNull ActionBar4 actionBar,
      @NonNull TextView btnConnect,
      @NonNull TextView btnDisconnect,
      @NonNull BatteryView4 boxBattery,
      @NonNull BatteryView4 leftBattery,
      @NonNull BatteryView4 rightBattery,
      @NonNull LinearLayout batteryLayout,
      @NonNull ConstraintLayout batteryBoxLayout,
      @Nullable Guideline guidelineEnd,
      @Nullable Guideline guidelineStart,
      @NonNull ImageView boxImage,
      @NonNull ImageView leftImage,
      @NonNull ImageView rightImage,
      @NonNull LinearLayout autoLayout,
      @NonNull LinearLayout batteryContainer,
      @Nullable LinearLayout rootsLayout,
      @NonNull Layout3dModeHeadsetBinding layoutMode3d,
      @NonNull NubiaSwitch autoDialogSwitch,
      @NonNull SubscribeView subscribeView,
      @NonNull ScrollView scrollView,
      @NonNull TextView autoDialogHint) {
    this.root = root;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.boxBattery = boxBattery;
    this.leftBattery = leftBattery;
    this.rightBattery = rightBattery;
    this.batteryLayout = batteryLayout;
    this.batteryBoxLayout = batteryBoxLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.boxImage = boxImage;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.autoLayout = autoLayout;
    this.batteryContainer = batteryContainer;
    this.rootsLayout = rootsLayout;
    this.layoutMode3d = layoutMode3d;
    this.autoDialogSwitch = autoDialogSwitch;
    this.subscribeView = subscribeView;
    this.scrollView = scrollView;
    this.autoDialogHint = autoDialogHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAutoBotsHeadsetV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means no layout params are generated for the root from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoBotsHeadsetV3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while this method
    // controls attachment itself. When attachToParent is true, parent must be non-null, because
    // the root is added to it with addView.
    View root = inflater.inflate(R.layout.fragment_auto_bots_headset_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as a view inflated elsewhere.
    return bind(root);
  }

  @NonNull
  public static FragmentAutoBotsHeadsetV3Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the exception
    // below. At that point id still holds the id that failed, so reaching the return means every
    // required view exists.
    missingId:
    {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      TextView btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      TextView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.bv_box;
      BatteryView4 boxBattery = ViewBindings.findChildViewById(rootView, id);
      if (boxBattery == null) {
        break missingId;
      }

      id = R.id.bv_left;
      BatteryView4 leftBattery = ViewBindings.findChildViewById(rootView, id);
      if (leftBattery == null) {
        break missingId;
      }

      id = R.id.bv_right;
      BatteryView4 rightBattery = ViewBindings.findChildViewById(rootView, id);
      if (rightBattery == null) {
        break missingId;
      }

      id = R.id.cl_battery;
      LinearLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.cl_battery_box;
      ConstraintLayout batteryBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryBoxLayout == null) {
        break missingId;
      }

      // The two guideline lookups skip the null check and leave id unchanged, so a later failure
      // still reports the right view.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.gl_end);

      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.gl_start);

      id = R.id.iv_box;
      ImageView boxImage = ViewBindings.findChildViewById(rootView, id);
      if (boxImage == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.ll_auto;
      LinearLayout autoLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoLayout == null) {
        break missingId;
      }

      id = R.id.ll_battery;
      LinearLayout batteryContainer = ViewBindings.findChildViewById(rootView, id);
      if (batteryContainer == null) {
        break missingId;
      }

      // A null result is passed straight to the constructor.
      LinearLayout rootsLayout = ViewBindings.findChildViewById(rootView, R.id.ll_roots);

      id = R.id.mode3d;
      // Fetched as a plain View because it is handed to the nested binding rather than stored.
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks and throws its own exception if the
      // included layout lacks one.
      Layout3dModeHeadsetBinding layoutMode3d = Layout3dModeHeadsetBinding.bind(mode3d);

      id = R.id.ns_auto_dialog;
      NubiaSwitch autoDialogSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoDialogSwitch == null) {
        break missingId;
      }

      id = R.id.subscribeView;
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_auto_show_dialog_hint;
      TextView autoDialogHint = ViewBindings.findChildViewById(rootView, id);
      if (autoDialogHint == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameter list, not the field order. A new view
      // must therefore be added at the same position in both.
      return new FragmentAutoBotsHeadsetV3Binding(
          rootView,
          actionBar,
          btnConnect,
          btnDisconnect,
          boxBattery,
          leftBattery,
          rightBattery,
          batteryLayout,
          batteryBoxLayout,
          guidelineEnd,
          guidelineStart,
          boxImage,
          leftImage,
          rightImage,
          autoLayout,
          batteryContainer,
          rootsLayout,
          layoutMode3d,
          autoDialogSwitch,
          subscribeView,
          scrollView,
          autoDialogHint);
    }
    // Converts the numeric id to its full resource name so the message shows which view is
    // missing. For example, if bv_left is absent, id holds R.id.bv_left, the later lookups never
    // run, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
