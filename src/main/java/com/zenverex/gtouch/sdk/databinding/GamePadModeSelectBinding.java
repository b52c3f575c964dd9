/*
 * Holds the views of the game-pad mode selection dialog layout: a close layout, two selectable
 * constraint layouts, a status text, two titles and the LinearLayout root. inflate builds the
 * layout without attaching it and hands it to bind. bind finds the six required children by id in
 * a fixed order and builds the binding only if all are present. The first missing view stops the
 * search, and its resource name goes into a NullPointerException.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.zenverex.gtouch.sdk.R;

public final class GamePadModeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout mRoot;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final ShapeConstraintLayout constraintGTouch;

  /**
   * Found with the constraint_v_touch id.
   */
  @NonNull
  public final ShapeConstraintLayout constraintEvveVel;

  @NonNull
  public final TextView injectStatusText;

  /**
   * This is the same view that getRoot returns, since bind passes rootView for both.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView title1Text;

  @NonNull
  public final TextView title2Text;

  private GamePadModeSelectBinding(@NonNull LinearLayout root, @NonNull LinearLayout closeLayout,
      @NonNull ShapeConstraintLayout constraintGTouch, @NonNull ShapeConstraintLayout constraintEvveVel,
      @NonNull TextView injectStatusText, @NonNull LinearLayout containerLayout,
      @NonNull TextView title1Text, @NonNull TextView title2Text) {
    this.mRoot = root;
    this.closeLayout = closeLayout;
    this.constraintGTouch = constraintGTouch;
    this.constraintEvveVel = constraintEvveVel;
    this.injectStatusText = injectStatusText;
    this.containerLayout = containerLayout;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return mRoot;
  }

  @NonNull
  public static GamePadModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamePadModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only gives layout params. Adding happens just below when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_game_pad_mode_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamePadModeSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the view that failed. For example,
    // with title1_tv missing the search stops there, the message names title1_tv, and title2_tv is
    // never looked up.
    missingId: {
      id = R.id.closeLayout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.constraint_g_touch;
      ShapeConstraintLayout constraintGTouch = ViewBindings.findChildViewById(rootView, id);
      if (constraintGTouch == null) {
        break missingId;
      }

      id = R.id.constraint_v_touch;
      ShapeConstraintLayout constraintEvveVel = ViewBindings.findChildViewById(rootView, id);
      if (constraintEvveVel == null) {
        break missingId;
      }

      id = R.id.injectStatus_tv;
      TextView injectStatusText = ViewBindings.findChildViewById(rootView, id);
      if (injectStatusText == null) {
        break missingId;
      }

      // The root is the container, so there is no id lookup and no missing case. A root of another
      // type throws a ClassCastException here.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.title1_tv;
      TextView title1Text = ViewBindings.findChildViewById(rootView, id);
      if (title1Text == null) {
        break missingId;
      }

      id = R.id.title2_tv;
      TextView title2Text = ViewBindings.findChildViewById(rootView, id);
      if (title2Text == null) {
        break missingId;
      }

      return new GamePadModeSelectBinding((LinearLayout) rootView, closeLayout,
          constraintGTouch, constraintEvveVel, injectStatusText, containerLayout, title1Text,
          title2Text);
    }
    // Only reached through a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
