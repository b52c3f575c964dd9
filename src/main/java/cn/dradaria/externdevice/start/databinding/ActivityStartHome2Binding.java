package cn.dradaria.externdevice.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.externdevice.start.R;
import cn.dradaria.neostore.view.BottomNavigationView;

/**
 * Binding for activity_start_home2: the tab pager and the bottom navigation of Home2Activity.
 */
public final class ActivityStartHome2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull public final ViewPager viewPager;
  @NonNull public final BottomNavigationView bottomNav;

  private ActivityStartHome2Binding(@NonNull View rootView, ViewPager viewPager,
      BottomNavigationView bottomNav) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.bottomNav = bottomNav;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartHome2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartHome2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) break missingId;
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) break missingId;
      return new ActivityStartHome2Binding(rootView, viewPager, bottomNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
