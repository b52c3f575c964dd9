/*
 * Binds the activity_permission_detail layout, whose root is a ConstraintLayout, to two required
 * views: an ActionBar4 and a ListView. inflate builds the layout and passes its root to bind,
 * which looks up action_bar and then list and throws NullPointerException naming the first one
 * absent.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;

public final class ActivityPermissionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ListView listView;

  private ActivityPermissionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar4 actionBar, @NonNull ListView listView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, is returned for bind. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_permission_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionDetailBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its ID below.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = (ActionBar4) ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // The ID looked up is R.id.list, which does not follow the field name. It is this ID, not
      // listView, that decides which view in the layout gets bound.
      id = R.id.list;
      ListView listView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Both lookups have succeeded at this point. rootView must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ActivityPermissionDetailBinding((ConstraintLayout) rootView, actionBar, listView);
    }
    // If both views are absent, only action_bar is named, since it is checked first and the block
    // is left at that point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
