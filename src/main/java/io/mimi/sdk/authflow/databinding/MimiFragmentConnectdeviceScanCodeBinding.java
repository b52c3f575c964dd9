/*
 * Binds the scan-code layout to typed references. These are six TextViews, two plain Views, a
 * LottieAnimationView, a DecoratedBarcodeView, a ConstraintLayout and a title TextView, under a
 * RelativeLayout root. The inflate overloads create the view tree and hand it to bind. bind checks
 * all twelve children by id in declaration order. It either returns a binding holding every one of
 * them or throws a NullPointerException naming the first id not found. All fields are final and
 * are set once in the private constructor, so a binding always has every view and is never partly
 * filled.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.mimi.sdk.authflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiFragmentConnectdeviceScanCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field names differ from their ids, which begin with an underscore, as in _textView1 for
   * this one.
   */
  @NonNull
  public final TextView TextView1;

  @NonNull
  public final TextView TextView1Text;

  @NonNull
  public final TextView TextView2;

  @NonNull
  public final TextView TextView2Text;

  @NonNull
  public final TextView TextView3;

  @NonNull
  public final TextView TextView3Text;

  /**
   * This field is typed only as View, so any view class carrying this id in the layout satisfies
   * the lookup.
   */
  @NonNull
  public final View View1Line;

  @NonNull
  public final View View2Line;

  @NonNull
  public final LottieAnimationView activityIndicator;

  @NonNull
  public final DecoratedBarcodeView decoratedBarcodeView;

  @NonNull
  public final ConstraintLayout scanSteps;

  @NonNull
  public final TextView titleTv;

  private MimiFragmentConnectdeviceScanCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView TextView1, @NonNull TextView TextView1Text, @NonNull TextView TextView2,
      @NonNull TextView TextView2Text, @NonNull TextView TextView3,
      @NonNull TextView TextView3Text, @NonNull View View1Line, @NonNull View View2Line,
      @NonNull LottieAnimationView activityIndicator,
      @NonNull DecoratedBarcodeView decoratedBarcodeView, @NonNull ConstraintLayout scanSteps,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.TextView1 = TextView1;
    this.TextView1Text = TextView1Text;
    this.TextView2 = TextView2;
    this.TextView2Text = TextView2Text;
    this.TextView3 = TextView3;
    this.TextView3Text = TextView3Text;
    this.View1Line = View1Line;
    this.View2Line = View2Line;
    this.activityIndicator = activityIndicator;
    this.decoratedBarcodeView = decoratedBarcodeView;
    this.scanSteps = scanSteps;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentConnectdeviceScanCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the result stands alone until the caller adds
    // getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentConnectdeviceScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is never attached by this call.
    View root = inflater.inflate(R.layout.mimi_fragment_connectdevice_scan_code, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiFragmentConnectdeviceScanCodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each assignment to id comes right before its lookup, so a break leaves id naming the view
    // that failed. For example, if _textView1 and _textView1_text are found but _textView2 is not,
    // the block exits at the third check. The message then names _textView2, even if later views
    // are missing too.
    missingId: {
      id = R.id._textView1;
      TextView TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (TextView1 == null) {
        break missingId;
      }

      id = R.id._textView1_text;
      TextView TextView1Text = ViewBindings.findChildViewById(rootView, id);
      if (TextView1Text == null) {
        break missingId;
      }

      id = R.id._textView2;
      TextView TextView2 = ViewBindings.findChildViewById(rootView, id);
      if (TextView2 == null) {
        break missingId;
      }

      id = R.id._textView2_text;
      TextView TextView2Text = ViewBindings.findChildViewById(rootView, id);
      if (TextView2Text == null) {
        break missingId;
      }

      id = R.id._textView3;
      TextView TextView3 = ViewBindings.findChildViewById(rootView, id);
      if (TextView3 == null) {
        break missingId;
      }

      id = R.id._textView3_text;
      TextView TextView3Text = ViewBindings.findChildViewById(rootView, id);
      if (TextView3Text == null) {
        break missingId;
      }

      id = R.id._view1_line;
      // The lookup is generic, so each result is checked against its declared type on assignment.
      // A view with the right id but the wrong class throws ClassCastException rather than
      // reporting a missing id.
      View View1Line = ViewBindings.findChildViewById(rootView, id);
      if (View1Line == null) {
        break missingId;
      }

      id = R.id._view2_line;
      View View2Line = ViewBindings.findChildViewById(rootView, id);
      if (View2Line == null) {
        break missingId;
      }

      id = R.id.activityIndicator;
      LottieAnimationView activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.decoratedBarcodeView;
      DecoratedBarcodeView decoratedBarcodeView = ViewBindings.findChildViewById(rootView, id);
      if (decoratedBarcodeView == null) {
        break missingId;
      }

      id = R.id.scanSteps;
      ConstraintLayout scanSteps = ViewBindings.findChildViewById(rootView, id);
      if (scanSteps == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new MimiFragmentConnectdeviceScanCodeBinding((RelativeLayout) rootView, TextView1,
          TextView1Text, TextView2, TextView2Text, TextView3, TextView3Text, View1Line, View2Line,
          activityIndicator, decoratedBarcodeView, scanSteps, titleTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
