/*
 * Looks up the views of the vibration settings dialog layout and holds typed references to them.
 * inflate builds the view tree from the layout and hands it to bind. bind finds each required
 * child by id and throws a NullPointerException naming the first id it cannot find; the
 * constructor runs only when every lookup succeeds. The RelativeLayout root is stored twice: as
 * the private root that getRoot returns and as the public rootLayout field.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;

public final class DialogVibrateSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbVibLoopOpen;

  @NonNull
  public final CheckBox cbVibOpen;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Not filled from a child lookup: bind puts the root view itself here.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout configSettingsView;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ImageView ivVibIcon;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final SeekBarRelativeLayout seekIntervalTimeLoop;

  @NonNull
  public final SeekBarRelativeLayout seekLRank;

  @NonNull
  public final SeekBarRelativeLayout seekLTime;

  @NonNull
  public final SeekBarRelativeLayout seekRRank;

  @NonNull
  public final SeekBarRelativeLayout seekRTime;

  @NonNull
  public final LinearLayout vgVibLoopSeekbars;

  @NonNull
  public final GridLayout vgVibSeekbars;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private DialogVibrateSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbVibLoopOpen, @NonNull CheckBox cbVibOpen, @NonNull ImageView closeBtn,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout configSettingsView,
      @NonNull LinearLayout contentPanel, @NonNull ImageView ivVibIcon, @NonNull TextView okBtn,
      @NonNull SeekBarRelativeLayout seekIntervalTimeLoop, @NonNull SeekBarRelativeLayout seekLRank,
      @NonNull SeekBarRelativeLayout seekLTime, @NonNull SeekBarRelativeLayout seekRRank,
      @NonNull SeekBarRelativeLayout seekRTime, @NonNull LinearLayout vgVibLoopSeekbars,
      @NonNull GridLayout vgVibSeekbars) {
    this.rootView = rootView;
    this.cbVibLoopOpen = cbVibLoopOpen;
    this.cbVibOpen = cbVibOpen;
    this.closeBtn = closeBtn;
    this.rootLayout = rootLayout;
    this.configSettingsView = configSettingsView;
    this.contentPanel = contentPanel;
    this.ivVibIcon = ivVibIcon;
    this.okBtn = okBtn;
    this.seekIntervalTimeLoop = seekIntervalTimeLoop;
    this.seekLRank = seekLRank;
    this.seekLTime = seekLTime;
    this.seekRRank = seekRRank;
    this.seekRTime = seekRTime;
    this.vgVibLoopSeekbars = vgVibLoopSeekbars;
    this.vgVibSeekbars = vgVibSeekbars;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVibrateSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, and the caller must
    // attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVibrateSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent still supplies layout parameters without the view
    // being added yet. The view is added by hand only when asked. If attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.gtouch_dialog_vibrate_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVibrateSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and reaching the throw
    // below. Example: if close_btn is absent, both checkboxes were found first, and id still holds
    // R.id.close_btn when the block is left.
    missingId: {
      id = R.id.cb_vib_loop_open;
      // findChildViewById searches rootView's descendants and returns null when the id is absent.
      CheckBox cbVibLoopOpen = ViewBindings.findChildViewById(rootView, id);
      if (cbVibLoopOpen == null) {
        break missingId;
      }

      id = R.id.cb_vib_open;
      CheckBox cbVibOpen = ViewBindings.findChildViewById(rootView, id);
      if (cbVibOpen == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout. It runs
      // only after the first three lookups have succeeded.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.config_settings_view;
      RelativeLayout configSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (configSettingsView == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.iv_vib_icon;
      ImageView ivVibIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVibIcon == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.seek_interval_time_loop;
      SeekBarRelativeLayout seekIntervalTimeLoop = ViewBindings.findChildViewById(rootView, id);
      if (seekIntervalTimeLoop == null) {
        break missingId;
      }

      id = R.id.seek_l_rank;
      SeekBarRelativeLayout seekLRank = ViewBindings.findChildViewById(rootView, id);
      if (seekLRank == null) {
        break missingId;
      }

      id = R.id.seek_l_time;
      SeekBarRelativeLayout seekLTime = ViewBindings.findChildViewById(rootView, id);
      if (seekLTime == null) {
        break missingId;
      }

      id = R.id.seek_r_rank;
      SeekBarRelativeLayout seekRRank = ViewBindings.findChildViewById(rootView, id);
      if (seekRRank == null) {
        break missingId;
      }

      id = R.id.seek_r_time;
      SeekBarRelativeLayout seekRTime = ViewBindings.findChildViewById(rootView, id);
      if (seekRTime == null) {
        break missingId;
      }

      id = R.id.vg_vib_loop_seekbars;
      LinearLayout vgVibLoopSeekbars = ViewBindings.findChildViewById(rootView, id);
      if (vgVibLoopSeekbars == null) {
        break missingId;
      }

      id = R.id.vg_vib_seekbars;
      GridLayout vgVibSeekbars = ViewBindings.findChildViewById(rootView, id);
      if (vgVibSeekbars == null) {
        break missingId;
      }

      // rootView and rootView1 are the same view, passed once as the private root and once as
      // rootLayout.
      return new DialogVibrateSettingsBinding((RelativeLayout) rootView, cbVibLoopOpen, cbVibOpen,
          closeBtn, rootView1, configSettingsView, contentPanel, ivVibIcon, okBtn,
          seekIntervalTimeLoop, seekLRank, seekLTime, seekRRank, seekRTime, vgVibLoopSeekbars,
          vgVibSeekbars);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so a caller never gets a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
