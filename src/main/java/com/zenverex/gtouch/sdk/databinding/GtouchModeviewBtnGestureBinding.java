/*
 * View-binding holder for a gesture help layout rooted at a RelativeLayout, holding text views and
 * two nested containers. bind resolves eight child ids in a fixed order and throws with the
 * resource name of the first missing one; both inflate variants inflate detached, optionally add
 * the view to the parent, then bind.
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

public final class GtouchModeviewBtnGestureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout gestureEdLayout;

  /**
   * Found by R.id.gesture_layout within the root rather than taken from the root itself, unlike
   * the root cast in bind.
   */
  @NonNull
  public final RelativeLayout gestureLayout;

  @NonNull
  public final TextView gestureTvbtn;

  /**
   * Another RelativeLayout container, bound from R.id.modeview_help1.
   */
  @NonNull
  public final RelativeLayout modeviewHelp1;

  @NonNull
  public final TextView reGestureTvbtn;

  @NonNull
  public final TextView tutorialTv;

  @NonNull
  public final TextView tvEditKeyboardTutorial;

  private GtouchModeviewBtnGestureBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionText, @NonNull LinearLayout gestureEdLayout,
      @NonNull RelativeLayout gestureLayout, @NonNull TextView gestureTvbtn,
      @NonNull RelativeLayout modeviewHelp1, @NonNull TextView reGestureTvbtn,
      @NonNull TextView tutorialTv, @NonNull TextView tvEditKeyboardTutorial) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.gestureEdLayout = gestureEdLayout;
    this.gestureLayout = gestureLayout;
    this.gestureTvbtn = gestureTvbtn;
    this.modeviewHelp1 = modeviewHelp1;
    this.reGestureTvbtn = reGestureTvbtn;
    this.tutorialTv = tutorialTv;
    this.tvEditKeyboardTutorial = tvEditKeyboardTutorial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtouchModeviewBtnGestureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtouchModeviewBtnGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.gtouch_modeview_btn_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtouchModeviewBtnGestureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss; if, for example, gesture_layout is absent, the lookups after
    // it never run and that id is reported.
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.gesture_ed_layout;
      LinearLayout gestureEdLayout = ViewBindings.findChildViewById(rootView, id);
      if (gestureEdLayout == null) {
        break missingId;
      }

      id = R.id.gesture_layout;
      RelativeLayout gestureLayout = ViewBindings.findChildViewById(rootView, id);
      if (gestureLayout == null) {
        break missingId;
      }

      id = R.id.gesture_tvbtn;
      TextView gestureTvbtn = ViewBindings.findChildViewById(rootView, id);
      if (gestureTvbtn == null) {
        break missingId;
      }

      id = R.id.modeview_help1;
      RelativeLayout modeviewHelp1 = ViewBindings.findChildViewById(rootView, id);
      if (modeviewHelp1 == null) {
        break missingId;
      }

      id = R.id.re_gesture_tvbtn;
      TextView reGestureTvbtn = ViewBindings.findChildViewById(rootView, id);
      if (reGestureTvbtn == null) {
        break missingId;
      }

      id = R.id.tutorial_tv;
      TextView tutorialTv = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTv == null) {
        break missingId;
      }

      id = R.id.tv_edit_keyboard_tutorial;
      TextView tvEditKeyboardTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvEditKeyboardTutorial == null) {
        break missingId;
      }

      // All eight views were found; the root cast to RelativeLayout throws ClassCastException for
      // any other root type.
      return new GtouchModeviewBtnGestureBinding((RelativeLayout) rootView, descriptionText,
          gestureEdLayout, gestureLayout, gestureTvbtn, modeviewHelp1, reGestureTvbtn, tutorialTv,
          tvEditKeyboardTutorial);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
