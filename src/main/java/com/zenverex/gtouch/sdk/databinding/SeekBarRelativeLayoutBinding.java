/*
 * Binds the gtouch_seekbar_relative_layout layout: a LinearLayout root with a SeekBar, two image
 * buttons and three text views. inflate produces the view tree and passes it to bind. bind finds
 * the six required children in a fixed order and throws an exception naming the first one absent.
 * The result holds the root and the six children as final fields for callers to wire up.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class SeekBarRelativeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final ImageView plusBtn;

  @NonNull
  public final TextView seekBarLeftTip;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView seekBarRightTip;

  @NonNull
  public final TextView tvProcess;

  private SeekBarRelativeLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView addBtn,
      @NonNull ImageView plusBtn, @NonNull TextView seekBarLeftTip, @NonNull SeekBar seekBar,
      @NonNull TextView seekBarRightTip, @NonNull TextView tvProcess) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.plusBtn = plusBtn;
    this.seekBarLeftTip = seekBarLeftTip;
    this.seekBar = seekBar;
    this.seekBarRightTip = seekBarRightTip;
    this.tvProcess = tvProcess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarRelativeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarRelativeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is done by the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gtouch_seekbar_relative_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarRelativeLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookups run in this order: add, plus, left tip, seek bar, right tip, progress text. For
    // example, with only tv_process missing, all five earlier lookups succeed, and id is left at
    // R.id.tv_process when the break fires.
    missingId: {
      id = R.id.add;
      ImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plusBtn = ViewBindings.findChildViewById(rootView, id);
      if (plusBtn == null) {
        break missingId;
      }

      id = R.id.seek_bar_left_tip;
      TextView seekBarLeftTip = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLeftTip == null) {
        break missingId;
      }

      // The SeekBar's id is seek_bar_relative_layout_seek_bar, not seek_bar, so any layout passed
      // to bind must use that id.
      id = R.id.seek_bar_relative_layout_seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_right_tip;
      TextView seekBarRightTip = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRightTip == null) {
        break missingId;
      }

      id = R.id.tv_process;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      // Casting rootView requires the bound root to be a LinearLayout. A different root class
      // throws ClassCastException here, even after all children were found.
      return new SeekBarRelativeLayoutBinding((LinearLayout) rootView, addBtn, plusBtn,
          seekBarLeftTip, seekBar, seekBarRightTip, tvProcess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
