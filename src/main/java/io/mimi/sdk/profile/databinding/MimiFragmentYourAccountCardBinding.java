/*
 * Wraps the mimi_fragment_your_account_card layout in a binding. It exposes a CardView root, a
 * StyledTextView, two TextViews, a Button and a Lottie LottieAnimationView. inflate builds the
 * tree and passes it to bind, and bind can also be called on an existing view. bind fetches the
 * five children in a fixed order and throws a NullPointerException naming the first missing id, so
 * a returned binding has no null field.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.profile.R;
import io.mimi.sdk.ux.widget.StyledTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiFragmentYourAccountCardBinding implements ViewBinding {

  /**
   * The root passed to bind, returned by getRoot.
   */
  @NonNull private final CardView rootView;

  /**
   * StyledTextView at id _email. A view of another class there makes bind throw ClassCastException
   * during the lookup assignment.
   */
  @NonNull public final StyledTextView Email;

  @NonNull public final TextView Title;

  @NonNull public final TextView emailView;

  @NonNull public final Button manageAccountBtn;

  /**
   * Lottie animation view at id manageAccountProgressIndicator; the same class check applies.
   */
  @NonNull public final LottieAnimationView manageAccountProgressIndicator;

  /**
   * Private; reachable only from bind once all five children are present.
   */
  private MimiFragmentYourAccountCardBinding(@NonNull CardView rootView,
                                             @NonNull StyledTextView Email, @NonNull TextView Title, @NonNull TextView emailView,
                                             @NonNull Button manageAccountBtn,
                                             @NonNull LottieAnimationView manageAccountProgressIndicator) {
    this.rootView = rootView;
    this.Email = Email;
    this.Title = Title;
    this.emailView = emailView;
    this.manageAccountBtn = manageAccountBtn;
    this.manageAccountProgressIndicator = manageAccountProgressIndicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentYourAccountCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentYourAccountCardBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only lends its layout params. The addView below attaches
    // when asked.
    View root = inflater.inflate(R.layout.mimi_fragment_your_account_card, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiFragmentYourAccountCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // Order of checks: _email, _title, emailView, manageAccountBtn,
      // manageAccountProgressIndicator. The first missing one ends the block.
      id = R.id._email;
      StyledTextView Email = ViewBindings.findChildViewById(rootView, id);
      if (Email == null) {
        break missingId;
      }

      id = R.id._title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.emailView;
      TextView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.manageAccountBtn;
      Button manageAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (manageAccountBtn == null) {
        break missingId;
      }

      id = R.id.manageAccountProgressIndicator;
      LottieAnimationView manageAccountProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (manageAccountProgressIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new MimiFragmentYourAccountCardBinding((CardView) rootView, Email, Title, emailView,
          manageAccountBtn, manageAccountProgressIndicator);
    }
    // id still holds the failed lookup's id here, because each step sets it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
