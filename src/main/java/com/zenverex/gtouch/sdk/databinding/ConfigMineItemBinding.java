/*
 * Binds the gtouch_item_config_my_item layout: a title text, a use button, and delete and share
 * icons inside a LinearLayout root. inflate creates the view and bind finds each child by id.
 * Because bind does the lookups, a view built elsewhere from the same layout can be wrapped with
 * bind alone.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class ConfigMineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView btnUse;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final TextView tvTitle;

  private ConfigMineItemBinding(
    @NonNull LinearLayout rootView,
    @NonNull TextView btnUse,
    @NonNull ImageView btnDelete,
    @NonNull ImageView btnShare,
    @NonNull TextView tvTitle
  ) {
    this.rootLayout = rootView;
    this.btnUse = btnUse;
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ConfigMineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigMineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so bind always gets the item root
    // rather than the parent. The manual add below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.gtouch_item_config_my_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigMineItemBinding bind(@NonNull View rootView) {
    // id always holds the identifier being looked up, so after a break it names the first missing
    // child.
    int id;
    // Lookups run in field order and stop at the first null. For example, if the delete icon is
    // absent, id stays R.id.iv_config_mine_item_del and the exception reports that resource name;
    // the share and title lookups never run.
    missingId: {
      id = R.id.btn_config_mine_item_use;
      TextView btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }
      id = R.id.iv_config_mine_item_del;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }
      id = R.id.iv_config_mine_item_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }
      id = R.id.tv_config_mine_item_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The root is cast without a check, so a root of any type other than LinearLayout fails here
      // with ClassCastException.
      return new ConfigMineItemBinding((LinearLayout) rootView, btnUse, btnDelete, btnShare, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
