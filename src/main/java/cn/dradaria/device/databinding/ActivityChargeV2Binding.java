/*
 * Gives direct access to the views of the activity_charge_v2 layout, so callers need no repeated
 * id lookups. Both inflate overloads inflate that layout and pass its root to bind. bind finds
 * each view by id in a fixed order and stops at the first required one that is absent; otherwise
 * it hands every view to the private constructor. Seven fields are nullable and are stored even
 * when their view is absent: nextButton, prevButton, scrollView, connectLayout, deviceNameText,
 * dotView1 and dotView2. A missing required view makes bind throw a NullPointerException naming
 * that view's resource, so no instance is ever built with a required field unset.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.baseres.view.NoScrollHScrollView;
import cn.dradaria.device.R;

/**
 * Every reference is final and assigned once in the private constructor, so bind and the two
 * inflate overloads are the only ways to get an instance, and its fields never change afterwards.
 */
public final class ActivityChargeV2Binding implements ViewBinding {
  /**
   * The same view that was passed to bind, narrowed to LinearLayout; getRoot returns this object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from action_bar; it is required, so it is non-null on any instance that exists.
   */
  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final MarqueeTextView connectButton;

  @NonNull
  public final TextView disconnectButton;

  /**
   * Bound from btn_next and left null when root has no such view, because bind never rejects that
   * case; callers must check it before use.
   */
  @Nullable
  public final ImageView nextButton;

  /**
   * Bound from btn_prev; it is optional in the same way as nextButton.
   */
  @Nullable
  public final ImageView prevButton;

  /**
   * chargeLabelA, chargeLabelV and chargeLabelW come from the ids c_a, c_v and c_w, and all three
   * are required.
   */
  @NonNull
  public final TextView chargeLabelA;

  @NonNull
  public final TextView chargeLabelV;

  @NonNull
  public final TextView chargeLabelW;

  @NonNull
  public final ConstraintLayout panelLayout;

  /**
   * Bound from hsv; it is optional and may be null.
   */
  @Nullable
  public final NoScrollHScrollView scrollView;

  @NonNull
  public final ImageView image3d;

  /**
   * lorvaLix1 to lorvaLix4 come from iv_charge_c1 to iv_charge_c4 in that order, and all four are
   * required.
   */
  @NonNull
  public final ImageView lorvaLix1;

  @NonNull
  public final ImageView lorvaLix2;

  @NonNull
  public final ImageView lorvaLix3;

  @NonNull
  public final ImageView lorvaLix4;

  /**
   * line1 to line3 come from line_1 to line_3 and are typed as plain View, so only View methods
   * are available without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * c1TitleLayout to c4TitleLayout come from ll_c1_title to ll_c4_title, and all are required.
   */
  @NonNull
  public final LinearLayout c1TitleLayout;

  @NonNull
  public final LinearLayout c2TitleLayout;

  @NonNull
  public final LinearLayout c3TitleLayout;

  @NonNull
  public final LinearLayout c4TitleLayout;

  /**
   * Bound from ll_connect; it is optional and may be null.
   */
  @Nullable
  public final LinearLayout connectLayout;

  @NonNull
  public final LinearLayout lampLayout;

  @NonNull
  public final LinearLayout lightSettingLayout;

  @NonNull
  public final LinearLayout otaLayout;

  @NonNull
  public final LinearLayout otaNewLayout;

  @NonNull
  public final LinearLayout screenLayout;

  @NonNull
  public final LinearLayout screenSettingLayout;

  @NonNull
  public final LinearLayout versionLayout;

  @NonNull
  public final LinearLayout versionCardLayout;

  /**
   * Bound from rd_lamp_mode and required; screenModeView below comes in the same way from
   * rd_screen_mode.
   */
  @NonNull
  public final MarqueeTextView lampModeView;

  @NonNull
  public final MarqueeTextView screenModeView;

  /**
   * The twelve value fields c1AText through c4WText map to tv_c1_a through tv_c4_w, with one A, V
   * and W text for each index 1 to 4, and every one of them is required.
   */
  @NonNull
  public final TextView c1AText;

  @NonNull
  public final TextView c1VText;

  @NonNull
  public final TextView c1WText;

  @NonNull
  public final TextView c2AText;

  @NonNull
  public final TextView c2VText;

  @NonNull
  public final TextView c2WText;

  @NonNull
  public final TextView c3AText;

  @NonNull
  public final TextView c3VText;

  @NonNull
  public final TextView c3WText;

  @NonNull
  public final TextView c4AText;

  @NonNull
  public final TextView c4VText;

  @NonNull
  public final TextView c4WText;

  /**
   * Bound from tv_device_name; it is optional and may be null.
   */
  @Nullable
  public final TextView deviceNameText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final MarqueeTextView otaVersionText;

  /**
   * dotView1 and dotView2 come from v_dot_1 and v_dot_2; both are optional and may be null.
   */
  @Nullable
  public final View dotView1;

  @Nullable
  public final View dotView2;

  /**
   * Bound from version_tip_main; it is the last required view that bind checks.
   */
  @NonNull
  public final ImageView versionTipImage;

  private ActivityChargeV2Binding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull MarqueeTextView connectButton, @NonNull TextView disconnectButton,
      @Nullable ImageView nextButton, @Nullable ImageView prevButton,
      @NonNull TextView chargeLabelA, @NonNull TextView chargeLabelV,
      @NonNull TextView chargeLabelW, @NonNull ConstraintLayout panelLayout,
      @Nullable NoScrollHScrollView scrollView, @NonNull ImageView image3d,
      @NonNull ImageView lorvaLix1, @NonNull ImageView lorvaLix2,
      @NonNull ImageView lorvaLix3, @NonNull ImageView lorvaLix4, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull LinearLayout c1TitleLayout,
      @NonNull LinearLayout c2TitleLayout, @NonNull LinearLayout c3TitleLayout,
      @NonNull LinearLayout c4TitleLayout, @Nullable LinearLayout connectLayout,
      @NonNull LinearLayout lampLayout, @NonNull LinearLayout lightSettingLayout,
      @NonNull LinearLayout otaLayout, @NonNull LinearLayout otaNewLayout,
      @NonNull LinearLayout screenLayout, @NonNull LinearLayout screenSettingLayout,
      @NonNull LinearLayout versionLayout, @NonNull LinearLayout versionCardLayout,
      @NonNull MarqueeTextView lampModeView, @NonNull MarqueeTextView screenModeView,
      @NonNull TextView c1AText, @NonNull TextView c1VText, @NonNull TextView c1WText,
      @NonNull TextView c2AText, @NonNull TextView c2VText, @NonNull TextView c2WText,
      @NonNull TextView c3AText, @NonNull TextView c3VText, @NonNull TextView c3WText,
      @NonNull TextView c4AText, @NonNull TextView c4VText, @NonNull TextView c4WText,
      @Nullable TextView deviceNameText, @NonNull TextView emptyText,
      @NonNull MarqueeTextView otaVersionText, @Nullable View dotView1, @Nullable View dotView2,
      @NonNull ImageView versionTipImage) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.connectButton = connectButton;
    this.disconnectButton = disconnectButton;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.chargeLabelA = chargeLabelA;
    this.chargeLabelV = chargeLabelV;
    this.chargeLabelW = chargeLabelW;
    this.panelLayout = panelLayout;
    this.scrollView = scrollView;
    this.image3d = image3d;
    this.lorvaLix1 = lorvaLix1;
    this.lorvaLix2 = lorvaLix2;
    this.lorvaLix3 = lorvaLix3;
    this.lorvaLix4 = lorvaLix4;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.c1TitleLayout = c1TitleLayout;
    this.c2TitleLayout = c2TitleLayout;
    this.c3TitleLayout = c3TitleLayout;
    this.c4TitleLayout = c4TitleLayout;
    this.connectLayout = connectLayout;
    this.lampLayout = lampLayout;
    this.lightSettingLayout = lightSettingLayout;
    this.otaLayout = otaLayout;
    this.otaNewLayout = otaNewLayout;
    this.screenLayout = screenLayout;
    this.screenSettingLayout = screenSettingLayout;
    this.versionLayout = versionLayout;
    this.versionCardLayout = versionCardLayout;
    this.lampModeView = lampModeView;
    this.screenModeView = screenModeView;
    this.c1AText = c1AText;
    this.c1VText = c1VText;
    this.c1WText = c1WText;
    this.c2AText = c2AText;
    this.c2VText = c2VText;
    this.c2WText = c2WText;
    this.c3AText = c3AText;
    this.c3VText = c3VText;
    this.c3WText = c3WText;
    this.c4AText = c4AText;
    this.c4VText = c4VText;
    this.c4WText = c4WText;
    this.deviceNameText = deviceNameText;
    this.emptyText = emptyText;
    this.otaVersionText = otaVersionText;
    this.dotView1 = dotView1;
    this.dotView2 = dotView2;
    this.versionTipImage = versionTipImage;
  }

  /**
   * Returns the root view given to bind, without any further lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each id under root in a fixed order and gathers every view before constructing
   * anything, so a failure never leaves a half-built binding. root must be a LinearLayout that
   * contains every required id.
   */
  @NonNull
  public static ActivityChargeV2Binding bind(@NonNull View root) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Any break skips the return and falls through to the error path, with id still holding the id
    // whose lookup just returned null.
    missingId: {
      // id is reassigned before every lookup, required or optional, so at a break it names exactly
      // the view that failed.
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }
      id = R.id.btn_connect;
      MarqueeTextView connectButton = ViewBindings.findChildViewById(root, id);
      if (connectButton == null) {
        break missingId;
      }
      id = R.id.btn_disconnect;
      TextView disconnectButton = ViewBindings.findChildViewById(root, id);
      if (disconnectButton == null) {
        break missingId;
      }
      // btn_next and btn_prev have no null check: a missing view is stored as null, and their id
      // assignment is simply overwritten by the next one.
      id = R.id.btn_next;
      ImageView nextButton = ViewBindings.findChildViewById(root, id);
      id = R.id.btn_prev;
      ImageView prevButton = ViewBindings.findChildViewById(root, id);
      id = R.id.c_a;
      TextView chargeLabelA = ViewBindings.findChildViewById(root, id);
      if (chargeLabelA == null) {
        break missingId;
      }
      id = R.id.c_v;
      TextView chargeLabelV = ViewBindings.findChildViewById(root, id);
      if (chargeLabelV == null) {
        break missingId;
      }
      id = R.id.c_w;
      TextView chargeLabelW = ViewBindings.findChildViewById(root, id);
      if (chargeLabelW == null) {
        break missingId;
      }
      id = R.id.cl_panel;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(root, id);
      if (panelLayout == null) {
        break missingId;
      }
      // hsv is optional like btn_next, while image3d right after it is required.
      id = R.id.hsv;
      NoScrollHScrollView scrollView = ViewBindings.findChildViewById(root, id);
      id = R.id.iv_3d;
      ImageView image3d = ViewBindings.findChildViewById(root, id);
      if (image3d == null) {
        break missingId;
      }
      id = R.id.iv_charge_c1;
      ImageView lorvaLix1 = ViewBindings.findChildViewById(root, id);
      if (lorvaLix1 == null) {
        break missingId;
      }
      id = R.id.iv_charge_c2;
      ImageView lorvaLix2 = ViewBindings.findChildViewById(root, id);
      if (lorvaLix2 == null) {
        break missingId;
      }
      id = R.id.iv_charge_c3;
      ImageView lorvaLix3 = ViewBindings.findChildViewById(root, id);
      if (lorvaLix3 == null) {
        break missingId;
      }
      id = R.id.iv_charge_c4;
      ImageView lorvaLix4 = ViewBindings.findChildViewById(root, id);
      if (lorvaLix4 == null) {
        break missingId;
      }
      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(root, id);
      if (line1 == null) {
        break missingId;
      }
      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(root, id);
      if (line2 == null) {
        break missingId;
      }
      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(root, id);
      if (line3 == null) {
        break missingId;
      }
      id = R.id.ll_c1_title;
      LinearLayout c1TitleLayout = ViewBindings.findChildViewById(root, id);
      if (c1TitleLayout == null) {
        break missingId;
      }
      id = R.id.ll_c2_title;
      LinearLayout c2TitleLayout = ViewBindings.findChildViewById(root, id);
      if (c2TitleLayout == null) {
        break missingId;
      }
      id = R.id.ll_c3_title;
      LinearLayout c3TitleLayout = ViewBindings.findChildViewById(root, id);
      if (c3TitleLayout == null) {
        break missingId;
      }
      id = R.id.ll_c4_title;
      LinearLayout c4TitleLayout = ViewBindings.findChildViewById(root, id);
      if (c4TitleLayout == null) {
        break missingId;
      }
      // ll_connect is optional; the required layouts resume with ll_lamp.
      id = R.id.ll_connect;
      LinearLayout connectLayout = ViewBindings.findChildViewById(root, id);
      id = R.id.ll_lamp;
      LinearLayout lampLayout = ViewBindings.findChildViewById(root, id);
      if (lampLayout == null) {
        break missingId;
      }
      id = R.id.ll_light_setting;
      LinearLayout lightSettingLayout = ViewBindings.findChildViewById(root, id);
      if (lightSettingLayout == null) {
        break missingId;
      }
      id = R.id.ll_ota;
      LinearLayout otaLayout = ViewBindings.findChildViewById(root, id);
      if (otaLayout == null) {
        break missingId;
      }
      id = R.id.ll_ota_new;
      LinearLayout otaNewLayout = ViewBindings.findChildViewById(root, id);
      if (otaNewLayout == null) {
        break missingId;
      }
      id = R.id.ll_screen;
      LinearLayout screenLayout = ViewBindings.findChildViewById(root, id);
      if (screenLayout == null) {
        break missingId;
      }
      id = R.id.ll_screen_setting;
      LinearLayout screenSettingLayout = ViewBindings.findChildViewById(root, id);
      if (screenSettingLayout == null) {
        break missingId;
      }
      id = R.id.ll_version;
      LinearLayout versionLayout = ViewBindings.findChildViewById(root, id);
      if (versionLayout == null) {
        break missingId;
      }
      id = R.id.ll_version_card;
      LinearLayout versionCardLayout = ViewBindings.findChildViewById(root, id);
      if (versionCardLayout == null) {
        break missingId;
      }
      id = R.id.rd_lamp_mode;
      MarqueeTextView lampModeView = ViewBindings.findChildViewById(root, id);
      if (lampModeView == null) {
        break missingId;
      }
      id = R.id.rd_screen_mode;
      MarqueeTextView screenModeView = ViewBindings.findChildViewById(root, id);
      if (screenModeView == null) {
        break missingId;
      }
      id = R.id.tv_c1_a;
      TextView c1AText = ViewBindings.findChildViewById(root, id);
      if (c1AText == null) {
        break missingId;
      }
      id = R.id.tv_c1_v;
      TextView c1VText = ViewBindings.findChildViewById(root, id);
      if (c1VText == null) {
        break missingId;
      }
      id = R.id.tv_c1_w;
      TextView c1WText = ViewBindings.findChildViewById(root, id);
      if (c1WText == null) {
        break missingId;
      }
      id = R.id.tv_c2_a;
      TextView c2AText = ViewBindings.findChildViewById(root, id);
      if (c2AText == null) {
        break missingId;
      }
      id = R.id.tv_c2_v;
      TextView c2VText = ViewBindings.findChildViewById(root, id);
      if (c2VText == null) {
        break missingId;
      }
      id = R.id.tv_c2_w;
      TextView c2WText = ViewBindings.findChildViewById(root, id);
      if (c2WText == null) {
        break missingId;
      }
      id = R.id.tv_c3_a;
      TextView c3AText = ViewBindings.findChildViewById(root, id);
      if (c3AText == null) {
        break missingId;
      }
      id = R.id.tv_c3_v;
      TextView c3VText = ViewBindings.findChildViewById(root, id);
      if (c3VText == null) {
        break missingId;
      }
      id = R.id.tv_c3_w;
      TextView c3WText = ViewBindings.findChildViewById(root, id);
      if (c3WText == null) {
        break missingId;
      }
      id = R.id.tv_c4_a;
      TextView c4AText = ViewBindings.findChildViewById(root, id);
      if (c4AText == null) {
        break missingId;
      }
      id = R.id.tv_c4_v;
      TextView c4VText = ViewBindings.findChildViewById(root, id);
      if (c4VText == null) {
        break missingId;
      }
      id = R.id.tv_c4_w;
      TextView c4WText = ViewBindings.findChildViewById(root, id);
      if (c4WText == null) {
        break missingId;
      }
      // tv_device_name is optional, while tv_empty right after it is required.
      id = R.id.tv_device_name;
      TextView deviceNameText = ViewBindings.findChildViewById(root, id);
      id = R.id.tv_empty;
      TextView emptyText = ViewBindings.findChildViewById(root, id);
      if (emptyText == null) {
        break missingId;
      }
      id = R.id.tv_ota_version;
      MarqueeTextView otaVersionText = ViewBindings.findChildViewById(root, id);
      if (otaVersionText == null) {
        break missingId;
      }
      // v_dot_1 and v_dot_2 are optional, and version_tip_main is the final required check.
      id = R.id.v_dot_1;
      View dotView1 = ViewBindings.findChildViewById(root, id);
      id = R.id.v_dot_2;
      View dotView2 = ViewBindings.findChildViewById(root, id);
      id = R.id.version_tip_main;
      ImageView versionTipImage = ViewBindings.findChildViewById(root, id);
      if (versionTipImage == null) {
        break missingId;
      }
      // Reached only when every required lookup has succeeded. The cast throws ClassCastException
      // if root is not a LinearLayout, and that exception bypasses the missing-id message below.
      return new ActivityChargeV2Binding((LinearLayout) root, actionBar, connectButton,
          disconnectButton, nextButton, prevButton, chargeLabelA, chargeLabelV, chargeLabelW,
          panelLayout, scrollView, image3d, lorvaLix1, lorvaLix2, lorvaLix3, lorvaLix4,
          line1, line2, line3, c1TitleLayout, c2TitleLayout, c3TitleLayout, c4TitleLayout,
          connectLayout, lampLayout, lightSettingLayout, otaLayout, otaNewLayout, screenLayout,
          screenSettingLayout, versionLayout, versionCardLayout, lampModeView, screenModeView,
          c1AText, c1VText, c1WText, c2AText, c2VText, c2WText, c3AText, c3VText, c3WText, c4AText,
          c4VText, c4WText, deviceNameText, emptyText, otaVersionText, dotView1, dotView2,
          versionTipImage);
    }
    // getResourceName turns the numeric id into its full name, of the form package:type/entry. For
    // example, a root that has every required view up to c_a but lacks c_v reaches this line with
    // id equal to R.id.c_v, and the message ends in id/c_v. When several views are missing, only
    // the first one in checking order is reported.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params derived from a
   * parent.
   */
  @NonNull
  public static ActivityChargeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params, and
    // attaching is done by hand below. parent must be non-null whenever attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_charge_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown while
    // root is already added to parent.
    return bind(root);
  }
}
