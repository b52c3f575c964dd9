/*
 * Turns the mimi_fragment_save_hearing_id_signup_card layout into a binding with a CardView root
 * and four typed children: an ImageView, two TextViews and a Button. Callers either inflate a new
 * copy, optionally attaching it to a parent, or hand an existing view to bind. Either way, bind
 * checks each child in turn and throws if one is missing, so every public field of a returned
 * binding is non-null.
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

import io.mimi.sdk.profile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiFragmentSaveHearingIdSignupCardBinding implements ViewBinding {

  /**
   * The view passed to bind, held as a CardView and handed back by getRoot.
   */
  @NonNull private final CardView rootView;

  /**
   * ImageView found under id _img.
   */
  @NonNull public final ImageView Img;

  @NonNull public final TextView Subtitle;

  @NonNull public final TextView Title;

  @NonNull public final Button signupCardBtn;

  /**
   * Only bind calls this, after all four lookups succeed.
   */
  private MimiFragmentSaveHearingIdSignupCardBinding(@NonNull CardView rootView, @NonNull ImageView Img,
                                                     @NonNull TextView Subtitle, @NonNull TextView Title, @NonNull Button signupCardBtn) {
    this.rootView = rootView;
    this.Img = Img;
    this.Subtitle = Subtitle;
    this.Title = Title;
    this.signupCardBtn = signupCardBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentSaveHearingIdSignupCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attachment; the caller must add getRoot to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentSaveHearingIdSignupCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. parent only supplies layout params
    // here, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.mimi_fragment_save_hearing_id_signup_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; otherwise addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiFragmentSaveHearingIdSignupCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // Checked in the order _img, _subtitle, _title, signupCardBtn; only the first missing one is
      // named in the exception.
      id = R.id._img;
      ImageView Img = ViewBindings.findChildViewById(rootView, id);
      if (Img == null) {
        break missingId;
      }

      id = R.id._subtitle;
      TextView Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (Subtitle == null) {
        break missingId;
      }

      id = R.id._title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.signupCardBtn;
      Button signupCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupCardBtn == null) {
        break missingId;
      }

      // ClassCastException if the given root is not a CardView, even when all children were found.
      return new MimiFragmentSaveHearingIdSignupCardBinding((CardView) rootView, Img, Subtitle, Title,
          signupCardBtn);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
