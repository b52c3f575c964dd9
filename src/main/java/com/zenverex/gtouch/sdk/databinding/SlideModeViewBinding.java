/*
 * View binding for the slide-mode settings layout, holding the ScrollView root and eight child
 * views. These are a loop check box, a description, a direction grid, three help images and two
 * SeekBarRelativeLayout sliders. Both inflate overloads end in bind, which resolves every child by
 * id before it constructs the binding, so a returned binding never has a null field. The first
 * missing id stops the lookups and is reported by resource name in a NullPointerException.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;

public final class SlideModeViewBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbLoopOpen;

  @NonNull
  public final TextView descriptionText;

  /**
   * This is the AndroidX GridLayout, not android.widget.GridLayout. The layout must use the same
   * class, or the assignment from the generic lookup fails with ClassCastException.
   */
  @NonNull
  public final GridLayout directionLayout;

  @NonNull
  public final ImageView modeviewHelp1;

  @NonNull
  public final ImageView modeviewHelp2;

  @NonNull
  public final ImageView modeviewHelp3;

  /**
   * SeekBarRelativeLayout comes from the ui.view package, outside the sdk package this binding
   * lives in.
   */
  @NonNull
  public final SeekBarRelativeLayout slideEditFSeekbar;

  @NonNull
  public final SeekBarRelativeLayout slideEditLSeekbar;

  private SlideModeViewBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbLoopOpen,
      @NonNull TextView descriptionText, @NonNull GridLayout directionLayout,
      @NonNull ImageView modeviewHelp1, @NonNull ImageView modeviewHelp2,
      @NonNull ImageView modeviewHelp3, @NonNull SeekBarRelativeLayout slideEditFSeekbar,
      @NonNull SeekBarRelativeLayout slideEditLSeekbar) {
    this.rootView = rootView;
    this.cbLoopOpen = cbLoopOpen;
    this.descriptionText = descriptionText;
    this.directionLayout = directionLayout;
    this.modeviewHelp1 = modeviewHelp1;
    this.modeviewHelp2 = modeviewHelp2;
    this.modeviewHelp3 = modeviewHelp3;
    this.slideEditFSeekbar = slideEditFSeekbar;
    this.slideEditLSeekbar = slideEditLSeekbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideModeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideModeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; a parent, when given, only supplies layout params until addView
    // below.
    View root = inflater.inflate(R.layout.gtouch_modeview_btn_slide, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideModeViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order. Each null result leaves id on that view and breaks out, so only
    // the first missing view is named even if several are absent.
    missingId: {
      id = R.id.cb_loop_open;
      CheckBox cbLoopOpen = ViewBindings.findChildViewById(rootView, id);
      if (cbLoopOpen == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.direction_layout;
      GridLayout directionLayout = ViewBindings.findChildViewById(rootView, id);
      if (directionLayout == null) {
        break missingId;
      }

      id = R.id.modeview_help1;
      ImageView modeviewHelp1 = ViewBindings.findChildViewById(rootView, id);
      if (modeviewHelp1 == null) {
        break missingId;
      }

      id = R.id.modeview_help2;
      ImageView modeviewHelp2 = ViewBindings.findChildViewById(rootView, id);
      if (modeviewHelp2 == null) {
        break missingId;
      }

      id = R.id.modeview_help3;
      ImageView modeviewHelp3 = ViewBindings.findChildViewById(rootView, id);
      if (modeviewHelp3 == null) {
        break missingId;
      }

      id = R.id.slide_edit_f_seekbar;
      // Both seek bars share one type, so swapping their ids in the layout would bind them to the
      // wrong fields without any error.
      SeekBarRelativeLayout slideEditFSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (slideEditFSeekbar == null) {
        break missingId;
      }

      id = R.id.slide_edit_l_seekbar;
      SeekBarRelativeLayout slideEditLSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (slideEditLSeekbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView; all eight children are non-null
      // at this point.
      return new SlideModeViewBinding((ScrollView) rootView, cbLoopOpen, descriptionText,
          directionLayout, modeviewHelp1, modeviewHelp2, modeviewHelp3, slideEditFSeekbar,
          slideEditLSeekbar);
    }
    // Reached only through a break, with id still holding the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
