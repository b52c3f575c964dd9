/*
 * Binds the login-or-signup card layout: under a CardView root it exposes a title, a subtitle, and
 * separate log-in and sign-up buttons, all required. Instances exist only through bind, which the
 * inflate overloads call after inflating R.layout.mimi_fragment_login_signup_card. bind throws a
 * NullPointerException naming the first missing id rather than returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentLoginSignupCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Looked up under R.id._subtitle; Title uses R.id._title.
   */
  @NonNull
  public final TextView Subtitle;

  @NonNull
  public final TextView Title;

  /**
   * Both buttons are separate required views. bind fails if either is absent, and it checks
   * registerLogInBtn before registerSignUpBtn.
   */
  @NonNull
  public final Button registerLogInBtn;

  @NonNull
  public final Button registerSignUpBtn;

  private MimiFragmentLoginSignupCardBinding(@NonNull CardView rootView,
      @NonNull TextView Subtitle, @NonNull TextView Title, @NonNull Button registerLogInBtn,
      @NonNull Button registerSignUpBtn) {
    this.rootView = rootView;
    this.Subtitle = Subtitle;
    this.Title = Title;
    this.registerLogInBtn = registerLogInBtn;
    this.registerSignUpBtn = registerSignUpBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentLoginSignupCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    // id tracks the current lookup, so the shared exception path after the block can report which
    // of the four views was null.
    missingId: {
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

      id = R.id.registerLogInBtn;
      Button registerLogInBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerLogInBtn == null) {
        break missingId;
      }

      id = R.id.registerSignUpBtn;
      Button registerSignUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerSignUpBtn == null) {
        break missingId;
      }

      // Requires a CardView root; any other root type throws ClassCastException.
      return new MimiFragmentLoginSignupCardBinding((CardView) rootView, Subtitle, Title,
          registerLogInBtn, registerSignUpBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiFragmentLoginSignupCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentLoginSignupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching happens afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mimi_fragment_login_signup_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
