/*
 * Wraps the screen control layout. inflate loads it, and bind finds each child by ID, checks the
 * required ones, and builds a ScreenBinding holding every view in a public final field. The mode3d
 * child is an included layout, so bind wraps it in its own Layout3dModeBinding rather than storing
 * a raw view. The two guidelines and ll_roots may be absent, leaving their fields null; any other
 * missing view stops binding with an exception naming it. The root is held as a plain View, so any
 * root type is accepted.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

import com.hjq.shape.view.ShapeTextView;

public final class ScreenBinding implements ViewBinding {
  /**
   * The root is typed as View, not a layout subclass, so getRoot returns View and bind needs no
   * cast of the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ShapeTextView connectButton;

  @NonNull
  public final ShapeTextView disconnectButton;

  /**
   * May be null when the layout has no gl_end; the same holds for startGuideline and rootsLayout.
   */
  @Nullable
  public final Guideline endGuideline;

  @Nullable
  public final Guideline startGuideline;

  @NonNull
  public final LinearLayout hdrLayout;

  @NonNull
  public final LinearLayout hdrSelectLayout;

  @NonNull
  public final LinearLayout lightLayout;

  @NonNull
  public final LinearLayout lightSelectLayout;

  @NonNull
  public final LinearLayout modeLayout;

  @NonNull
  public final LinearLayout modeSelectLayout;

  @Nullable
  public final LinearLayout rootsLayout;

  @NonNull
  public final LinearLayout signalLayout;

  @NonNull
  public final LinearLayout signalSelectLayout;

  /**
   * Holds the binding of the included mode3d layout, built by Layout3dModeBinding.bind, not the
   * included view itself.
   */
  @NonNull
  public final Layout3dModeBinding mode3d;

  @NonNull
  public final MarqueeTextView lampModeText;

  @NonNull
  public final SubscribeView subscribeView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MarqueeTextView hdrText;

  @NonNull
  public final MarqueeTextView modeText;

  @NonNull
  public final MarqueeTextView signalText;

  /**
   * Argument order must match the order used by bind. Many parameters share a type, so swapping
   * two LinearLayouts compiles without error.
   */
  private ScreenBinding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
      @NonNull ShapeTextView connectButton, @NonNull ShapeTextView disconnectButton,
      @Nullable Guideline endGuideline, @Nullable Guideline startGuideline,
      @NonNull LinearLayout hdrLayout, @NonNull LinearLayout hdrSelectLayout,
      @NonNull LinearLayout lightLayout, @NonNull LinearLayout lightSelectLayout,
      @NonNull LinearLayout modeLayout, @NonNull LinearLayout modeSelectLayout,
      @Nullable LinearLayout rootsLayout, @NonNull LinearLayout signalLayout,
      @NonNull LinearLayout signalSelectLayout, @NonNull Layout3dModeBinding mode3d,
      @NonNull MarqueeTextView lampModeText, @NonNull SubscribeView subscribeView,
      @NonNull ScrollView scrollView, @NonNull MarqueeTextView hdrText,
      @NonNull MarqueeTextView modeText, @NonNull MarqueeTextView signalText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.connectButton = connectButton;
    this.disconnectButton = disconnectButton;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.hdrLayout = hdrLayout;
    this.hdrSelectLayout = hdrSelectLayout;
    this.lightLayout = lightLayout;
    this.lightSelectLayout = lightSelectLayout;
    this.modeLayout = modeLayout;
    this.modeSelectLayout = modeSelectLayout;
    this.rootsLayout = rootsLayout;
    this.signalLayout = signalLayout;
    this.signalSelectLayout = signalSelectLayout;
    this.mode3d = mode3d;
    this.lampModeText = lampModeText;
    this.subscribeView = subscribeView;
    this.scrollView = scrollView;
    this.hdrText = hdrText;
    this.modeText = modeText;
    this.signalText = signalText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the root's layout_width and layout_height attributes
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached, so parent only supplies layout params. attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_screen_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBinding bind(@NonNull View rootView) {
    // A missing required view ends in a NullPointerException that names its ID;
    // the guidelines and ll_roots are optional.
    int id;
    // Each required lookup breaks out of this block on null, leaving id set to that view's ID for
    // the error path below.
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // Both buttons are assigned to ShapeTextView, so the layout must declare that type at these
      // IDs or the assignment throws ClassCastException.
      id = R.id.btn_connect;
      ShapeTextView connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      ShapeTextView disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      // The guideline lookups have no null check, so a layout without them still binds.
      id = R.id.gl_end;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.gl_start;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_hdr;
      LinearLayout hdrLayout = ViewBindings.findChildViewById(rootView, id);
      if (hdrLayout == null) {
        break missingId;
      }

      id = R.id.ll_hdr_select;
      LinearLayout hdrSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (hdrSelectLayout == null) {
        break missingId;
      }

      id = R.id.ll_light;
      LinearLayout lightLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightLayout == null) {
        break missingId;
      }

      id = R.id.ll_light_select;
      LinearLayout lightSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightSelectLayout == null) {
        break missingId;
      }

      id = R.id.ll_mode;
      LinearLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
        break missingId;
      }

      id = R.id.ll_mode_select;
      LinearLayout modeSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeSelectLayout == null) {
        break missingId;
      }

      // Like the guidelines, this is optional: rootsLayout stays null if ll_roots is absent.
      id = R.id.ll_roots;
      LinearLayout rootsLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_signal;
      LinearLayout signalLayout = ViewBindings.findChildViewById(rootView, id);
      if (signalLayout == null) {
        break missingId;
      }

      id = R.id.ll_signal_select;
      LinearLayout signalSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (signalSelectLayout == null) {
        break missingId;
      }

      id = R.id.mode3d;
      // Found as a plain View and only then handed to Layout3dModeBinding.bind, so the included layout's
      // own checks run only once the include exists.
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so it is created even if a later
      // required view turns out to be missing.
      Layout3dModeBinding binding_mode3d = Layout3dModeBinding.bind(mode3d);

      // The order of lookups decides which missing view is reported. With both rd_lamp_mode and
      // tv_signal absent, the message names rd_lamp_mode.
      id = R.id.rd_lamp_mode;
      MarqueeTextView lampModeText = ViewBindings.findChildViewById(rootView, id);
      if (lampModeText == null) {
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

      id = R.id.tv_hdr;
      MarqueeTextView hdrText = ViewBindings.findChildViewById(rootView, id);
      if (hdrText == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      MarqueeTextView modeText = ViewBindings.findChildViewById(rootView, id);
      if (modeText == null) {
        break missingId;
      }

      id = R.id.tv_signal;
      MarqueeTextView signalText = ViewBindings.findChildViewById(rootView, id);
      if (signalText == null) {
        break missingId;
      }

      // binding_mode3d, not the mode3d view, fills the mode3d field.
      return new ScreenBinding(rootView, actionBar, connectButton, disconnectButton, endGuideline,
          startGuideline, hdrLayout, hdrSelectLayout, lightLayout, lightSelectLayout, modeLayout,
          modeSelectLayout, rootsLayout, signalLayout, signalSelectLayout, binding_mode3d,
          lampModeText, subscribeView, scrollView, hdrText, modeText, signalText);
    }
    // This point is reachable only through a break, so id names a required view. getResourceName
    // gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
