/*
 * Binds the views of the device_touping_v4 layout, whose root must be a ConstraintLayout, to typed
 * fields: a Flow, four guidelines and three images. Either inflate method inflates the layout and
 * defers to bind. bind requires all eight views and throws a NullPointerException naming the first
 * id it cannot find. Unlike ActivityMouseV3Binding, gl_start and gl_end are mandatory here.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

/**
 * Binding class for layout: R.layout.device_touping_v4
 */
public final class DeviceToupingV4Binding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id flow_images. A Flow is a ConstraintLayout helper view, so it sits under the
   * root like the images.
   */
  @NonNull
  public final Flow flow;

  /**
   * The guidelines map to gl_bottom, gl_end, gl_start and gl_top. All four are non-null because
   * bind rejects a root that lacks any of them.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  /**
   * The images come from iv_app, iv_tv and iv_wifi.
   */
  @NonNull
  public final ImageView appImage;

  @NonNull
  public final ImageView tvImage;

  @NonNull
  public final ImageView wifiImage;

  private DeviceToupingV4Binding(@NonNull ConstraintLayout rootView, @NonNull Flow flow,
      @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull Guideline topGuideline,
      @NonNull ImageView appImage, @NonNull ImageView tvImage, @NonNull ImageView wifiImage) {
    this.rootView = rootView;
    this.flow = flow;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.appImage = appImage;
    this.tvImage = tvImage;
    this.wifiImage = wifiImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceToupingV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceToupingV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and uses parent only for layout params. Attaching happens below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_touping_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id the error reports when several are missing. For example,
   * with both gl_bottom and iv_tv absent, the message names gl_bottom.
   */
  @NonNull
  public static DeviceToupingV4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flow_images;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.gl_bottom;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.gl_end;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.gl_start;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.gl_top;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.iv_app;
      ImageView appImage = ViewBindings.findChildViewById(rootView, id);
      if (appImage == null) {
        break missingId;
      }

      id = R.id.iv_tv;
      ImageView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView wifiImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiImage == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The ConstraintLayout cast then throws
      // ClassCastException if the root is another type.
      return new DeviceToupingV4Binding((ConstraintLayout) rootView, flow, bottomGuideline,
          endGuideline, startGuideline, topGuideline, appImage, tvImage, wifiImage);
    }
    // id still holds the value set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
