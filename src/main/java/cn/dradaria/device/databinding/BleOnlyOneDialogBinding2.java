/*
 * Turns the ble_only_one_dialog_v4 layout, whose root is a FrameLayout, into an object of typed
 * view references. inflate creates the tree and passes its root to bind, which looks up seven
 * children by id in a fixed order and throws with the resource name of the first one missing.
 * Every lookup is required, so all fields are set once a binding exists.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.LoadingView;

/**
 * bind is the only way to get an instance, since the constructor is private.
 */
public final class BleOnlyOneDialogBinding2 implements ViewBinding {
  /**
   * bind casts the layout root to FrameLayout, so a different root type fails there rather than at
   * getRoot.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MarqueeTextView cancelText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LoadingView loadingIndicator;

  @NonNull
  public final MarqueeTextView statusDescriptionText;

  @NonNull
  public final MarqueeTextView titleText;

  @NonNull
  public final LinearLayout descriptionLayout;

  private BleOnlyOneDialogBinding2(@NonNull FrameLayout root,
      @NonNull ConstraintLayout container, @NonNull MarqueeTextView cancelText,
      @NonNull ImageView image, @NonNull LoadingView loadingIndicator,
      @NonNull MarqueeTextView statusDescriptionText, @NonNull MarqueeTextView titleText,
      @NonNull LinearLayout descriptionLayout) {
    this.root = root;
    this.container = container;
    this.cancelText = cancelText;
    this.image = image;
    this.loadingIndicator = loadingIndicator;
    this.statusDescriptionText = statusDescriptionText;
    this.titleText = titleText;
    this.descriptionLayout = descriptionLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BleOnlyOneDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleOnlyOneDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only supplies layout params and the call returns the
    // inflated root; adding the root to the parent follows by hand.
    View root = inflater.inflate(R.layout.ble_only_one_dialog_v4, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleOnlyOneDialogBinding2 bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    // Checks run in this order, so when several views are absent only the first, counting from
    // cl_img, is named in the error.
    missingId: {
      id = R.id.cl_img;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.d_cancel;
      MarqueeTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.d_img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.d_indicator;
      LoadingView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.d_status_des;
      MarqueeTextView statusDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (statusDescriptionText == null) {
        break missingId;
      }

      id = R.id.d_title;
      MarqueeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ll_des;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      // Reached only after all seven checks pass; the cast needs a FrameLayout root.
      return new BleOnlyOneDialogBinding2((FrameLayout) rootView, container, cancelText, image,
          loadingIndicator, statusDescriptionText, titleText, descriptionLayout);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
