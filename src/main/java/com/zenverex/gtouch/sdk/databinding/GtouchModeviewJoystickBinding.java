/*
 * Looks up a delay seek-bar layout, a description text and a help image in the joystick mode
 * layout and keeps them as final fields. The ScrollView root is exposed through getRoot. Inflation
 * always goes through bind, so an instance exists only when all three ids were found.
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

/**
 * GtouchModeviewJoystickBinding - ViewBinding类
 *
 * 用于访问布局中的视图。
 */
public final class GtouchModeviewJoystickBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SeekBarRelativeLayout delayEditValueSeekBar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView helpImage;

  private GtouchModeviewJoystickBinding(@NonNull ScrollView rootView,
      @NonNull SeekBarRelativeLayout delayEditValueSeekBar,
      @NonNull TextView descriptionText, @NonNull ImageView helpImage) {
    this.rootView = rootView;
    this.delayEditValueSeekBar = delayEditValueSeekBar;
    this.descriptionText = descriptionText;
    this.helpImage = helpImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GtouchModeviewJoystickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtouchModeviewJoystickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root, then adds it to
    // parent only on request. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.gtouch_modeview_joystick_joystick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtouchModeviewJoystickBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each one records its id first. If description_text is
    // missing, id keeps that value and the exception names it.
    missingId: {
      id = R.id.delay_edit_value_seekbar;
      SeekBarRelativeLayout delayEditValueSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (delayEditValueSeekBar == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.modeview_help1;
      ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
      if (helpImage == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws after the three lookups succeed.
      return new GtouchModeviewJoystickBinding((ScrollView) rootView, delayEditValueSeekBar,
          descriptionText, helpImage);
    }
    // Builds the message from the resource name of the id still held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
