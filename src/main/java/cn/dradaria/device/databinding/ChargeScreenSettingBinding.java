/*
 * Holds typed references to the views of the charge screen setting layout: an action bar, three
 * text buttons, a RecyclerView and a title. inflate creates the layout and passes its root to
 * bind. bind resolves the six views in order and either returns the binding or throws for the
 * first id it cannot find, so every field of a successful binding is set.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.device.R;

public final class ChargeScreenSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnEditMode;

  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final RecyclerView rvScreen;

  @NonNull
  public final TextView tvScreenTitle;

  private ChargeScreenSettingBinding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull TextView btnEdit, @NonNull TextView btnEditMode, @NonNull TextView btnFinish,
      @NonNull RecyclerView rvScreen, @NonNull TextView tvScreenTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnEdit = btnEdit;
    this.btnEditMode = btnEditMode;
    this.btnFinish = btnFinish;
    this.rvScreen = rvScreen;
    this.tvScreenTitle = tvScreenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeScreenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout root itself,
    // which bind needs; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_charge_screen_setting_v3, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeScreenSettingBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing id is reported.
    int id;
    // The checks run in field order; breaking out leaves id set to the failing lookup, which the
    // code after the block turns into the error message.
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_edit_mode;
      TextView btnEditMode = ViewBindings.findChildViewById(rootView, id);
      if (btnEditMode == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      TextView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.rv_screen;
      // rvScreen is only located here; no adapter or layout manager is set on it, so the caller
      // must supply both before it can show items.
      RecyclerView rvScreen = ViewBindings.findChildViewById(rootView, id);
      if (rvScreen == null) {
        break missingId;
      }

      id = R.id.tv_screen_title;
      TextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's root is
      // another type.
      return new ChargeScreenSettingBinding((LinearLayout) rootView, actionBar, btnEdit,
          btnEditMode, btnFinish, rvScreen, tvScreenTitle);
    }
    // The id is resolved to its resource name so the message identifies the view instead of
    // showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
