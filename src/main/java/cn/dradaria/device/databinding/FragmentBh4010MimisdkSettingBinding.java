/*
 * Binds the fragment_bh4010_mimisdk_setting layout, a LinearLayout root holding an ActionBar4 and
 * a content container, to typed fields. inflate defers to bind, which requires both children.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;

/**
 * Binding class for layout: R.layout.fragment_bh4010_mimisdk_setting
 */
public final class FragmentBh4010MimisdkSettingBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar4 actionBar;

  /**
   * Found under ll_content; the root is a different LinearLayout, returned by getRoot.
   */
  @NonNull
  public final LinearLayout llContent;

  private FragmentBh4010MimisdkSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBar4 actionBar, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBh4010MimisdkSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBh4010MimisdkSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and uses parent only for layout params. When attachToParent is true, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_bh4010_mimisdk_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBh4010MimisdkSettingBinding bind(@NonNull View rootView) {
    // Set before each of the two lookups so that, after a break out of the block, the error names
    // the id that was not found.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both views are found, so a root of another type
      // surfaces as ClassCastException, not as the missing-view error.
      return new FragmentBh4010MimisdkSettingBinding((LinearLayout) rootView, actionBar,
          llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
