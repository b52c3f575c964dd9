/*
 * Binds the login card layout to typed views: a CardView root with a LinearLayout body, an image,
 * title and subtitle text, and a log-in button, all required. bind looks up each one by id in turn
 * and either builds the binding or throws a NullPointerException whose message carries the
 * resource name of the first missing view. The inflate overloads give bind the root inflated from
 * R.layout.mimi_fragment_login_card.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mimi.sdk.profile.R;

public final class MimiFragmentLoginCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * CardBody, CardImg, Subtitle and Title come from the ids R.id._cardBody, R.id._cardImg,
   * R.id._subtitle and R.id._title, whose names differ from the field names.
   */
  @NonNull
  public final LinearLayout CardBody;

  @NonNull
  public final ImageView CardImg;

  @NonNull
  public final TextView Subtitle;

  @NonNull
  public final TextView Title;

  @NonNull
  public final Button logInBtn;

  private MimiFragmentLoginCardBinding(@NonNull CardView rootView,
      @NonNull LinearLayout CardBody, @NonNull ImageView CardImg, @NonNull TextView Subtitle,
      @NonNull TextView Title, @NonNull Button logInBtn) {
    this.rootView = rootView;
    this.CardBody = CardBody;
    this.CardImg = CardImg;
    this.Subtitle = Subtitle;
    this.Title = Title;
    this.logInBtn = logInBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentLoginCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    // Lookup order is body, image, subtitle, title, then button. If both the image and the button
    // are absent, the block exits at the image and only its name is reported.
    missingId: {
      id = R.id._cardBody;
      LinearLayout CardBody = ViewBindings.findChildViewById(rootView, id);
      if (CardBody == null) {
        break missingId;
      }

      id = R.id._cardImg;
      ImageView CardImg = ViewBindings.findChildViewById(rootView, id);
      if (CardImg == null) {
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

      id = R.id.logInBtn;
      Button logInBtn = ViewBindings.findChildViewById(rootView, id);
      if (logInBtn == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException if the bound tree has a root of another type.
      return new MimiFragmentLoginCardBinding((CardView) rootView, CardBody, CardImg, Subtitle,
          Title, logInBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MimiFragmentLoginCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentLoginCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the card root and not the parent.
    View root = inflater.inflate(R.layout.mimi_fragment_login_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
