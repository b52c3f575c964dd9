/*
 * Binds the ten-joystick mode view layout, whose root is a ScrollView holding a
 * SeekBarRelativeLayout, a description text and a help image. inflate loads the layout unattached,
 * optionally adds it to the parent, and calls bind. bind resolves the three children in order and
 * throws a NullPointerException naming the first missing id. Callers reach the seek bar and texts
 * through the public fields.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;

public final class GtouchModeviewTenJoystickBinding implements ViewBinding {
  @NonNull
  private final ScrollView svRoot;

  @NonNull
  public final SeekBarRelativeLayout delayEditValueSeekbar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView modeviewHelp1;

  private GtouchModeviewTenJoystickBinding(@NonNull ScrollView svRoot,
      @NonNull SeekBarRelativeLayout delayEditValueSeekbar, @NonNull TextView descriptionText,
      @NonNull ImageView modeviewHelp1) {
    this.svRoot = svRoot;
    this.delayEditValueSeekbar = delayEditValueSeekbar;
    this.descriptionText = descriptionText;
    this.modeviewHelp1 = modeviewHelp1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return svRoot;
  }

  @NonNull
  public static GtouchModeviewTenJoystickBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller places getRoot()
    // wherever the view is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtouchModeviewTenJoystickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so the value returned from
    // inflate is always the layout root passed to bind.
    View root = inflater.inflate(R.layout.gtouch_modeview_ten_joystick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtouchModeviewTenJoystickBinding bind(@NonNull View rootView) {
    int id;
    // If delay_edit_value_seekbar is missing, the block breaks with id still equal to it, and the
    // message names that resource even when the other two views exist.
    missingId: {
      id = R.id.delay_edit_value_seekbar;
      SeekBarRelativeLayout delayEditValueSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (delayEditValueSeekbar == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.modeview_help1;
      ImageView modeviewHelp1 = ViewBindings.findChildViewById(rootView, id);
      if (modeviewHelp1 == null) {
        break missingId;
      }

      // getRoot returns this same ScrollView, so the cast fails if the layout's top element is
      // changed to another type.
      return new GtouchModeviewTenJoystickBinding((ScrollView) rootView, delayEditValueSeekbar,
          descriptionText, modeviewHelp1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
