/*
 * Binds the views of the activity_bh4010 layout to typed, final fields, so callers reach each view
 * without a lookup of their own. An instance comes from inflate, which inflates the layout and
 * passes its root to bind, or from calling bind directly on a view that already holds the layout.
 * bind looks up every id in a fixed order and stops at the first required view it can't find,
 * throwing with that view's resource name. Three lookups are optional and may leave null fields.
 * The view with id mode3d is passed on to Layout3dModeBinding, and six ids are looked up twice, so
 * six pairs of fields refer to the same view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.BatteryView4;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

import com.hjq.shape.view.ShapeTextView;

/**
 * Instances can only be built by bind, because the constructor is private. Every field is final,
 * so a binding keeps the views it found at bind time even if the hierarchy changes later.
 */
public final class ActivityBh4010Binding implements ViewBinding {
  /**
   * This is the exact view passed to bind, which is the inflated layout root when the binding
   * comes from inflate. It is never the parent passed to inflate.
   */
  @NonNull
  private final View rootView;

  /**
   * Looked up by the id action_bar, which is also the id behind titleBar, so this field and
   * titleBar hold the same ActionBar4 instance.
   */
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ImageView bgModeLeft;

  @NonNull
  public final ImageView bgModeRight;

  @NonNull
  public final ShapeTextView btnConnect;

  @NonNull
  public final ShapeTextView btnDisconnect;

  /**
   * Uses the id bv_box, which is also the id behind batteryCase, so both fields refer to one
   * BatteryView4.
   */
  @NonNull
  public final BatteryView4 bvBox;

  /**
   * Found by the id battery_left as an ImageView. It is a different lookup from batteryLeft, which
   * uses bv_left and is typed BatteryView4.
   */
  @NonNull
  public final ImageView ivLeftBattery;

  @NonNull
  public final ImageView ivRightBattery;

  @NonNull
  public final LinearLayout clBattery;

  /**
   * glEnd, and glStart below, are looked up without a null check. Either stays null when the
   * layout has no view with that id, so callers must test them before use.
   */
  @Nullable
  public final Guideline glEnd;

  @Nullable
  public final Guideline glStart;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final View lineAnc;

  @NonNull
  public final LinearLayout llAnc;

  @NonNull
  public final LinearLayout llAncAuto;

  @NonNull
  public final LinearLayout llAncMode;

  @NonNull
  public final LinearLayout llAncModeSave;

  @NonNull
  public final LinearLayout llAuto;

  @NonNull
  public final LinearLayout llCustomEq;

  @NonNull
  public final LinearLayout llCustomMode;

  @NonNull
  public final LinearLayout llEq;

  @NonNull
  public final LinearLayout llEqMode;

  @NonNull
  public final LinearLayout llInEarDetection;

  @NonNull
  public final LinearLayout llLamp;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final LinearLayout llMinisdkSave;

  /**
   * Found under the id ll_minisdk_save_title but typed TextView, so the view with that id must be
   * a TextView or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView tvMinisdkSaveTitle;

  /**
   * Uses the id ll_music_mode, the same id behind tvMusicMode, so both fields refer to one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llMusicMode;

  @NonNull
  public final LinearLayout llOperationRoot;

  @NonNull
  public final LinearLayout llOta;

  @NonNull
  public final LinearLayout llOtaNew;

  /**
   * Like the guidelines, this is optional: bind stores null when ll_roots is absent instead of
   * failing.
   */
  @Nullable
  public final LinearLayout llRoots;

  @NonNull
  public final LinearLayout llTouchControlSetting;

  @NonNull
  public final LinearLayout llUserEqMode;

  @NonNull
  public final LinearLayout llVersion;

  /**
   * This is a nested binding object, not a view. It is produced by Layout3dModeBinding.bind on the
   * view with id mode3d, so the views inside that part of the layout are reached through it.
   */
  @NonNull
  public final Layout3dModeBinding mode3d;

  @NonNull
  public final Switch2 nsAutoDialog;

  @NonNull
  public final MarqueeRadioButton rdAncModeAuto;

  @NonNull
  public final MarqueeRadioButton rdAncModeDeep;

  @NonNull
  public final MarqueeRadioButton rdAncModeNormal;

  @NonNull
  public final MarqueeRadioButton rdAncModeOff;

  @NonNull
  public final MarqueeRadioButton rdAncModeOn;

  @NonNull
  public final MarqueeRadioButton rdAncModeThorough;

  @NonNull
  public final MarqueeRadioButton rdAncModeWeak;

  @NonNull
  public final MarqueeTextView rdEqMode;

  @NonNull
  public final MarqueeTextView rdLampMode;

  @NonNull
  public final MarqueeTextView rdLanguage;

  @NonNull
  public final MarqueeTextView rdUserEqMode;

  @NonNull
  public final LinearLayout rgAnc;

  @NonNull
  public final SubscribeView subscribeView;

  /**
   * Uses the id sv, which is shared with scrollView, so the two fields are the same ScrollView.
   */
  @NonNull
  public final ScrollView sv;

  @NonNull
  public final Switch2 switchAncModeSave;

  @NonNull
  public final Switch2 switchInEarDetection;

  @NonNull
  public final TextView tvAncModeOff;

  @NonNull
  public final TextView tvAncModeOn;

  @NonNull
  public final TextView tvAncModeThorough;

  @NonNull
  public final TextView tvAutoShowDialogHint;

  @NonNull
  public final TextView tvGameMode;

  @NonNull
  public final TextView tvMusic;

  /**
   * Uses the id tv_ota_version, also used for tvVersion, so the two fields are one
   * MarqueeTextView.
   */
  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final ImageView versionTipMain;

  @NonNull
  public final LinearLayout llPromptSound;

  @NonNull
  public final Switch2 swAncModeSave;

  @NonNull
  public final MarqueeTextView tvVersion;

  @NonNull
  public final ImageView ivHeadset;

  @NonNull
  public final Switch2 swAuto;

  @NonNull
  public final Switch2 swInEarDetection;

  @NonNull
  public final BatteryView4 batteryCase;

  @NonNull
  public final BatteryView4 batteryLeft;

  @NonNull
  public final BatteryView4 batteryRight;

  @NonNull
  public final TextView tvMinisdkTitle;

  @NonNull
  public final TextView tvPromptSound;

  @NonNull
  public final ImageView ivCaseBattery;

  @NonNull
  public final LinearLayout llLightMode;

  @NonNull
  public final TextView tvLightMode;

  /**
   * Despite its prefix, this is a LinearLayout found by ll_music_mode, and it is the same view as
   * llMusicMode.
   */
  @NonNull
  public final LinearLayout tvMusicMode;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ActionBar4 titleBar;

  @NonNull
  public final TextView tvEqMode;

  /**
   * A LinearLayout found by ll_auto, and therefore the same view as llAuto.
   */
  @NonNull
  public final LinearLayout tvAutoHint;

  /**
   * Stores each argument as given, without checks. The non-null guarantees of the fields rest
   * entirely on the lookups in bind, because the annotations are not enforced at run time.
   */
  private ActivityBh4010Binding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
      @NonNull ImageView bgModeLeft, @NonNull ImageView bgModeRight,
      @NonNull ShapeTextView btnConnect, @NonNull ShapeTextView btnDisconnect,
      @NonNull BatteryView4 bvBox, @NonNull ImageView ivLeftBattery, @NonNull ImageView ivRightBattery,
      @NonNull LinearLayout clBattery, @Nullable Guideline glEnd, @Nullable Guideline glStart,
      @NonNull ImageView ivBox, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull View lineAnc, @NonNull LinearLayout llAnc, @NonNull LinearLayout llAncAuto,
      @NonNull LinearLayout llAncMode, @NonNull LinearLayout llAncModeSave,
      @NonNull LinearLayout llAuto, @NonNull LinearLayout llCustomEq,
      @NonNull LinearLayout llCustomMode, @NonNull LinearLayout llEq,
      @NonNull LinearLayout llEqMode, @NonNull LinearLayout llInEarDetection,
      @NonNull LinearLayout llLamp, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llLight, @NonNull LinearLayout llMinisdkSave,
      @NonNull TextView tvMinisdkSaveTitle, @NonNull LinearLayout llMusicMode,
      @NonNull LinearLayout llOperationRoot, @NonNull LinearLayout llOta,
      @NonNull LinearLayout llOtaNew, @Nullable LinearLayout llRoots,
      @NonNull LinearLayout llTouchControlSetting, @NonNull LinearLayout llUserEqMode,
      @NonNull LinearLayout llVersion, @NonNull Layout3dModeBinding mode3d,
      @NonNull Switch2 nsAutoDialog, @NonNull MarqueeRadioButton rdAncModeAuto,
      @NonNull MarqueeRadioButton rdAncModeDeep, @NonNull MarqueeRadioButton rdAncModeNormal,
      @NonNull MarqueeRadioButton rdAncModeOff, @NonNull MarqueeRadioButton rdAncModeOn,
      @NonNull MarqueeRadioButton rdAncModeThorough, @NonNull MarqueeRadioButton rdAncModeWeak,
      @NonNull MarqueeTextView rdEqMode, @NonNull MarqueeTextView rdLampMode,
      @NonNull MarqueeTextView rdLanguage, @NonNull MarqueeTextView rdUserEqMode,
      @NonNull LinearLayout rgAnc, @NonNull SubscribeView subscribeView, @NonNull ScrollView sv,
      @NonNull Switch2 switchAncModeSave, @NonNull Switch2 switchInEarDetection,
      @NonNull TextView tvAncModeOff, @NonNull TextView tvAncModeOn,
      @NonNull TextView tvAncModeThorough, @NonNull TextView tvAutoShowDialogHint,
      @NonNull TextView tvGameMode, @NonNull TextView tvMusic,
      @NonNull MarqueeTextView tvOtaVersion, @NonNull ImageView versionTipMain, @NonNull LinearLayout llPromptSound, @NonNull Switch2 swAncModeSave, @NonNull MarqueeTextView tvVersion, @NonNull ImageView ivHeadset, @NonNull Switch2 swAuto, @NonNull Switch2 swInEarDetection, @NonNull BatteryView4 batteryCase, @NonNull BatteryView4 batteryLeft, @NonNull BatteryView4 batteryRight, @NonNull TextView tvMinisdkTitle, @NonNull TextView tvPromptSound, @NonNull ImageView ivCaseBattery, @NonNull LinearLayout llLightMode, @NonNull TextView tvLightMode, @NonNull LinearLayout tvMusicMode, @NonNull ScrollView scrollView, @NonNull ActionBar4 titleBar, @NonNull TextView tvEqMode, @NonNull LinearLayout tvAutoHint) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bgModeLeft = bgModeLeft;
    this.bgModeRight = bgModeRight;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.bvBox = bvBox;
    this.ivLeftBattery = ivLeftBattery;
    this.ivRightBattery = ivRightBattery;
    this.clBattery = clBattery;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivBox = ivBox;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.lineAnc = lineAnc;
    this.llAnc = llAnc;
    this.llAncAuto = llAncAuto;
    this.llAncMode = llAncMode;
    this.llAncModeSave = llAncModeSave;
    this.llAuto = llAuto;
    this.llCustomEq = llCustomEq;
    this.llCustomMode = llCustomMode;
    this.llEq = llEq;
    this.llEqMode = llEqMode;
    this.llInEarDetection = llInEarDetection;
    this.llLamp = llLamp;
    this.llLanguage = llLanguage;
    this.llLight = llLight;
    this.llMinisdkSave = llMinisdkSave;
    this.tvMinisdkSaveTitle = tvMinisdkSaveTitle;
    this.llMusicMode = llMusicMode;
    this.llOperationRoot = llOperationRoot;
    this.llOta = llOta;
    this.llOtaNew = llOtaNew;
    // May store null here, since bind passes the unchecked ll_roots lookup straight through.
    this.llRoots = llRoots;
    this.llTouchControlSetting = llTouchControlSetting;
    this.llUserEqMode = llUserEqMode;
    this.llVersion = llVersion;
    this.mode3d = mode3d;
    this.nsAutoDialog = nsAutoDialog;
    this.rdAncModeAuto = rdAncModeAuto;
    this.rdAncModeDeep = rdAncModeDeep;
    this.rdAncModeNormal = rdAncModeNormal;
    this.rdAncModeOff = rdAncModeOff;
    this.rdAncModeOn = rdAncModeOn;
    this.rdAncModeThorough = rdAncModeThorough;
    this.rdAncModeWeak = rdAncModeWeak;
    this.rdEqMode = rdEqMode;
    this.rdLampMode = rdLampMode;
    this.rdLanguage = rdLanguage;
    this.rdUserEqMode = rdUserEqMode;
    this.rgAnc = rgAnc;
    this.subscribeView = subscribeView;
    this.sv = sv;
    this.switchAncModeSave = switchAncModeSave;
    this.switchInEarDetection = switchInEarDetection;
    this.tvAncModeOff = tvAncModeOff;
    this.tvAncModeOn = tvAncModeOn;
    this.tvAncModeThorough = tvAncModeThorough;
    this.tvAutoShowDialogHint = tvAutoShowDialogHint;
    this.tvGameMode = tvGameMode;
    this.tvMusic = tvMusic;
    this.tvOtaVersion = tvOtaVersion;
    this.versionTipMain = versionTipMain;
    this.llPromptSound = llPromptSound;
    this.swAncModeSave = swAncModeSave;
    this.tvVersion = tvVersion;
    this.ivHeadset = ivHeadset;
    this.swAuto = swAuto;
    this.swInEarDetection = swInEarDetection;
    this.batteryCase = batteryCase;
    this.batteryLeft = batteryLeft;
    this.batteryRight = batteryRight;
    this.tvMinisdkTitle = tvMinisdkTitle;
    this.tvPromptSound = tvPromptSound;
    this.ivCaseBattery = ivCaseBattery;
    this.llLightMode = llLightMode;
    this.tvLightMode = tvLightMode;
    this.tvMusicMode = tvMusicMode;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvEqMode = tvEqMode;
    this.tvAutoHint = tvAutoHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the layout root even when inflate attached it to a parent, so getRoot().getParent()
    // is that parent in that case.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes produce no LayoutParams until the
   * root is added to a container.
   */
  @NonNull
  public static ActivityBh4010Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, is used to generate LayoutParams for the root. attachToParent only
   * decides whether the root is also added to it.
   */
  @NonNull
  public static ActivityBh4010Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here because an attaching inflate returns the parent instead
    // of the inflated root, and bind must receive the layout root.
    View root = inflater.inflate(R.layout.activity_bh4010, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so they share bind's lookup order and failure behaviour.
    return bind(root);
  }

  /**
   * Looks up each id in a fixed sequence and returns a full binding only if every required view is
   * present. Because checks run in order, the first absent id wins: with both ll_eq and
   * rd_language absent, the error names ll_eq, since it is checked earlier.
   */
  @NonNull
  public static ActivityBh4010Binding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    // The block's only normal exit is the return at its end. Every break jumps past that return to
    // the error code after the block, carrying whatever id was last assigned.
    missingId: {
      // The id is set before each lookup so that a following break leaves exactly the missing
      // view's id behind for the error message.
      id = R.id.action_bar;
      // The lookup is generic, so the type comes from the assignment target. A view of a different
      // class under this id throws ClassCastException here rather than reaching the missing-id
      // path.
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.bg_mode_left;
      ImageView bgModeLeft = ViewBindings.findChildViewById(rootView, id);
      if (bgModeLeft == null) {
        break missingId;
      }

      id = R.id.bg_mode_right;
      ImageView bgModeRight = ViewBindings.findChildViewById(rootView, id);
      if (bgModeRight == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      ShapeTextView btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      ShapeTextView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.bv_box;
      BatteryView4 bvBox = ViewBindings.findChildViewById(rootView, id);
      if (bvBox == null) {
        break missingId;
      }

      // battery_left and the bv_left id used further down are separate ids, so ivLeftBattery and
      // batteryLeft are separate views.
      id = R.id.battery_left;
      ImageView ivLeftBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBattery == null) {
        break missingId;
      }

      id = R.id.battery_right;
      ImageView ivRightBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivRightBattery == null) {
        break missingId;
      }

      id = R.id.cl_battery;
      LinearLayout clBattery = ViewBindings.findChildViewById(rootView, id);
      if (clBattery == null) {
        break missingId;
      }

      // The optional lookups pass the id inline and leave id untouched, so a null here neither
      // triggers nor changes a missing-view error.
      Guideline glEnd = ViewBindings.findChildViewById(rootView, R.id.gl_end);

      Guideline glStart = ViewBindings.findChildViewById(rootView, R.id.gl_start);

      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.line_anc;
      View lineAnc = ViewBindings.findChildViewById(rootView, id);
      if (lineAnc == null) {
        break missingId;
      }

      id = R.id.ll_anc;
      LinearLayout llAnc = ViewBindings.findChildViewById(rootView, id);
      if (llAnc == null) {
        break missingId;
      }

      id = R.id.ll_anc_auto;
      LinearLayout llAncAuto = ViewBindings.findChildViewById(rootView, id);
      if (llAncAuto == null) {
        break missingId;
      }

      id = R.id.ll_anc_mode;
      LinearLayout llAncMode = ViewBindings.findChildViewById(rootView, id);
      if (llAncMode == null) {
        break missingId;
      }

      id = R.id.ll_anc_mode_save;
      LinearLayout llAncModeSave = ViewBindings.findChildViewById(rootView, id);
      if (llAncModeSave == null) {
        break missingId;
      }

      id = R.id.ll_auto;
      LinearLayout llAuto = ViewBindings.findChildViewById(rootView, id);
      if (llAuto == null) {
        break missingId;
      }

      id = R.id.ll_custom_eq;
      LinearLayout llCustomEq = ViewBindings.findChildViewById(rootView, id);
      if (llCustomEq == null) {
        break missingId;
      }

      id = R.id.ll_custom_mode;
      LinearLayout llCustomMode = ViewBindings.findChildViewById(rootView, id);
      if (llCustomMode == null) {
        break missingId;
      }

      id = R.id.ll_eq;
      LinearLayout llEq = ViewBindings.findChildViewById(rootView, id);
      if (llEq == null) {
        break missingId;
      }

      id = R.id.ll_eq_mode;
      LinearLayout llEqMode = ViewBindings.findChildViewById(rootView, id);
      if (llEqMode == null) {
        break missingId;
      }

      id = R.id.ll_in_ear_detection;
      LinearLayout llInEarDetection = ViewBindings.findChildViewById(rootView, id);
      if (llInEarDetection == null) {
        break missingId;
      }

      id = R.id.ll_lamp;
      LinearLayout llLamp = ViewBindings.findChildViewById(rootView, id);
      if (llLamp == null) {
        break missingId;
      }

      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_light;
      LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.ll_minisdk_save;
      LinearLayout llMinisdkSave = ViewBindings.findChildViewById(rootView, id);
      if (llMinisdkSave == null) {
        break missingId;
      }

      // The id name here starts with ll_ while the target type is TextView, so the type check is
      // the only thing tying this field to the right kind of view.
      id = R.id.ll_minisdk_save_title;
      TextView tvMinisdkSaveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinisdkSaveTitle == null) {
        break missingId;
      }

      id = R.id.ll_music_mode;
      LinearLayout llMusicMode = ViewBindings.findChildViewById(rootView, id);
      if (llMusicMode == null) {
        break missingId;
      }

      id = R.id.llOperationRoot;
      LinearLayout llOperationRoot = ViewBindings.findChildViewById(rootView, id);
      if (llOperationRoot == null) {
        break missingId;
      }

      id = R.id.ll_ota;
      LinearLayout llOta = ViewBindings.findChildViewById(rootView, id);
      if (llOta == null) {
        break missingId;
      }

      id = R.id.ll_ota_new;
      LinearLayout llOtaNew = ViewBindings.findChildViewById(rootView, id);
      if (llOtaNew == null) {
        break missingId;
      }

      // No null check, matching the @Nullable field it fills.
      LinearLayout llRoots = ViewBindings.findChildViewById(rootView, R.id.ll_roots);

      id = R.id.ll_touch_control_setting;
      LinearLayout llTouchControlSetting = ViewBindings.findChildViewById(rootView, id);
      if (llTouchControlSetting == null) {
        break missingId;
      }

      id = R.id.ll_user_eq_mode;
      LinearLayout llUserEqMode = ViewBindings.findChildViewById(rootView, id);
      if (llUserEqMode == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.mode3d;
      // Found as a plain View because only its presence is checked here. Its children are read by
      // Layout3dModeBinding, not by this class.
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      // This runs only after mode3d passed its null check. Anything Layout3dModeBinding.bind
      // throws is not caught, so it leaves this method directly instead of through the missing-id
      // path.
      Layout3dModeBinding bindingMode3d = Layout3dModeBinding.bind(mode3d);

      id = R.id.ns_auto_dialog;
      Switch2 nsAutoDialog = ViewBindings.findChildViewById(rootView, id);
      if (nsAutoDialog == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_auto;
      MarqueeRadioButton rdAncModeAuto = ViewBindings.findChildViewById(rootView, id);
      if (rdAncModeAuto == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_deep;
      MarqueeRadioButton rdAncModeDeep = ViewBindings.findChildViewById(rootView, id);
      if (rdAncModeDeep == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_normal;
      MarqueeRadioButton rdAncModeNormal = ViewBindings.findChildViewById(rootView, id);
      if (rdAncModeNormal == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_off;
      MarqueeRadioButton rdAncModeOff = ViewBindings.findChildViewById(rootView, id);
      if (rdAncModeOff == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_on;
      MarqueeRadioButton rdAncModeOn = ViewBindings.findChildViewById(rootView, id);
      if (rdAncModeOn == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_thorough;
      MarqueeRadioButton rdAncModeThorough = ViewBindings.findChildViewById(rootView, id);
      if (rdAncModeThorough == null) {
        break missingId;
      }

      id = R.id.rd_anc_mode_weak;
      MarqueeRadioButton rdAncModeWeak = ViewBindings.findChildViewById(rootView, id);
      if (rdAncModeWeak == null) {
        break missingId;
      }

      id = R.id.rd_eq_mode;
      MarqueeTextView rdEqMode = ViewBindings.findChildViewById(rootView, id);
      if (rdEqMode == null) {
        break missingId;
      }

      id = R.id.rd_lamp_mode;
      MarqueeTextView rdLampMode = ViewBindings.findChildViewById(rootView, id);
      if (rdLampMode == null) {
        break missingId;
      }

      id = R.id.rd_language;
      MarqueeTextView rdLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rdLanguage == null) {
        break missingId;
      }

      id = R.id.rd_user_eq_mode;
      MarqueeTextView rdUserEqMode = ViewBindings.findChildViewById(rootView, id);
      if (rdUserEqMode == null) {
        break missingId;
      }

      id = R.id.rg_anc;
      LinearLayout rgAnc = ViewBindings.findChildViewById(rootView, id);
      if (rgAnc == null) {
        break missingId;
      }

      id = R.id.subscribeView;
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.switch_anc_mode_save;
      Switch2 switchAncModeSave = ViewBindings.findChildViewById(rootView, id);
      if (switchAncModeSave == null) {
        break missingId;
      }

      id = R.id.switch_in_ear_detection;
      Switch2 switchInEarDetection = ViewBindings.findChildViewById(rootView, id);
      if (switchInEarDetection == null) {
        break missingId;
      }

      id = R.id.tv_anc_mode_off;
      TextView tvAncModeOff = ViewBindings.findChildViewById(rootView, id);
      if (tvAncModeOff == null) {
        break missingId;
      }

      id = R.id.tv_anc_mode_on;
      TextView tvAncModeOn = ViewBindings.findChildViewById(rootView, id);
      if (tvAncModeOn == null) {
        break missingId;
      }

      id = R.id.tv_anc_mode_thorough;
      TextView tvAncModeThorough = ViewBindings.findChildViewById(rootView, id);
      if (tvAncModeThorough == null) {
        break missingId;
      }

      id = R.id.tv_auto_show_dialog_hint;
      TextView tvAutoShowDialogHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoShowDialogHint == null) {
        break missingId;
      }

      id = R.id.tv_game_mode;
      TextView tvGameMode = ViewBindings.findChildViewById(rootView, id);
      if (tvGameMode == null) {
        break missingId;
      }

      id = R.id.tv_music;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tv_ota_version;
      MarqueeTextView tvOtaVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOtaVersion == null) {
        break missingId;
      }

      id = R.id.version_tip_main;
      ImageView versionTipMain = ViewBindings.findChildViewById(rootView, id);
      if (versionTipMain == null) {
        break missingId;
      }

      id = R.id.ll_prompt_sound;
      LinearLayout llPromptSound = ViewBindings.findChildViewById(rootView, id);
      if (llPromptSound == null) {
        break missingId;
      }

      id = R.id.sw_anc_mode_save;
      Switch2 swAncModeSave = ViewBindings.findChildViewById(rootView, id);
      if (swAncModeSave == null) {
        break missingId;
      }

      // Repeats the tv_ota_version lookup on the same root. Once the earlier lookup succeeded,
      // this one returns the same view and its check cannot fail.
      id = R.id.tv_ota_version;
      MarqueeTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.iv_headset;
      ImageView ivHeadset = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadset == null) {
        break missingId;
      }

      id = R.id.sw_auto;
      Switch2 swAuto = ViewBindings.findChildViewById(rootView, id);
      if (swAuto == null) {
        break missingId;
      }

      id = R.id.sw_in_ear_detection;
      Switch2 swInEarDetection = ViewBindings.findChildViewById(rootView, id);
      if (swInEarDetection == null) {
        break missingId;
      }

      // Second lookup of bv_box; batteryCase ends up holding the same view as bvBox.
      id = R.id.bv_box;
      BatteryView4 batteryCase = ViewBindings.findChildViewById(rootView, id);
      if (batteryCase == null) {
        break missingId;
      }

      // A different id from battery_left above, so this may be a different view, and it must be a
      // BatteryView4 rather than just an ImageView.
      id = R.id.bv_left;
      BatteryView4 batteryLeft = ViewBindings.findChildViewById(rootView, id);
      if (batteryLeft == null) {
        break missingId;
      }

      id = R.id.bv_right;
      BatteryView4 batteryRight = ViewBindings.findChildViewById(rootView, id);
      if (batteryRight == null) {
        break missingId;
      }

      id = R.id.tv_minisdk_title;
      TextView tvMinisdkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinisdkTitle == null) {
        break missingId;
      }

      id = R.id.tv_prompt_sound;
      TextView tvPromptSound = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptSound == null) {
        break missingId;
      }

      id = R.id.iv_case_battery;
      ImageView ivCaseBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivCaseBattery == null) {
        break missingId;
      }

      id = R.id.ll_light_mode;
      LinearLayout llLightMode = ViewBindings.findChildViewById(rootView, id);
      if (llLightMode == null) {
        break missingId;
      }

      id = R.id.tv_light_mode;
      TextView tvLightMode = ViewBindings.findChildViewById(rootView, id);
      if (tvLightMode == null) {
        break missingId;
      }

      // Second lookup of ll_music_mode; tvMusicMode and llMusicMode end up as the same
      // LinearLayout.
      id = R.id.ll_music_mode;
      LinearLayout tvMusicMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicMode == null) {
        break missingId;
      }

      // Second lookup of sv, giving scrollView the same ScrollView as sv.
      id = R.id.sv;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Second lookup of action_bar, giving titleBar the same ActionBar4 as actionBar.
      id = R.id.action_bar;
      ActionBar4 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_eq_mode;
      TextView tvEqMode = ViewBindings.findChildViewById(rootView, id);
      if (tvEqMode == null) {
        break missingId;
      }

      // Second lookup of ll_auto, giving tvAutoHint the same LinearLayout as llAuto.
      id = R.id.ll_auto;
      LinearLayout tvAutoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoHint == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, such as LinearLayout, TextView or Switch2, so swapping two of them still compiles
      // but silently puts views in the wrong fields.
      return new ActivityBh4010Binding(rootView, actionBar, bgModeLeft, bgModeRight, btnConnect,
          btnDisconnect, bvBox, ivLeftBattery, ivRightBattery, clBattery, glEnd, glStart, ivBox, ivLeft, ivRight,
          lineAnc, llAnc, llAncAuto, llAncMode, llAncModeSave, llAuto, llCustomEq, llCustomMode,
          llEq, llEqMode, llInEarDetection, llLamp, llLanguage, llLight, llMinisdkSave,
          tvMinisdkSaveTitle, llMusicMode, llOperationRoot, llOta, llOtaNew, llRoots,
          llTouchControlSetting, llUserEqMode, llVersion, bindingMode3d, nsAutoDialog,
          rdAncModeAuto, rdAncModeDeep, rdAncModeNormal, rdAncModeOff, rdAncModeOn,
          rdAncModeThorough, rdAncModeWeak, rdEqMode, rdLampMode, rdLanguage, rdUserEqMode, rgAnc,
          subscribeView, sv, switchAncModeSave, switchInEarDetection, tvAncModeOff, tvAncModeOn,
          tvAncModeThorough, tvAutoShowDialogHint, tvGameMode, tvMusic, tvOtaVersion,
          versionTipMain, llPromptSound, swAncModeSave, tvVersion, ivHeadset, swAuto, swInEarDetection, batteryCase, batteryLeft, batteryRight, tvMinisdkTitle, tvPromptSound, ivCaseBattery, llLightMode, tvLightMode, tvMusicMode, scrollView, titleBar, tvEqMode, tvAutoHint);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // form, so a missing ll_eq is reported with a name ending in id/ll_eq.
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore never returns null. A layout lacking any required id always surfaces as this
    // exception, with the resource name appended to the fixed message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
