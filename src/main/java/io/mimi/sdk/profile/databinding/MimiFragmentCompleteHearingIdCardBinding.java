/*
 * Binds the complete-hearing-ID card layout, whose root is a CardView, to fields for an image,
 * Title, subtitle and the testEarsBtn button. inflate builds the tree unattached, optionally adds
 * it to a parent, then calls bind. bind resolves the four children by ID in declaration order and
 * throws on the first one that is absent, so a returned binding has every field set.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentCompleteHearingIdCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Img and Title keep a capital first letter, taken from the IDs _img and _title with the leading
   * underscore dropped.
   */
  @NonNull
  public final ImageView Img;

  @NonNull
  public final TextView Title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button testEarsBtn;

  private MimiFragmentCompleteHearingIdCardBinding(@NonNull CardView rootView,
      @NonNull ImageView Img, @NonNull TextView Title, @NonNull TextView subtitle,
      @NonNull Button testEarsBtn) {
    this.rootView = rootView;
    this.Img = Img;
    this.Title = Title;
    this.subtitle = subtitle;
    this.testEarsBtn = testEarsBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentCompleteHearingIdCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentCompleteHearingIdCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToParent decides whether addView runs, and
    // when it is true parent must be non-null.
    View root = inflater.inflate(R.layout.mimi_fragment_complete_hearing_id_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiFragmentCompleteHearingIdCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break reports exactly the missing
    // child. For example, a layout without subtitle gives an error naming the subtitle resource.
    missingId: {
      id = R.id._img;
      ImageView Img = ViewBindings.findChildViewById(rootView, id);
      if (Img == null) {
        break missingId;
      }

      id = R.id._title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.testEarsBtn;
      Button testEarsBtn = ViewBindings.findChildViewById(rootView, id);
      if (testEarsBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView and throws ClassCastException
      // otherwise.
      return new MimiFragmentCompleteHearingIdCardBinding((CardView) rootView, Img, Title, subtitle,
          testEarsBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
