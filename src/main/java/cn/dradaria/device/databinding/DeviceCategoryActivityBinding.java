/*
 * Wraps the views of the device category screen so callers get typed references instead of
 * repeated lookups. Both inflate overloads inflate the layout detached and then pass the root to
 * bind, which finds each child by id once. The binding then holds those references and the root
 * for the life of the view tree. Three children are required, and the two guidelines are optional.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.device.ui.view.SideMenuView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeviceCategoryActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final SideMenuView flCategory;

  /**
   * May be null, because bind stores whatever the lookup returns without checking it, so callers
   * must test it before use.
   */
  @Nullable
  public final Guideline glEnd;

  @Nullable
  public final Guideline glStart;

  @NonNull
  public final RecyclerView rvCategoryDeviceList;

  private DeviceCategoryActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar4 actionBar, @NonNull SideMenuView flCategory, @Nullable Guideline glEnd,
      @Nullable Guideline glStart, @NonNull RecyclerView rvCategoryDeviceList) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.flCategory = flCategory;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.rvCategoryDeviceList = rvCategoryDeviceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceCategoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceCategoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout params
    // and adding happens explicitly below. Passing true needs a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_device_category_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceCategoryActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed required lookup breaks out of this block with id still holding that view's id,
    // so the exception below names the first missing view. For example, a missing fl_category
    // reports that resource name.
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      id = R.id.fl_category;
      SideMenuView flCategory = ViewBindings.findChildViewById(rootView, id);
      if (flCategory == null) {
        break missingId;
      }
      // The two guideline lookups are not checked, so their absence never stops the bind.
      id = R.id.gl_end;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      id = R.id.gl_start;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      id = R.id.rv_category_device_list;
      RecyclerView rvCategoryDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryDeviceList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DeviceCategoryActivityBinding((ConstraintLayout) rootView, actionBar, flCategory,
          glEnd, glStart, rvCategoryDeviceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
