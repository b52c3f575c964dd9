/*
 * Wraps the dialog_color_mode layout and exposes its root LinearLayout plus three TextViews found
 * by tv_color_all, tv_color_one and tv_color_three. bind resolves the three IDs in that order and
 * throws an exception naming the first one that is absent.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;

public final class DialogColorModeBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout colorModeLayout;

  @NonNull
  public final TextView allText;

  @NonNull
  public final TextView oneText;

  @NonNull
  public final TextView threeText;

  private DialogColorModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout colorModeLayout, @NonNull TextView allText, @NonNull TextView oneText,
      @NonNull TextView threeText) {
    this.rootView = rootView;
    this.colorModeLayout = colorModeLayout;
    this.allText = allText;
    this.oneText = oneText;
    this.threeText = threeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which bind requires.
    // Attaching, when requested, goes through parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_color_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorModeBinding bind(@NonNull View rootView) {
    // The root view itself doubles as the color mode layout.
    LinearLayout colorModeLayout = (LinearLayout) rootView;

    int id;
    // On a failed lookup the break leaves id at the ID that was being tried. For example, a
    // missing tv_color_one ends the block with id equal to R.id.tv_color_one, after tv_color_all
    // was already found.
    missingId: {
      id = R.id.tv_color_all;
      TextView allText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (allText == null) {
        break missingId;
      }

      id = R.id.tv_color_one;
      TextView oneText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (oneText == null) {
        break missingId;
      }

      id = R.id.tv_color_three;
      TextView threeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (threeText == null) {
        break missingId;
      }

      return new DialogColorModeBinding((LinearLayout) rootView, colorModeLayout, allText, oneText,
          threeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
