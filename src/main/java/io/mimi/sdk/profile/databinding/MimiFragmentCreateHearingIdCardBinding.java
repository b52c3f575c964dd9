/*
 * Binds the create-hearing-ID card layout, a CardView root, to twelve child views: numbered
 * Textview fields with their text partners, the plain views View1Line and View2Line, a Lottie
 * progress animation, Title, subtitle and testEarsBtn. inflate creates the tree and passes its
 * root to bind. bind finds every child by ID in field order and builds the binding only when all
 * twelve are present; otherwise it throws naming the first missing ID.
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

import com.airbnb.lottie.LottieAnimationView;

import io.mimi.sdk.profile.R;

public final class MimiFragmentCreateHearingIdCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * These fields are non-null once an instance exists, because bind rejects any absent child
   * before calling the private constructor.
   */
  @NonNull
  public final TextView Textview1;

  @NonNull
  public final TextView Textview1Text;

  @NonNull
  public final TextView Textview2;

  @NonNull
  public final TextView Textview2Text;

  @NonNull
  public final TextView Textview3;

  @NonNull
  public final TextView Title;

  /**
   * These are typed as plain View, so any view class with these IDs is accepted.
   */
  @NonNull
  public final View View1Line;

  @NonNull
  public final View View2Line;

  /**
   * Typed as LottieAnimationView, so callers get the Lottie animation API without casting.
   */
  @NonNull
  public final LottieAnimationView createIdProgressIndicator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button testEarsBtn;

  /**
   * Unlike its siblings this field starts lowercase, matching the ID textview3_text, which has no
   * leading underscore, while Textview3 comes from _textview3.
   */
  @NonNull
  public final TextView textview3Text;

  /**
   * The constructor is private, so instances come only from bind, which checks every argument
   * before passing it.
   */
  private MimiFragmentCreateHearingIdCardBinding(@NonNull CardView rootView,
      @NonNull TextView Textview1, @NonNull TextView Textview1Text, @NonNull TextView Textview2,
      @NonNull TextView Textview2Text, @NonNull TextView Textview3, @NonNull TextView Title,
      @NonNull View View1Line, @NonNull View View2Line,
      @NonNull LottieAnimationView createIdProgressIndicator, @NonNull TextView subtitle,
      @NonNull Button testEarsBtn, @NonNull TextView textview3Text) {
    this.rootView = rootView;
    this.Textview1 = Textview1;
    this.Textview1Text = Textview1Text;
    this.Textview2 = Textview2;
    this.Textview2Text = Textview2Text;
    this.Textview3 = Textview3;
    this.Title = Title;
    this.View1Line = View1Line;
    this.View2Line = View2Line;
    this.createIdProgressIndicator = createIdProgressIndicator;
    this.subtitle = subtitle;
    this.testEarsBtn = testEarsBtn;
    this.textview3Text = textview3Text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentCreateHearingIdCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentCreateHearingIdCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params. The addView below runs only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.mimi_fragment_create_hearing_id_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiFragmentCreateHearingIdCardBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in a row, each setting id first. A break skips the return and reaches the
    // error path with id naming the missing view.
    missingId: {
      id = R.id._textview1;
      TextView Textview1 = ViewBindings.findChildViewById(rootView, id);
      if (Textview1 == null) {
        break missingId;
      }

      id = R.id._textview1_text;
      TextView Textview1Text = ViewBindings.findChildViewById(rootView, id);
      if (Textview1Text == null) {
        break missingId;
      }

      id = R.id._textview2;
      TextView Textview2 = ViewBindings.findChildViewById(rootView, id);
      if (Textview2 == null) {
        break missingId;
      }

      id = R.id._textview2_text;
      TextView Textview2Text = ViewBindings.findChildViewById(rootView, id);
      if (Textview2Text == null) {
        break missingId;
      }

      id = R.id._textview3;
      TextView Textview3 = ViewBindings.findChildViewById(rootView, id);
      if (Textview3 == null) {
        break missingId;
      }

      id = R.id._title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id._view1_line;
      View View1Line = ViewBindings.findChildViewById(rootView, id);
      if (View1Line == null) {
        break missingId;
      }

      id = R.id._view2_line;
      View View2Line = ViewBindings.findChildViewById(rootView, id);
      if (View2Line == null) {
        break missingId;
      }

      // findChildViewById is generic, so the declared type here is the expected class. A view of
      // another class with this ID throws ClassCastException.
      id = R.id.createIdProgressIndicator;
      LottieAnimationView createIdProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (createIdProgressIndicator == null) {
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

      // This is the last lookup; if it succeeds, all twelve children are set.
      id = R.id.textview3_text;
      TextView textview3Text = ViewBindings.findChildViewById(rootView, id);
      if (textview3Text == null) {
        break missingId;
      }

      // If the layout's root is not a CardView, this cast throws ClassCastException.
      return new MimiFragmentCreateHearingIdCardBinding((CardView) rootView, Textview1,
          Textview1Text, Textview2, Textview2Text, Textview3, Title, View1Line, View2Line,
          createIdProgressIndicator, subtitle, testEarsBtn, textview3Text);
    }
    // getResourceName turns the numeric ID into its resource name for the message, which is thrown
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
