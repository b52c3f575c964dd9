/*
 * Wraps the ble_search_dialog layout, whose root must be a FrameLayout, in typed fields. inflate
 * produces an unattached root and hands it to bind, which resolves views by id. bind builds the
 * binding only when all required ids exist, and otherwise throws naming the first missing one.
 * Many ids back two fields with different declared types, such as d_indicator for both indicator
 * and loadingView, so each pair holds the same view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.LoadingView;
import android.widget.TextView;

public final class BleSearchDialogBinding implements ViewBinding {
  @NonNull private final FrameLayout root;

  /**
   * This field (cl_img) and close, retry, descLayout, titleLayout, searchAgain and closeButton are
   * looked up without a check. Each is null when its id is absent.
   */
  @Nullable public final ConstraintLayout imageLayout;

  @NonNull public final MarqueeTextView cancel;

  @Nullable public final ImageView close;

  @NonNull public final ImageView image;

  @NonNull public final LoadingView indicator;

  @Nullable public final LinearLayout descLayout;

  @Nullable public final MarqueeTextView retry;

  @NonNull public final MarqueeTextView statusDes;

  @NonNull public final MarqueeTextView title;

  @Nullable public final RelativeLayout titleLayout;

  /**
   * Uses d_retry like retry, so it is the same view typed as TextView, and is null whenever retry
   * is.
   */
  @Nullable
  public final TextView searchAgain;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView deviceName;

  /**
   * Uses d_close like close, but is typed only as View.
   */
  @Nullable
  public final View closeButton;

  private BleSearchDialogBinding(@NonNull FrameLayout root,
      @Nullable ConstraintLayout imageLayout, @NonNull MarqueeTextView cancel,
      @Nullable ImageView close, @NonNull ImageView image, @NonNull LoadingView indicator,
      @Nullable MarqueeTextView retry, @NonNull MarqueeTextView statusDes,
      @NonNull MarqueeTextView title, @Nullable LinearLayout descLayout,
      @Nullable RelativeLayout titleLayout, @Nullable TextView searchAgain, @NonNull LoadingView loadingView, @NonNull TextView messageText, @NonNull ImageView deviceImage, @NonNull TextView primaryButton, @NonNull TextView deviceName, @Nullable View closeButton) {
    this.root = root;
    this.imageLayout = imageLayout;
    this.cancel = cancel;
    this.close = close;
    this.image = image;
    this.indicator = indicator;
    this.descLayout = descLayout;
    this.retry = retry;
    this.statusDes = statusDes;
    this.title = title;
    this.titleLayout = titleLayout;
    this.searchAgain = searchAgain;
    this.loadingView = loadingView;
    this.messageText = messageText;
    this.deviceImage = deviceImage;
    this.primaryButton = primaryButton;
    this.deviceName = deviceName;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BleSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.ble_search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleSearchDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id still held in id.
    int id;
    missingId: {
      // Optional lookups leave id unchanged, so when the block breaks, id only ever holds the id
      // of a checked view.
      ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, R.id.cl_img);
      id = R.id.d_cancel;
      MarqueeTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.d_close);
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
      MarqueeTextView retry = ViewBindings.findChildViewById(rootView, R.id.d_retry);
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
      LinearLayout descLayout = ViewBindings.findChildViewById(rootView, R.id.ll_des);
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, R.id.rl_title);

      // Second lookup of d_retry, giving the same view as retry under a wider type.
      TextView searchAgain = ViewBindings.findChildViewById(rootView, R.id.d_retry);

      // From here the required lookups repeat ids already checked above (d_indicator,
      // d_status_des, d_img, d_cancel, d_title). These checks pass whenever the earlier ones did,
      // and each field aliases its earlier partner.
      id = R.id.d_indicator;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.d_status_des;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.d_img;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.d_cancel;
      TextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.d_title;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      View closeButton = ViewBindings.findChildViewById(rootView, R.id.d_close);

      // The cast requires a FrameLayout root. Any other root type throws ClassCastException before
      // a binding exists, even when every required view was found.
      return new BleSearchDialogBinding((FrameLayout) rootView, imageLayout, cancel, close, image,
          indicator, retry, statusDes, title, descLayout, titleLayout, searchAgain, loadingView, messageText, deviceImage, primaryButton, deviceName, closeButton);
    }
    // id holds the first checked id that was missing. For example, it holds d_cancel if the layout
    // lacks it, even if later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
