/*
 * Holds typed references to the views of the export dialog layout, so callers can reach them
 * without repeated lookups. inflate builds the view tree from gtouch_dialog_config_export and
 * hands its root to bind. bind finds five required children by id and builds the holder, or throws
 * a NullPointerException naming the first id it could not find.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.RoundedImageView;

public final class ExportDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnExport;

  @NonNull
  public final RoundedImageView closeBtn;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvExportUrl;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ExportDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnExport,
      @NonNull RoundedImageView closeBtn, @NonNull LinearLayout contentPanel,
      @NonNull TextView tvOne, @NonNull TextView tvExportUrl) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.closeBtn = closeBtn;
    this.contentPanel = contentPanel;
    this.tvOne = tvOne;
    this.tvExportUrl = tvExportUrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind always receives the
    // layout's own root rather than the parent. A supplied parent still shapes the layout params
    // of the root.
    View root = inflater.inflate(R.layout.gtouch_dialog_config_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the view it was looking
    // for. This lets one throw serve all five checks, and the order of the checks decides which id
    // is reported when several views are missing.
    missingId: {
      id = R.id.btn_export;
      TextView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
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

      id = R.id.tv1;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvExportUrl;
      TextView tvExportUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvExportUrl == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException if the layout's root is
      // another view type.
      return new ExportDialogBinding((RelativeLayout) rootView, btnExport, closeBtn, contentPanel,
          tvOne, tvExportUrl);
    }
    // getResourceName turns the numeric id into its name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
