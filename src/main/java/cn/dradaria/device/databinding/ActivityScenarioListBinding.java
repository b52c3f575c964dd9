/*
 * Binds R.layout.activity_scenario_list, whose root is treated as a LinearLayout, to an object
 * exposing its action bar and RecyclerView. inflate builds the tree and calls bind, which requires
 * both child views and throws NullPointerException naming the first missing ID.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.device.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityScenarioListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final RecyclerView rvScenario;

  private ActivityScenarioListBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBar2 actionBar, @NonNull RecyclerView rvScenario) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.rvScenario = rvScenario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScenarioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScenarioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Precondition: parent must be non-null when attachToParent is true. The returned binding's
    // root is the inflated layout, not parent.
    View root = inflater.inflate(R.layout.activity_scenario_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScenarioListBinding bind(@NonNull View rootView) {
    int id;
    // action_bar is checked before rv_scenario, so if both are missing the message names
    // action_bar.
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.rv_scenario;
      RecyclerView rvScenario = ViewBindings.findChildViewById(rootView, id);
      if (rvScenario == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ActivityScenarioListBinding((LinearLayout) rootView, actionBar, rvScenario);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
