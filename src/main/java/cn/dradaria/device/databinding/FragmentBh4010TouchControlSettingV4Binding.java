/*
 * Holds typed references to the views of the fragment_bh4010_touch_control_setting_v4 layout.
 * These are an action bar and four pairs, each a RelativeLayout and a TextView, named for left and
 * right double and triple clicks. inflate builds the view tree and passes it to bind, which looks
 * up every child by id. bind builds the holder only if the action bar and all eight pair views
 * exist. Both guidelines, llRoots, the mode3d section and subscribeView may be absent, and then
 * their fields stay null. mode3d is exposed as a nested Layout3dModeBinding made from the child it
 * finds, not as a plain view.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBh4010TouchControlSettingV4Binding implements ViewBinding {
  /**
   * Kept as a plain View because bind never casts the root, so a root of any view type is
   * accepted.
   */
  @NonNull
  private final View root;

  @NonNull
  public final ActionBar4 actionBar;

  /**
   * Fields marked Nullable are set only if bind finds the view under the root, so code that uses
   * them must check for null first.
   */
  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @Nullable
  public final LinearLayout llRoots;

  /**
   * This is the nested holder for the child with id mode3d, or null when the layout has no such
   * child.
   */
  @Nullable
  public final Layout3dModeBinding mode3d;

  @NonNull
  public final RelativeLayout rgLeftDoubleClick;

  @NonNull
  public final RelativeLayout rgLeftTripleClick;

  @NonNull
  public final RelativeLayout rgRightDoubleClick;

  @NonNull
  public final RelativeLayout rgRightTripleClick;

  @Nullable
  public final SubscribeView subscribeView;

  @NonNull
  public final TextView tvLeftDoubleClick;

  @NonNull
  public final TextView tvLeftTripleClick;

  @NonNull
  public final TextView tvRightDoubleClick;

  @NonNull
  public final TextView tvRightTripleClick;

  private FragmentBh4010TouchControlSettingV4Binding(@NonNull View rootView,
      @NonNull ActionBar4 actionBar, @Nullable Guideline guidelineEnd,
      @Nullable Guideline guidelineStart, @Nullable LinearLayout llRoots,
      @Nullable Layout3dModeBinding mode3d, @NonNull RelativeLayout rgLeftDoubleClick,
      @NonNull RelativeLayout rgLeftTripleClick, @NonNull RelativeLayout rgRightDoubleClick,
      @NonNull RelativeLayout rgRightTripleClick, @Nullable SubscribeView subscribeView,
      @NonNull TextView tvLeftDoubleClick, @NonNull TextView tvLeftTripleClick,
      @NonNull TextView tvRightDoubleClick, @NonNull TextView tvRightTripleClick) {
    this.root = rootView;
    this.actionBar = actionBar;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.llRoots = llRoots;
    this.mode3d = mode3d;
    this.rgLeftDoubleClick = rgLeftDoubleClick;
    this.rgLeftTripleClick = rgLeftTripleClick;
    this.rgRightDoubleClick = rgRightDoubleClick;
    this.rgRightTripleClick = rgRightTripleClick;
    this.subscribeView = subscribeView;
    this.tvLeftDoubleClick = tvLeftDoubleClick;
    this.tvLeftTripleClick = tvLeftTripleClick;
    this.tvRightDoubleClick = tvRightDoubleClick;
    this.tvRightTripleClick = tvRightTripleClick;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBh4010TouchControlSettingV4Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBh4010TouchControlSettingV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the layout parameters, and the manual addView below needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bh4010_touch_control_setting_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBh4010TouchControlSettingV4Binding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message;
    // optional views may stay null.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = (ActionBar4) ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.gl_end;
      // The optional lookups set id but never break, so a null result is kept as it is. The next
      // step overwrites that id, so it never reaches the error message.
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);

      id = R.id.gl_start;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_roots;
      LinearLayout llRoots = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      // This lookup passes the id directly and leaves the id variable alone, because an optional
      // child can never be reported as missing.
      View mode3d = ViewBindings.findChildViewById(rootView, R.id.mode3d);
      Layout3dModeBinding mode3dBinding;
      if (mode3d != null) {
        // This runs only when the child exists, so Layout3dModeBinding.bind always receives a
        // non-null view.
        mode3dBinding = Layout3dModeBinding.bind(mode3d);
      } else {
        mode3dBinding = null;
      }

      id = R.id.rg_left_double_click;
      RelativeLayout rgLeftDoubleClick = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rgLeftDoubleClick == null) {
        break missingId;
      }

      id = R.id.rg_left_triple_click;
      RelativeLayout rgLeftTripleClick = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rgLeftTripleClick == null) {
        break missingId;
      }

      id = R.id.rg_right_double_click;
      RelativeLayout rgRightDoubleClick = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rgRightDoubleClick == null) {
        break missingId;
      }

      id = R.id.rg_right_triple_click;
      RelativeLayout rgRightTripleClick = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rgRightTripleClick == null) {
        break missingId;
      }

      id = R.id.subscribeView;
      // Like the guidelines, this lookup has no break, so a missing subscribeView becomes a null
      // field and bind goes on to the text views.
      SubscribeView subscribeView = (SubscribeView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_left_double_click;
      TextView tvLeftDoubleClick = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDoubleClick == null) {
        break missingId;
      }

      id = R.id.tv_left_triple_click;
      TextView tvLeftTripleClick = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTripleClick == null) {
        break missingId;
      }

      id = R.id.tv_right_double_click;
      TextView tvRightDoubleClick = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRightDoubleClick == null) {
        break missingId;
      }

      id = R.id.tv_right_triple_click;
      TextView tvRightTripleClick = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRightTripleClick == null) {
        break missingId;
      }

      // This is reached only when all nine required views were found. The optional ones are passed
      // on as found, so any of them may be null.
      return new FragmentBh4010TouchControlSettingV4Binding(rootView, actionBar, guidelineEnd,
          guidelineStart, llRoots, mode3dBinding, rgLeftDoubleClick, rgLeftTripleClick,
          rgRightDoubleClick, rgRightTripleClick, subscribeView, tvLeftDoubleClick,
          tvLeftTripleClick, tvRightDoubleClick, tvRightTripleClick);
    }
    // id holds the id of the required view whose lookup failed. For example, if
    // rg_right_double_click is absent, the message ends with ":id/rg_right_double_click", and none
    // of the views after it are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
