/*
 * View-binding holder for activity_charge_screen: inflate builds the layout and bind finds the
 * action bar, tab strip and ViewPager under the LinearLayout root. All three views are required.
 * They are looked up in that order, and the first one missing raises a NullPointerException with
 * its resource name, so no partly built holder is returned.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui2.view.PagerSlidingTabStrip;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChargeScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  @NonNull
  public final ViewPager viewPager;

  private ChargeScreenBinding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull PagerSlidingTabStrip tabs, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout parameters but delays attaching.
    // The addView call below therefore needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_charge_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    // Example: if tabs is missing, id is R.id.tabs and the message ends with its full resource
    // name.
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ChargeScreenBinding((LinearLayout) rootView, actionBar, tabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
