/*
 * Binds the firmware-file screen layout to typed view references. inflate loads the layout
 * unattached, adds it to the parent if asked, then passes the root to bind. bind looks up the
 * confirm button, the file list, the hint text and the directory text in that order. It stops at
 * the first one that is absent, so a layout edit that drops or renames an id fails at inflation
 * rather than later as a null field. The root view itself must be a LinearLayout.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class ActivityFirmwareFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout llRoot;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ListView lwFile;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView twDirectory;

  private ActivityFirmwareFileBinding(@NonNull LinearLayout llRoot, @NonNull Button btnConfirm,
      @NonNull ListView lwFile, @NonNull TextView tvHint, @NonNull TextView twDirectory) {
    this.llRoot = llRoot;
    this.btnConfirm = btnConfirm;
    this.lwFile = lwFile;
    this.tvHint = tvHint;
    this.twDirectory = twDirectory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return llRoot;
  }

  @NonNull
  public static ActivityFirmwareFileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against any container; the
    // caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means bind always receives the inflated
    // layout root, whether or not it was attached; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_firmware_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwareFileBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after any break, it still holds the
    // resource id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.lw_file;
      ListView lwFile = ViewBindings.findChildViewById(rootView, id);
      if (lwFile == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tw_directory;
      TextView twDirectory = ViewBindings.findChildViewById(rootView, id);
      if (twDirectory == null) {
        break missingId;
      }

      return new ActivityFirmwareFileBinding((LinearLayout) rootView, btnConfirm, lwFile, tvHint,
          twDirectory);
    }
    // Turns the failing id into its resource name, so a missing tv_hint gives a message ending in
    // that id's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
