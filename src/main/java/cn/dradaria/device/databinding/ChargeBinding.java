/*
 * Binds the views of the activity_charge_v3 layout into one object of public final fields. inflate
 * creates the layout and hands its root to bind, which looks up each view by id beneath that root
 * and passes them all to the private constructor. Most views are required: the first one bind
 * cannot find ends the lookup and raises a NullPointerException naming its resource. Two
 * guidelines and llRoots are looked up without a check and may be null, and the included mode3d
 * layout is wrapped in its own Layout3dModeBinding. Fields are set once in the constructor, so a
 * binding stays tied to the root it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

import com.hjq.shape.view.ShapeTextView;

/**
 * Callers get instances only through inflate or bind because the constructor is private, and
 * getRoot is the one ViewBinding method it implements.
 */
public final class ChargeBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, which getRoot returns. When built through inflate, this
   * is the inflated layout root and never the parent that was passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ShapeTextView btnConnect;

  @NonNull
  public final ShapeTextView btnDisconnect;

  /**
   * cAText, cVText and cWText are read from the ids c_a, c_v and c_w, so their field names differ
   * from their ids; search by id when matching them to the layout.
   */
  @NonNull
  public final TextView cAText;

  @NonNull
  public final TextView cVText;

  @NonNull
  public final TextView cWText;

  @NonNull
  public final ConstraintLayout clPanel;

  /**
   * Looked up without a null check, so it is null whenever the inflated layout has no gl_end view;
   * test it before use.
   */
  @Nullable
  public final Guideline glEnd;

  /**
   * Optional like glEnd: a missing gl_start leaves this null instead of failing bind.
   */
  @Nullable
  public final Guideline glStart;

  @NonNull
  public final ImageView chargeIconC1;

  @NonNull
  public final ImageView chargeIconC2;

  @NonNull
  public final ImageView chargeIconC3;

  @NonNull
  public final ImageView chargeIconC4;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout llC1Title;

  @NonNull
  public final LinearLayout llC2Title;

  @NonNull
  public final LinearLayout llC3Title;

  @NonNull
  public final LinearLayout llC4Title;

  @NonNull
  public final LinearLayout llLamp;

  @NonNull
  public final LinearLayout llLightSetting;

  @NonNull
  public final LinearLayout llOperationRoot;

  @NonNull
  public final LinearLayout llOta;

  @NonNull
  public final LinearLayout llOtaNew;

  /**
   * Optional: a layout without ll_roots leaves this null, and nothing in bind reports its absence.
   */
  @Nullable
  public final LinearLayout llRoots;

  @NonNull
  public final LinearLayout llScreen;

  @NonNull
  public final LinearLayout llScreenSetting;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final LinearLayout llVersionCard;

  /**
   * Holds a Layout3dModeBinding built from the view with id mode3d rather than that view itself,
   * so the views inside the include are reached through this object.
   */
  @NonNull
  public final Layout3dModeBinding mode3d;

  @NonNull
  public final MarqueeTextView rdLampMode;

  @NonNull
  public final MarqueeTextView rdScreenMode;

  @NonNull
  public final SubscribeView subscribeView;

  @NonNull
  public final ScrollView sv;

  /**
   * Four groups of three text views, one group for each index from c1 to c4 with the suffixes A, V
   * and W. Each view is required and is checked in that order in bind.
   */
  @NonNull
  public final TextView tvC1A;

  @NonNull
  public final TextView tvC1V;

  @NonNull
  public final TextView tvC1W;

  @NonNull
  public final TextView tvC2A;

  @NonNull
  public final TextView tvC2V;

  @NonNull
  public final TextView tvC2W;

  @NonNull
  public final TextView tvC3A;

  @NonNull
  public final TextView tvC3V;

  @NonNull
  public final TextView tvC3W;

  @NonNull
  public final TextView tvC4A;

  @NonNull
  public final TextView tvC4V;

  @NonNull
  public final TextView tvC4W;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final ImageView versionTipMain;

  /**
   * Only bind calls this, and only after every required view has been found. The non-null fields
   * therefore hold real views, while the three nullable ones hold whatever their lookups returned.
   * Arguments are positional and many share a type, so two swapped TextViews would still compile
   * but bind the wrong views. Keep this order matched to the call in bind.
   */
  private ChargeBinding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
      @NonNull ShapeTextView btnConnect, @NonNull ShapeTextView btnDisconnect,
      @NonNull TextView cAText, @NonNull TextView cVText, @NonNull TextView cWText,
      @NonNull ConstraintLayout clPanel, @Nullable Guideline glEnd, @Nullable Guideline glStart,
      @NonNull ImageView chargeIconC1, @NonNull ImageView chargeIconC2,
      @NonNull ImageView chargeIconC3, @NonNull ImageView chargeIconC4, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull LinearLayout llC1Title,
      @NonNull LinearLayout llC2Title, @NonNull LinearLayout llC3Title,
      @NonNull LinearLayout llC4Title, @NonNull LinearLayout llLamp,
      @NonNull LinearLayout llLightSetting, @NonNull LinearLayout llOperationRoot,
      @NonNull LinearLayout llOta, @NonNull LinearLayout llOtaNew, @Nullable LinearLayout llRoots,
      @NonNull LinearLayout llScreen, @NonNull LinearLayout llScreenSetting,
      @NonNull LinearLayout llVersion, @NonNull LinearLayout llVersionCard,
      @NonNull Layout3dModeBinding mode3d, @NonNull MarqueeTextView rdLampMode,
      @NonNull MarqueeTextView rdScreenMode, @NonNull SubscribeView subscribeView,
      @NonNull ScrollView sv, @NonNull TextView tvC1A, @NonNull TextView tvC1V,
      @NonNull TextView tvC1W, @NonNull TextView tvC2A, @NonNull TextView tvC2V,
      @NonNull TextView tvC2W, @NonNull TextView tvC3A, @NonNull TextView tvC3V,
      @NonNull TextView tvC3W, @NonNull TextView tvC4A, @NonNull TextView tvC4V,
      @NonNull TextView tvC4W, @NonNull TextView tvEmpty, @NonNull MarqueeTextView tvOtaVersion,
      @NonNull ImageView versionTipMain) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.cAText = cAText;
    this.cVText = cVText;
    this.cWText = cWText;
    this.clPanel = clPanel;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.chargeIconC1 = chargeIconC1;
    this.chargeIconC2 = chargeIconC2;
    this.chargeIconC3 = chargeIconC3;
    this.chargeIconC4 = chargeIconC4;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.llC1Title = llC1Title;
    this.llC2Title = llC2Title;
    this.llC3Title = llC3Title;
    this.llC4Title = llC4Title;
    this.llLamp = llLamp;
    this.llLightSetting = llLightSetting;
    this.llOperationRoot = llOperationRoot;
    this.llOta = llOta;
    this.llOtaNew = llOtaNew;
    this.llRoots = llRoots;
    this.llScreen = llScreen;
    this.llScreenSetting = llScreenSetting;
    this.llVersion = llVersion;
    this.llVersionCard = llVersionCard;
    this.mode3d = mode3d;
    this.rdLampMode = rdLampMode;
    this.rdScreenMode = rdScreenMode;
    this.subscribeView = subscribeView;
    this.sv = sv;
    this.tvC1A = tvC1A;
    this.tvC1V = tvC1V;
    this.tvC1W = tvC1W;
    this.tvC2A = tvC2A;
    this.tvC2V = tvC2V;
    this.tvC2W = tvC2W;
    this.tvC3A = tvC3A;
    this.tvC3V = tvC3V;
    this.tvC3W = tvC3W;
    this.tvC4A = tvC4A;
    this.tvC4V = tvC4V;
    this.tvC4W = tvC4W;
    this.tvEmpty = tvEmpty;
    this.tvOtaVersion = tvOtaVersion;
    this.versionTipMain = versionTipMain;
  }

  /**
   * Returns the root handed to bind, typed as a plain View because bind does not cast this
   * layout's root to a narrower type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller must add it to the view tree itself.
   */
  @NonNull
  public static ChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used only to build layout params for the new root. attachToParent true
   * needs a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static ChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the layout root instead of the parent, which
    // bind needs as its search root; attachment, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_charge_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing required view throws only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from activity_charge_v3. Each required id is written to id
   * before its lookup, so a null result breaks out with id naming that view. For example, if
   * action_bar is found but btn_connect is not, control leaves the block with id equal to
   * R.id.btn_connect, and the exception names that resource. Once one view is missing, none after
   * it are checked, so only the first missing view is ever reported.
   */
  @NonNull
  public static ChargeBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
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

      id = R.id.c_a;
      TextView cAText = ViewBindings.findChildViewById(rootView, id);
      if (cAText == null) {
        break missingId;
      }

      id = R.id.c_v;
      TextView cVText = ViewBindings.findChildViewById(rootView, id);
      if (cVText == null) {
        break missingId;
      }

      id = R.id.c_w;
      TextView cWText = ViewBindings.findChildViewById(rootView, id);
      if (cWText == null) {
        break missingId;
      }

      id = R.id.cl_panel;
      ConstraintLayout clPanel = ViewBindings.findChildViewById(rootView, id);
      if (clPanel == null) {
        break missingId;
      }

      // gl_end and gl_start are fetched without writing id, so their absence neither breaks out
      // nor changes which id a later failure reports.
      Guideline glEnd = ViewBindings.findChildViewById(rootView, R.id.gl_end);

      Guideline glStart = ViewBindings.findChildViewById(rootView, R.id.gl_start);

      id = R.id.iv_charge_c1;
      ImageView chargeIconC1 = ViewBindings.findChildViewById(rootView, id);
      if (chargeIconC1 == null) {
        break missingId;
      }

      id = R.id.iv_charge_c2;
      ImageView chargeIconC2 = ViewBindings.findChildViewById(rootView, id);
      if (chargeIconC2 == null) {
        break missingId;
      }

      id = R.id.iv_charge_c3;
      ImageView chargeIconC3 = ViewBindings.findChildViewById(rootView, id);
      if (chargeIconC3 == null) {
        break missingId;
      }

      id = R.id.iv_charge_c4;
      ImageView chargeIconC4 = ViewBindings.findChildViewById(rootView, id);
      if (chargeIconC4 == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ll_c1_title;
      LinearLayout llC1Title = ViewBindings.findChildViewById(rootView, id);
      if (llC1Title == null) {
        break missingId;
      }

      id = R.id.ll_c2_title;
      LinearLayout llC2Title = ViewBindings.findChildViewById(rootView, id);
      if (llC2Title == null) {
        break missingId;
      }

      id = R.id.ll_c3_title;
      LinearLayout llC3Title = ViewBindings.findChildViewById(rootView, id);
      if (llC3Title == null) {
        break missingId;
      }

      id = R.id.ll_c4_title;
      LinearLayout llC4Title = ViewBindings.findChildViewById(rootView, id);
      if (llC4Title == null) {
        break missingId;
      }

      id = R.id.ll_lamp;
      LinearLayout llLamp = ViewBindings.findChildViewById(rootView, id);
      if (llLamp == null) {
        break missingId;
      }

      id = R.id.ll_light_setting;
      LinearLayout llLightSetting = ViewBindings.findChildViewById(rootView, id);
      if (llLightSetting == null) {
        break missingId;
      }

      // This id is spelled llOperationRoot in the layout, unlike the snake_case ids around it; the
      // lookup must use that exact spelling.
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

      // ll_roots is optional like the two guidelines, so a null result is stored as is and bind
      // carries on.
      LinearLayout llRoots = ViewBindings.findChildViewById(rootView, R.id.ll_roots);

      id = R.id.ll_screen;
      LinearLayout llScreen = ViewBindings.findChildViewById(rootView, id);
      if (llScreen == null) {
        break missingId;
      }

      id = R.id.ll_screen_setting;
      LinearLayout llScreenSetting = ViewBindings.findChildViewById(rootView, id);
      if (llScreenSetting == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.ll_version_card;
      LinearLayout llVersionCard = ViewBindings.findChildViewById(rootView, id);
      if (llVersionCard == null) {
        break missingId;
      }

      // The outer include view is null-checked first, so a missing include is reported with this
      // layout's mode3d id before the nested binding is attempted.
      id = R.id.mode3d;
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      // Layout3dModeBinding.bind runs its own checks on the included layout. It may throw for a view
      // inside it, naming that view's id rather than one from this layout.
      Layout3dModeBinding mode3dBinding = Layout3dModeBinding.bind(mode3d);

      id = R.id.rd_lamp_mode;
      MarqueeTextView rdLampMode = ViewBindings.findChildViewById(rootView, id);
      if (rdLampMode == null) {
        break missingId;
      }

      id = R.id.rd_screen_mode;
      MarqueeTextView rdScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (rdScreenMode == null) {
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

      id = R.id.tv_c1_a;
      TextView tvC1A = ViewBindings.findChildViewById(rootView, id);
      if (tvC1A == null) {
        break missingId;
      }

      id = R.id.tv_c1_v;
      TextView tvC1V = ViewBindings.findChildViewById(rootView, id);
      if (tvC1V == null) {
        break missingId;
      }

      id = R.id.tv_c1_w;
      TextView tvC1W = ViewBindings.findChildViewById(rootView, id);
      if (tvC1W == null) {
        break missingId;
      }

      id = R.id.tv_c2_a;
      TextView tvC2A = ViewBindings.findChildViewById(rootView, id);
      if (tvC2A == null) {
        break missingId;
      }

      id = R.id.tv_c2_v;
      TextView tvC2V = ViewBindings.findChildViewById(rootView, id);
      if (tvC2V == null) {
        break missingId;
      }

      id = R.id.tv_c2_w;
      TextView tvC2W = ViewBindings.findChildViewById(rootView, id);
      if (tvC2W == null) {
        break missingId;
      }

      id = R.id.tv_c3_a;
      TextView tvC3A = ViewBindings.findChildViewById(rootView, id);
      if (tvC3A == null) {
        break missingId;
      }

      id = R.id.tv_c3_v;
      TextView tvC3V = ViewBindings.findChildViewById(rootView, id);
      if (tvC3V == null) {
        break missingId;
      }

      id = R.id.tv_c3_w;
      TextView tvC3W = ViewBindings.findChildViewById(rootView, id);
      if (tvC3W == null) {
        break missingId;
      }

      id = R.id.tv_c4_a;
      TextView tvC4A = ViewBindings.findChildViewById(rootView, id);
      if (tvC4A == null) {
        break missingId;
      }

      id = R.id.tv_c4_v;
      TextView tvC4V = ViewBindings.findChildViewById(rootView, id);
      if (tvC4V == null) {
        break missingId;
      }

      id = R.id.tv_c4_w;
      TextView tvC4W = ViewBindings.findChildViewById(rootView, id);
      if (tvC4W == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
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

      // Reached only when every required lookup succeeded. The constructor receives mode3dBinding
      // here, not the raw mode3d view found earlier.
      return new ChargeBinding(rootView, actionBar, btnConnect, btnDisconnect, cAText, cVText,
          cWText, clPanel, glEnd, glStart, chargeIconC1, chargeIconC2, chargeIconC3, chargeIconC4,
          line1, line2, line3, llC1Title, llC2Title, llC3Title, llC4Title, llLamp, llLightSetting,
          llOperationRoot, llOta, llOtaNew, llRoots, llScreen, llScreenSetting, llVersion,
          llVersionCard, mode3dBinding, rdLampMode, rdScreenMode, subscribeView, sv, tvC1A, tvC1V,
          tvC1W, tvC2A, tvC2V, tvC2W, tvC3A, tvC3V, tvC3W, tvC4A, tvC4V, tvC4W, tvEmpty,
          tvOtaVersion, versionTipMain);
    }
    // getResourceName turns the numeric id into its full package:type/entry resource name, so the
    // message shows a readable name rather than a number. It resolves the name through rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so callers see the
    // same exception type for every missing required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
