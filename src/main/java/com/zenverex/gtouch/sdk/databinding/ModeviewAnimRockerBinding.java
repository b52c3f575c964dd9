/*
 * Binds the rocker mode view layout, exposing a description TextView, two LinearLayouts for the
 * sensitivity controls and a SeekBarRelativeLayout as typed fields under a ScrollView root. The
 * inflate overloads inflate the layout detached, optionally attach it to a parent and then call
 * bind. bind resolves the four ids in order and throws a NullPointerException naming the first one
 * it cannot find.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ModeviewAnimRockerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout sensitivityEditLayout;

  @NonNull
  public final SeekBarRelativeLayout sensitivityEditValueSeekbar;

  @NonNull
  public final LinearLayout sensitivityLayout;

  private ModeviewAnimRockerBinding(@NonNull ScrollView rootView,
      @NonNull TextView descriptionText, @NonNull LinearLayout sensitivityEditLayout,
      @NonNull SeekBarRelativeLayout sensitivityEditValueSeekbar,
      @NonNull LinearLayout sensitivityLayout) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.sensitivityEditLayout = sensitivityEditLayout;
    this.sensitivityEditValueSeekbar = sensitivityEditValueSeekbar;
    this.sensitivityLayout = sensitivityLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeviewAnimRockerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeviewAnimRockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, so bind receives the ScrollView
    // rather than parent; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.gtouch_modeview_anim_rocker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeviewAnimRockerBinding bind(@NonNull View rootView) {
    // Holds the last id attempted, which the exception below reports.
    int id;
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.sensitivity_edit_layout;
      LinearLayout sensitivityEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensitivityEditLayout == null) {
        break missingId;
      }

      // Looked up by its declared type, so a view with this id but of another class would fail the
      // assignment with a ClassCastException.
      id = R.id.sensitivity_edit_value_seekbar;
      SeekBarRelativeLayout sensitivityEditValueSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (sensitivityEditValueSeekbar == null) {
        break missingId;
      }

      id = R.id.sensitivity_layout;
      LinearLayout sensitivityLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensitivityLayout == null) {
        break missingId;
      }

      // Casting the root to ScrollView throws ClassCastException if bind is given a view of
      // another type.
      return new ModeviewAnimRockerBinding((ScrollView) rootView, descriptionText,
          sensitivityEditLayout, sensitivityEditValueSeekbar, sensitivityLayout);
    }
    // For example, if sensitivity_layout is absent, the message ends with id/sensitivity_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
