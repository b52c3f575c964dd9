/*
 * Turns the activity_bh4010_v2 layout into typed final fields, so callers reach its views without
 * repeated lookups. inflate builds the view tree from the layout resource, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each id under that root and stops at the first
 * required view that is missing, throwing with that view's resource name. Otherwise it passes
 * every view it found to the private constructor in one fixed argument order. Fields marked
 * @Nullable are looked up without a check and stay null when the inflated tree has no view with
 * that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.baseres.view.NoScrollHScrollView;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;
import android.widget.HorizontalScrollView;

/**
 * Instances come only from bind or inflate because the constructor is private. Every field is
 * final and set once, so a binding keeps pointing at the same view objects for its whole life.
 */
public final class ActivityBh4010V2Binding implements ViewBinding {
  /**
   * Top-level LinearLayout of the layout, handed out by getRoot; bind casts the view it is given
   * to this type.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final ImageView bgModeLeft;

  @NonNull
  public final ImageView bgModeRight;

  @NonNull
  public final MarqueeRadioButton btnConnect;

  @NonNull
  public final TextView btnDisconnect;

  @Nullable
  public final ImageView btnNext;

  @Nullable
  public final ImageView btnPrev;

  @Nullable
  public final View dvInEarDetection;

  @Nullable
  public final View dvTouchControlSetting;

  @Nullable
  public final NoScrollHScrollView hsv;

  @NonNull
  public final ImageView iv3d;

  @Nullable
  public final View lineAnc;

  @NonNull
  public final LinearLayout llAnc;

  @Nullable
  public final LinearLayout llAncAuto;

  @NonNull
  public final LinearLayout llAncMode;

  @NonNull
  public final LinearLayout llAncModeSave;

  @NonNull
  public final LinearLayout llConnect;

  @Nullable
  public final LinearLayout llCustomEq;

  @Nullable
  public final LinearLayout llCustomEqMode;

  @NonNull
  public final LinearLayout llCustomMode;

  @NonNull
  public final LinearLayout llEq;

  @NonNull
  public final LinearLayout llEqMode;

  @Nullable
  public final LinearLayout llInEarDetection;

  @NonNull
  public final LinearLayout llLamp;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final LinearLayout llMinisdkSave;

  /**
   * Holds the TextView found under id ll_minisdk_save_title, not a LinearLayout, despite the ll
   * prefix on the id.
   */
  @NonNull
  public final TextView tvMinisdkSaveTitle;

  @NonNull
  public final LinearLayout llMusicMode;

  @NonNull
  public final LinearLayout llOta;

  @NonNull
  public final LinearLayout llOtaNew;

  @Nullable
  public final LinearLayout llProductInfo;

  @Nullable
  public final LinearLayout llTouchControlSetting;

  @NonNull
  public final LinearLayout llVersion;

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
  public final MarqueeRadioButton rdLanguageEn;

  @NonNull
  public final MarqueeRadioButton rdLanguageZh;

  @Nullable
  public final MarqueeTextView rdUserEqMode;

  /**
   * A LinearLayout although its id is rg_anc, so RadioGroup methods are not available on it.
   */
  @NonNull
  public final LinearLayout rgAnc;

  /**
   * Holds the view found under id rg_language, typed as a LinearLayout.
   */
  @NonNull
  public final LinearLayout llLanguage;

  @Nullable
  public final ScrollView sv;

  @NonNull
  public final NubiaSwitch switchAncModeSave;

  @Nullable
  public final NubiaSwitch switchInEarDetection;

  @Nullable
  public final TextView tvAncModeOff;

  @Nullable
  public final TextView tvAncModeOn;

  @Nullable
  public final TextView tvAncModeThorough;

  @Nullable
  public final TextView tvDeviceName;

  /**
   * A TextView found under id tv_game_mode, despite the ll prefix on the field name.
   */
  @NonNull
  public final TextView llGameMode;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @Nullable
  public final View vDot1;

  @Nullable
  public final View vDot2;

  @NonNull
  public final ImageView versionTipMain;

  @NonNull
  public final TextView tvVersion;

  /**
   * Required and typed as a plain HorizontalScrollView, unlike the optional hsv field, which is
   * the NoScrollHScrollView type.
   */
  @NonNull
  public final HorizontalScrollView hsvPage;

  @NonNull
  public final ImageView dotLeft;

  /**
   * Required and typed only as View, so only View methods such as visibility changes are available
   * without a cast.
   */
  @NonNull
  public final View viewDisconnectMask;

  @NonNull
  public final ImageView dotRight;

  @NonNull
  public final LinearLayout llAncSetting;

  /**
   * Parameter order must match the argument list in bind exactly. Adding a view means changing
   * this signature, the assignments and that call together, or views land in the wrong fields, or
   * the code stops compiling when the types differ.
   */
  private ActivityBh4010V2Binding(@NonNull LinearLayout root, @NonNull ActionBar2 actionBar,
      @NonNull ImageView bgModeLeft, @NonNull ImageView bgModeRight,
      @NonNull MarqueeRadioButton btnConnect, @NonNull TextView btnDisconnect,
      @Nullable ImageView btnNext, @Nullable ImageView btnPrev,
      @Nullable View dvInEarDetection, @Nullable View dvTouchControlSetting,
      @Nullable NoScrollHScrollView hsv, @NonNull ImageView iv3d, @Nullable View lineAnc,
      @NonNull LinearLayout llAnc, @Nullable LinearLayout llAncAuto,
      @NonNull LinearLayout llAncMode, @NonNull LinearLayout llAncModeSave,
      @NonNull LinearLayout llConnect, @Nullable LinearLayout llCustomEq,
      @Nullable LinearLayout llCustomEqMode, @NonNull LinearLayout llCustomMode,
      @NonNull LinearLayout llEq, @NonNull LinearLayout llEqMode,
      @Nullable LinearLayout llInEarDetection, @NonNull LinearLayout llLamp,
      @NonNull LinearLayout llLight, @NonNull LinearLayout llMinisdkSave,
      @NonNull TextView tvMinisdkSaveTitle, @NonNull LinearLayout llMusicMode,
      @NonNull LinearLayout llOta, @NonNull LinearLayout llOtaNew,
      @Nullable LinearLayout llProductInfo, @Nullable LinearLayout llTouchControlSetting,
      @NonNull LinearLayout llVersion, @NonNull MarqueeRadioButton rdAncModeAuto,
      @NonNull MarqueeRadioButton rdAncModeDeep, @NonNull MarqueeRadioButton rdAncModeNormal,
      @NonNull MarqueeRadioButton rdAncModeOff, @NonNull MarqueeRadioButton rdAncModeOn,
      @NonNull MarqueeRadioButton rdAncModeThorough, @NonNull MarqueeRadioButton rdAncModeWeak,
      @NonNull MarqueeTextView rdEqMode, @NonNull MarqueeTextView rdLampMode,
      @NonNull MarqueeRadioButton rdLanguageEn, @NonNull MarqueeRadioButton rdLanguageZh,
      @Nullable MarqueeTextView rdUserEqMode, @NonNull LinearLayout rgAnc,
      @NonNull LinearLayout llLanguage, @Nullable ScrollView sv,
      @NonNull NubiaSwitch switchAncModeSave, @Nullable NubiaSwitch switchInEarDetection,
      @Nullable TextView tvAncModeOff, @Nullable TextView tvAncModeOn,
      @Nullable TextView tvAncModeThorough, @Nullable TextView tvDeviceName,
      @NonNull TextView llGameMode, @NonNull TextView tvMusic,
      @NonNull MarqueeTextView tvOtaVersion, @Nullable View vDot1, @Nullable View vDot2,
      @NonNull ImageView versionTipMain, @NonNull TextView tvVersion, @NonNull HorizontalScrollView hsvPage, @NonNull ImageView dotLeft, @NonNull View viewDisconnectMask, @NonNull ImageView dotRight, @NonNull LinearLayout llAncSetting) {
    this.root = root;
    this.actionBar = actionBar;
    this.bgModeLeft = bgModeLeft;
    this.bgModeRight = bgModeRight;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.dvInEarDetection = dvInEarDetection;
    this.dvTouchControlSetting = dvTouchControlSetting;
    this.hsv = hsv;
    this.iv3d = iv3d;
    this.lineAnc = lineAnc;
    this.llAnc = llAnc;
    this.llAncAuto = llAncAuto;
    this.llAncMode = llAncMode;
    this.llAncModeSave = llAncModeSave;
    this.llConnect = llConnect;
    this.llCustomEq = llCustomEq;
    this.llCustomEqMode = llCustomEqMode;
    this.llCustomMode = llCustomMode;
    this.llEq = llEq;
    this.llEqMode = llEqMode;
    this.llInEarDetection = llInEarDetection;
    this.llLamp = llLamp;
    this.llLight = llLight;
    this.llMinisdkSave = llMinisdkSave;
    this.tvMinisdkSaveTitle = tvMinisdkSaveTitle;
    this.llMusicMode = llMusicMode;
    this.llOta = llOta;
    this.llOtaNew = llOtaNew;
    this.llProductInfo = llProductInfo;
    this.llTouchControlSetting = llTouchControlSetting;
    this.llVersion = llVersion;
    this.rdAncModeAuto = rdAncModeAuto;
    this.rdAncModeDeep = rdAncModeDeep;
    this.rdAncModeNormal = rdAncModeNormal;
    this.rdAncModeOff = rdAncModeOff;
    this.rdAncModeOn = rdAncModeOn;
    this.rdAncModeThorough = rdAncModeThorough;
    this.rdAncModeWeak = rdAncModeWeak;
    this.rdEqMode = rdEqMode;
    this.rdLampMode = rdLampMode;
    this.rdLanguageEn = rdLanguageEn;
    this.rdLanguageZh = rdLanguageZh;
    this.rdUserEqMode = rdUserEqMode;
    this.rgAnc = rgAnc;
    this.llLanguage = llLanguage;
    this.sv = sv;
    this.switchAncModeSave = switchAncModeSave;
    this.switchInEarDetection = switchInEarDetection;
    this.tvAncModeOff = tvAncModeOff;
    this.tvAncModeOn = tvAncModeOn;
    this.tvAncModeThorough = tvAncModeThorough;
    this.tvDeviceName = tvDeviceName;
    this.llGameMode = llGameMode;
    this.tvMusic = tvMusic;
    this.tvOtaVersion = tvOtaVersion;
    this.vDot1 = vDot1;
    this.vDot2 = vDot2;
    this.versionTipMain = versionTipMain;
    this.tvVersion = tvVersion;
    this.hsvPage = hsvPage;
    this.dotLeft = dotLeft;
    this.viewDisconnectMask = viewDisconnectMask;
    this.dotRight = dotRight;
    this.llAncSetting = llAncSetting;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers get layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes cannot become LayoutParams until the
   * caller adds it to a container.
   */
  @NonNull
  public static ActivityBh4010V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityBh4010V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams from parent's type without
    // attaching. Attaching here would make inflate return parent instead of the layout root, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_bh4010_v2, parent, false);
    if (attachToParent) {
      // Attaches only after inflation, so the root arrives in parent already carrying the
      // LayoutParams built from parent's type.
      parent.addView(root);
    }
    // Every path ends in bind, so a tree missing a required view fails here with the same
    // exception as a direct bind call.
    return bind(root);
  }

  /**
   * Works on any view tree holding these ids, not only one from inflate. rootView must be a
   * LinearLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityBh4010V2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break jumps past the return to the error path below, so a missing view can never reach
    // the constructor.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches below rootView, so an id carried only by the root itself is not
      // found this way.
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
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
      MarqueeRadioButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      TextView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      // Optional lookups have no null check; a missing view simply stays null and bind carries on.
      ImageView btnNext = ViewBindings.findChildViewById(rootView, R.id.btn_next);

      ImageView btnPrev = ViewBindings.findChildViewById(rootView, R.id.btn_prev);

      View dvInEarDetection = ViewBindings.findChildViewById(rootView, R.id.dv_in_ear_detection);

      View dvTouchControlSetting = ViewBindings.findChildViewById(rootView,
          R.id.dv_touch_control_setting);

      NoScrollHScrollView hsv = ViewBindings.findChildViewById(rootView, R.id.hsv);

      // Required lookups resume after the optional ones, so the reported id is always the first
      // missing required one in this order. For example, if both iv_3d and ll_anc are absent, the
      // message names iv_3d.
      id = R.id.iv_3d;
      ImageView iv3d = ViewBindings.findChildViewById(rootView, id);
      if (iv3d == null) {
        break missingId;
      }

      View lineAnc = ViewBindings.findChildViewById(rootView, R.id.line_anc);

      id = R.id.ll_anc;
      LinearLayout llAnc = ViewBindings.findChildViewById(rootView, id);
      if (llAnc == null) {
        break missingId;
      }

      LinearLayout llAncAuto = ViewBindings.findChildViewById(rootView, R.id.ll_anc_auto);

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

      id = R.id.ll_connect;
      LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      LinearLayout llCustomEq = ViewBindings.findChildViewById(rootView, R.id.ll_custom_eq);

      LinearLayout llCustomEqMode = ViewBindings.findChildViewById(rootView,
          R.id.ll_custom_eq_mode);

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

      LinearLayout llInEarDetection = ViewBindings.findChildViewById(rootView,
          R.id.ll_in_ear_detection);

      id = R.id.ll_lamp;
      LinearLayout llLamp = ViewBindings.findChildViewById(rootView, id);
      if (llLamp == null) {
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

      // Looks up ll_minisdk_save_title but stores it as a TextView, so the view under that id must
      // be a TextView, or a ClassCastException occurs at this assignment.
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

      LinearLayout llProductInfo = ViewBindings.findChildViewById(rootView, R.id.ll_product_info);

      LinearLayout llTouchControlSetting = ViewBindings.findChildViewById(rootView,
          R.id.ll_touch_control_setting);

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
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

      id = R.id.rd_language_en;
      MarqueeRadioButton rdLanguageEn = ViewBindings.findChildViewById(rootView, id);
      if (rdLanguageEn == null) {
        break missingId;
      }

      id = R.id.rd_language_zh;
      MarqueeRadioButton rdLanguageZh = ViewBindings.findChildViewById(rootView, id);
      if (rdLanguageZh == null) {
        break missingId;
      }

      MarqueeTextView rdUserEqMode = ViewBindings.findChildViewById(rootView, R.id.rd_user_eq_mode);

      id = R.id.rg_anc;
      LinearLayout rgAnc = ViewBindings.findChildViewById(rootView, id);
      if (rgAnc == null) {
        break missingId;
      }

      // The id rg_language feeds the llLanguage field, so renaming either side does not affect the
      // other.
      id = R.id.rg_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      ScrollView sv = ViewBindings.findChildViewById(rootView, R.id.sv);

      id = R.id.switch_anc_mode_save;
      NubiaSwitch switchAncModeSave = ViewBindings.findChildViewById(rootView, id);
      if (switchAncModeSave == null) {
        break missingId;
      }

      NubiaSwitch switchInEarDetection = ViewBindings.findChildViewById(rootView,
          R.id.switch_in_ear_detection);

      TextView tvAncModeOff = ViewBindings.findChildViewById(rootView, R.id.tv_anc_mode_off);

      TextView tvAncModeOn = ViewBindings.findChildViewById(rootView, R.id.tv_anc_mode_on);

      TextView tvAncModeThorough = ViewBindings.findChildViewById(rootView,
          R.id.tv_anc_mode_thorough);

      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, R.id.tv_device_name);

      // The id tv_game_mode goes into the llGameMode field, and its view is required to be a
      // TextView.
      id = R.id.tv_game_mode;
      TextView llGameMode = ViewBindings.findChildViewById(rootView, id);
      if (llGameMode == null) {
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

      View vDot1 = ViewBindings.findChildViewById(rootView, R.id.v_dot_1);

      View vDot2 = ViewBindings.findChildViewById(rootView, R.id.v_dot_2);

      id = R.id.version_tip_main;
      ImageView versionTipMain = ViewBindings.findChildViewById(rootView, id);
      if (versionTipMain == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // hsv_page is required, unlike hsv above, so a layout lacking it makes bind throw.
      id = R.id.hsv_page;
      HorizontalScrollView hsvPage = ViewBindings.findChildViewById(rootView, id);
      if (hsvPage == null) {
        break missingId;
      }

      id = R.id.dot_left;
      ImageView dotLeft = ViewBindings.findChildViewById(rootView, id);
      if (dotLeft == null) {
        break missingId;
      }

      // Required even though only a plain View is expected, so any view type under
      // view_disconnect_mask satisfies it.
      id = R.id.view_disconnect_mask;
      View viewDisconnectMask = ViewBindings.findChildViewById(rootView, id);
      if (viewDisconnectMask == null) {
        break missingId;
      }

      id = R.id.dot_right;
      ImageView dotRight = ViewBindings.findChildViewById(rootView, id);
      if (dotRight == null) {
        break missingId;
      }

      id = R.id.ll_anc_setting;
      LinearLayout llAncSetting = ViewBindings.findChildViewById(rootView, id);
      if (llAncSetting == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded, so @NonNull fields hold real views
      // here. Arguments follow the constructor's parameter order one for one.
      return new ActivityBh4010V2Binding((LinearLayout) rootView, actionBar, bgModeLeft,
          bgModeRight, btnConnect, btnDisconnect, btnNext, btnPrev, dvInEarDetection,
          dvTouchControlSetting, hsv, iv3d, lineAnc, llAnc, llAncAuto, llAncMode, llAncModeSave,
          llConnect, llCustomEq, llCustomEqMode, llCustomMode, llEq, llEqMode, llInEarDetection,
          llLamp, llLight, llMinisdkSave, tvMinisdkSaveTitle, llMusicMode, llOta, llOtaNew,
          llProductInfo, llTouchControlSetting, llVersion, rdAncModeAuto, rdAncModeDeep,
          rdAncModeNormal, rdAncModeOff, rdAncModeOn, rdAncModeThorough, rdAncModeWeak, rdEqMode,
          rdLampMode, rdLanguageEn, rdLanguageZh, rdUserEqMode, rgAnc, llLanguage, sv,
          switchAncModeSave, switchInEarDetection, tvAncModeOff, tvAncModeOn, tvAncModeThorough,
          tvDeviceName, llGameMode, tvMusic, tvOtaVersion, vDot1, vDot2, versionTipMain, tvVersion, hsvPage, dotLeft, viewDisconnectMask, dotRight, llAncSetting);
    }
    // Turns the numeric id left by the last required lookup into its package:type/entry name for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a binding with an absent required
    // view. For example, a missing ll_anc yields "Missing required view with ID: " followed by the
    // name ending in id/ll_anc.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
