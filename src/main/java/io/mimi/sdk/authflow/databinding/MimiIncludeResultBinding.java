/*
 * Gives typed access to the four child views of the mimi_include_result layout: a Lottie
 * animation, a message text, a title text and a guideline. inflate adds the layout straight into
 * the given parent and then passes that parent to bind, so the parent itself becomes the root
 * view. bind looks up each child by id in a fixed order and stops at the first one it cannot find.
 * When all four are found it builds the binding; otherwise it throws an error that names the
 * missing id.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.authflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiIncludeResultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView activityIndicatorIv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final Guideline titleStartGuide;

  @NonNull
  public final TextView titleTv;

  private MimiIncludeResultBinding(@NonNull View rootView,
      @NonNull LottieAnimationView activityIndicatorIv, @NonNull TextView messageTv,
      @NonNull Guideline titleStartGuide, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.activityIndicatorIv = activityIndicatorIv;
    this.messageTv = messageTv;
    this.titleStartGuide = titleStartGuide;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so this explicit check makes a null
    // parent fail before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument overload attaches the inflated views to parent, so
    // bind has to search inside parent rather than inside a separate inflated view.
    inflater.inflate(R.layout.mimi_include_result, parent);
    return bind(parent);
  }

  @NonNull
  public static MimiIncludeResultBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path.
    missingId: {
      id = R.id.activityIndicatorIv;
      LottieAnimationView activityIndicatorIv = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicatorIv == null) {
        break missingId;
      }

      id = R.id.messageTv;
      TextView messageTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.titleStartGuide;
      Guideline titleStartGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (titleStartGuide == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // This line is reached only when none of the four lookups returned null.
      return new MimiIncludeResultBinding(rootView, activityIndicatorIv, messageTv,
          titleStartGuide, titleTv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
