/*
 * Wraps the views of the config-import dialog layout so callers can use typed fields instead of
 * repeated lookups. Either inflate overload inflates the layout and passes its root to bind. bind
 * finds the import button, close button, content panel, no-data text and expandable list by id,
 * then builds the holder through the private constructor. A missing view stops binding with a
 * NullPointerException that names the resource, so the layout and this class must keep the same
 * ids and view types.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.RoundedImageView;

public final class DialogConfigImportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView btnImport;

  @NonNull
  public final RoundedImageView closeBtn;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final TextView lyNodata;

  @NonNull
  public final ExpandableListView expandableListView;

  /**
   * Private, so bind is the only way in, and bind has already checked that each argument is
   * non-null.
   */
  private DialogConfigImportBinding(@NonNull RelativeLayout root, @NonNull TextView btnImport,
      @NonNull RoundedImageView closeBtn, @NonNull LinearLayout contentPanel,
      @NonNull TextView lyNodata, @NonNull ExpandableListView expandableListView) {
    this.root = root;
    this.btnImport = btnImport;
    this.closeBtn = closeBtn;
    this.contentPanel = contentPanel;
    this.lyNodata = lyNodata;
    this.expandableListView = expandableListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogConfigImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfigImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, which bind needs.
    // A given parent still supplies layout params, and attaching is done by hand below. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.gtouch_dialog_config_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfigImportBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the resource that was
    // not found. For example, if close_btn is absent, id equals R.id.close_btn when the block
    // exits.
    missingId: {
      id = R.id.btn_import;
      TextView btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.close_btn;
      RoundedImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_panel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.ly_nodata;
      TextView lyNodata = ViewBindings.findChildViewById(rootView, id);
      if (lyNodata == null) {
        break missingId;
      }

      id = R.id.mExpandableListView;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogConfigImportBinding((RelativeLayout) rootView, btnImport, closeBtn,
          contentPanel, lyNodata, expandableListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
