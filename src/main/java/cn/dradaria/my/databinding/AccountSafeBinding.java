/*
 * View binding for the fragment_account_safe layout: a LinearLayout root holding an ActionBar4 and
 * the ll_account_destroy container. inflate builds the layout and then delegates to bind, which
 * fetches both children by id. Either both are found and a binding is returned, or a
 * NullPointerException names the missing one.
 */
package cn.dradaria.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.my.R;

public final class AccountSafeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final LinearLayout llAccountDestroy;

  private AccountSafeBinding(@NonNull LinearLayout rootView, @NonNull ActionBar4 actionBar,
      @NonNull LinearLayout llAccountDestroy) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.llAccountDestroy = llAccountDestroy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSafeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout's own root; it is added to the
    // parent below only if requested.
    View root = inflater.inflate(R.layout.fragment_account_safe, parent, false);
    if (attachToParent) {
      // A null parent here throws when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSafeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // action_bar is checked before ll_account_destroy, so a layout missing both reports
    // action_bar.
    missingId: {
      id = R.id.action_bar;
      // The variable's type sets the cast: a view with this id that is not an ActionBar4 throws
      // ClassCastException.
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.ll_account_destroy;
      LinearLayout llAccountDestroy = ViewBindings.findChildViewById(rootView, id);
      if (llAccountDestroy == null) {
        break missingId;
      }

      // Requires the root of the layout to be a LinearLayout.
      return new AccountSafeBinding((LinearLayout) rootView, actionBar, llAccountDestroy);
    }
    // Resolves the stored id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
