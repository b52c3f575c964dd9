/*
 * Binds the views of the ble_only_one_dialog layout, whose root must be a FrameLayout, to typed
 * fields. The inflate methods inflate that layout and pass its root to bind. bind finds all five
 * child views by id and throws a NullPointerException naming the first one it cannot find.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.LoadingView;

/**
 * Binding class for layout: R.layout.ble_only_one_dialog
 */
public final class BleOnlyOneDialogBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names differ from their ids: cancelView is d_cancel, image is d_img, indicator is
   * d_indicator, statusDes is d_status_des and title is d_title.
   */
  @NonNull
  public final MarqueeTextView cancelView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LoadingView indicator;

  @NonNull
  public final MarqueeTextView statusDes;

  @NonNull
  public final MarqueeTextView title;

  private BleOnlyOneDialogBinding(@NonNull FrameLayout rootView,
      @NonNull MarqueeTextView cancelView, @NonNull ImageView image, @NonNull LoadingView indicator,
      @NonNull MarqueeTextView statusDes, @NonNull MarqueeTextView title) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.image = image;
    this.indicator = indicator;
    this.statusDes = statusDes;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleOnlyOneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleOnlyOneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. The addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ble_only_one_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All five views are required. id is set before each lookup so the code after the labelled block
   * can report which one was missing.
   */
  @NonNull
  public static BleOnlyOneDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.d_cancel;
      MarqueeTextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.d_img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.d_indicator;
      LoadingView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.d_status_des;
      MarqueeTextView statusDes = ViewBindings.findChildViewById(rootView, id);
      if (statusDes == null) {
        break missingId;
      }

      id = R.id.d_title;
      MarqueeTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a FrameLayout raises
      // ClassCastException rather than the missing-view error.
      return new BleOnlyOneDialogBinding((FrameLayout) rootView, cancelView, image, indicator,
          statusDes, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
