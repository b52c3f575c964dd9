/*
 * Binds the views of the joystick slide mode layout, whose root is a ScrollView, to typed public
 * fields. inflate builds the tree from gtouch_modeview_joystick_slide and passes the root to bind.
 * bind looks up fifteen child ids in a fixed order; the first absent id stops the search and is
 * named in a NullPointerException. Only a full set of non-null views reaches the private
 * constructor, so code holding a binding can use every field without null checks.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;

public final class ModeViewJoystickSlideBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton areaRadio;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final SeekBarRelativeLayout frequencyEditValueSeekbar2;

  @NonNull
  public final RadioButton fullRadio;

  @NonNull
  public final SeekBarRelativeLayout inceraseEditValueSeekbar2;

  @NonNull
  public final RadioButton positiveRadio;

  @NonNull
  public final RadioButton reverseRadio;

  @NonNull
  public final RadioGroup rgRockerDirection;

  @NonNull
  public final RadioGroup rgScopeOfAction;

  @NonNull
  public final LinearLayout sensitivityAllLayout;

  @NonNull
  public final LinearLayout stepLayout2;

  @NonNull
  public final SeekBarRelativeLayout timeIntervalEditValueSeekbar2;

  @NonNull
  public final TextView tvTimeInterval;

  @NonNull
  public final LinearLayout wrap;

  @NonNull
  public final CheckBox xyTogether2;

  private ModeViewJoystickSlideBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton areaRadio, @NonNull TextView descriptionText,
      @NonNull SeekBarRelativeLayout frequencyEditValueSeekbar2, @NonNull RadioButton fullRadio,
      @NonNull SeekBarRelativeLayout inceraseEditValueSeekbar2, @NonNull RadioButton positiveRadio,
      @NonNull RadioButton reverseRadio, @NonNull RadioGroup rgRockerDirection,
      @NonNull RadioGroup rgScopeOfAction, @NonNull LinearLayout sensitivityAllLayout,
      @NonNull LinearLayout stepLayout2,
      @NonNull SeekBarRelativeLayout timeIntervalEditValueSeekbar2,
      @NonNull TextView tvTimeInterval, @NonNull LinearLayout wrap, @NonNull CheckBox xyTogether2) {
    this.rootView = rootView;
    this.areaRadio = areaRadio;
    this.descriptionText = descriptionText;
    this.frequencyEditValueSeekbar2 = frequencyEditValueSeekbar2;
    this.fullRadio = fullRadio;
    this.inceraseEditValueSeekbar2 = inceraseEditValueSeekbar2;
    this.positiveRadio = positiveRadio;
    this.reverseRadio = reverseRadio;
    this.rgRockerDirection = rgRockerDirection;
    this.rgScopeOfAction = rgScopeOfAction;
    this.sensitivityAllLayout = sensitivityAllLayout;
    this.stepLayout2 = stepLayout2;
    this.timeIntervalEditValueSeekbar2 = timeIntervalEditValueSeekbar2;
    this.tvTimeInterval = tvTimeInterval;
    this.wrap = wrap;
    this.xyTogether2 = xyTogether2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeViewJoystickSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller must add getRoot
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeViewJoystickSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the layout parameters without
    // adding the view. The view is added on the next line only when requested, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.gtouch_modeview_joystick_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeViewJoystickSlideBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw after it can read the id of the lookup that
    // failed.
    int id;
    // A break from any check below jumps past the return to the throw. Example: if full_radio is
    // missing, area_radio, description_text and frequency_edit_value_seekbar2 were already found.
    // id was just set to R.id.full_radio, so the exception names that id.
    missingId: {
      id = R.id.area_radio;
      // The lookup searches rootView's descendants. A root that is not a ViewGroup gives null
      // here, so bind then fails on area_radio first.
      RadioButton areaRadio = ViewBindings.findChildViewById(rootView, id);
      if (areaRadio == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.frequency_edit_value_seekbar2;
      SeekBarRelativeLayout frequencyEditValueSeekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (frequencyEditValueSeekbar2 == null) {
        break missingId;
      }

      id = R.id.full_radio;
      RadioButton fullRadio = ViewBindings.findChildViewById(rootView, id);
      if (fullRadio == null) {
        break missingId;
      }

      // The id is looked up exactly as spelled in the layout; a rename there must be made here and
      // in the field together.
      id = R.id.incerase_edit_value_seekbar2;
      SeekBarRelativeLayout inceraseEditValueSeekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (inceraseEditValueSeekbar2 == null) {
        break missingId;
      }

      id = R.id.positive_radio;
      RadioButton positiveRadio = ViewBindings.findChildViewById(rootView, id);
      if (positiveRadio == null) {
        break missingId;
      }

      id = R.id.reverse_radio;
      RadioButton reverseRadio = ViewBindings.findChildViewById(rootView, id);
      if (reverseRadio == null) {
        break missingId;
      }

      id = R.id.rg_rocker_direction;
      RadioGroup rgRockerDirection = ViewBindings.findChildViewById(rootView, id);
      if (rgRockerDirection == null) {
        break missingId;
      }

      id = R.id.rg_scope_of_action;
      RadioGroup rgScopeOfAction = ViewBindings.findChildViewById(rootView, id);
      if (rgScopeOfAction == null) {
        break missingId;
      }

      id = R.id.sensitivity_all_layout;
      LinearLayout sensitivityAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensitivityAllLayout == null) {
        break missingId;
      }

      id = R.id.step_layout2;
      LinearLayout stepLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (stepLayout2 == null) {
        break missingId;
      }

      id = R.id.time_interval_edit_value_seekbar2;
      SeekBarRelativeLayout timeIntervalEditValueSeekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (timeIntervalEditValueSeekbar2 == null) {
        break missingId;
      }

      id = R.id.tv_time_interval;
      TextView tvTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeInterval == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // Last lookup; the field order in the constructor below matches the order of these lookups.
      id = R.id.xy_together2;
      CheckBox xyTogether2 = ViewBindings.findChildViewById(rootView, id);
      if (xyTogether2 == null) {
        break missingId;
      }

      // The cast to ScrollView comes after every lookup. A ViewGroup root of another type passes
      // all the finds and then fails here with ClassCastException, not with the missing-view
      // error.
      return new ModeViewJoystickSlideBinding((ScrollView) rootView, areaRadio, descriptionText,
          frequencyEditValueSeekbar2, fullRadio, inceraseEditValueSeekbar2, positiveRadio,
          reverseRadio, rgRockerDirection, rgScopeOfAction, sensitivityAllLayout, stepLayout2,
          timeIntervalEditValueSeekbar2, tvTimeInterval, wrap, xyTogether2);
    }
    // getResourceName gives the full name of the id that failed, such as package:id/full_radio,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind ends with an unchecked exception rather than returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
