/*
 * Wraps the inflated ble_search_dialog_v4 layout, whose root is a FrameLayout, and exposes the
 * dialog's title, description, image, loading indicator and buttons as final fields. The inflate
 * overloads build the tree and pass it to bind. bind resolves ten required IDs in order and only
 * then calls the private constructor. A missing ID aborts with an exception naming it, so every
 * field of a returned binding is non-null.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.LoadingView;

public final class BleSearchDialogBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final MarqueeTextView cancelButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LoadingView loadingIndicator;

  @NonNull
  public final MarqueeTextView retryButton;

  @NonNull
  public final MarqueeTextView statusDescription;

  @NonNull
  public final MarqueeTextView title;

  @NonNull
  public final LinearLayout descLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Receives views that bind has already confirmed are present; only bind in this class calls this
   * constructor.
   */
  private BleSearchDialogBinding2(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout imageContainer, @NonNull MarqueeTextView cancelButton,
      @NonNull ImageView closeButton, @NonNull ImageView image,
      @NonNull LoadingView loadingIndicator, @NonNull MarqueeTextView retryButton,
      @NonNull MarqueeTextView statusDescription, @NonNull MarqueeTextView title,
      @NonNull LinearLayout descLayout, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.image = image;
    this.loadingIndicator = loadingIndicator;
    this.retryButton = retryButton;
    this.statusDescription = statusDescription;
    this.title = title;
    this.descLayout = descLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent, so nothing is attached and the root's
   * LayoutParams are not generated from a container.
   */
  @NonNull
  public static BleSearchDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleSearchDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the dialog root itself. A parent, if given,
    // only supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.ble_search_dialog_v4, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleSearchDialogBinding2 bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    // The break target records the failure by leaving id at the last ID attempted. For example, if
    // d_indicator is absent, the four views found before it are discarded, id is R.id.d_indicator,
    // and the message carries that resource's name.
    missingId: {
      id = R.id.cl_img;
      ConstraintLayout imageContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.d_cancel;
      MarqueeTextView cancelButton = (MarqueeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.d_close;
      ImageView closeButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.d_img;
      ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.d_indicator;
      // The cast fails with ClassCastException if the layout places a view of a class other than
      // LoadingView under d_indicator.
      LoadingView loadingIndicator = (LoadingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.d_retry;
      MarqueeTextView retryButton = (MarqueeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.d_status_des;
      MarqueeTextView statusDescription = (MarqueeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusDescription == null) {
        break missingId;
      }

      id = R.id.d_title;
      MarqueeTextView title = (MarqueeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ll_des;
      LinearLayout descLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root cast to FrameLayout runs after all lookups, so a root of another type is reported
      // as a ClassCastException, not as a missing view.
      return new BleSearchDialogBinding2((FrameLayout) rootView, imageContainer, cancelButton,
          closeButton, image, loadingIndicator, retryButton, statusDescription, title, descLayout,
          titleLayout);
    }
    // getResourceName converts the numeric ID into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
