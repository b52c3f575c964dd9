/*
 * Binds the consent items layout to two parallel groups of views, one for terms of use and one for
 * your consent. Each group has a StyledTextView body, a CardView, a CheckBox, a TextView and a
 * ConstraintLayout. inflate requires a parent, puts the layout's views into it and binds that
 * parent. bind can also be called on any view that already contains these children. bind checks
 * all ten ids, the terms-of-use group first, and within each group in the order body, card,
 * checkbox, check text, layout. It then builds a binding with every reference or throws a
 * NullPointerException naming the first id not found.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.mimi.sdk.authflow.R;
import io.mimi.sdk.ux.widget.StyledTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiIncludeConsentItemsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Looked up through the generic finder, so the view with this id must be a StyledTextView; any
   * other class fails with ClassCastException on assignment in bind.
   */
  @NonNull
  public final StyledTextView termsOfUseBodyTextView;

  @NonNull
  public final CardView termsOfUseCard;

  /**
   * The checkbox and its neighbouring TextView are separate fields; this binding does not connect
   * them, so callers wire any behaviour through these public references.
   */
  @NonNull
  public final CheckBox termsOfUseCheckBox;

  @NonNull
  public final TextView termsOfUseCheckTextView;

  @NonNull
  public final ConstraintLayout termsOfUseLayout;

  @NonNull
  public final StyledTextView yourConsentBodyTextView;

  @NonNull
  public final CardView yourConsentCard;

  @NonNull
  public final CheckBox yourConsentCheckBox;

  @NonNull
  public final TextView yourConsentCheckTextView;

  @NonNull
  public final ConstraintLayout yourConsentLayout;

  private MimiIncludeConsentItemsBinding(@NonNull View rootView,
      @NonNull StyledTextView termsOfUseBodyTextView, @NonNull CardView termsOfUseCard,
      @NonNull CheckBox termsOfUseCheckBox, @NonNull TextView termsOfUseCheckTextView,
      @NonNull ConstraintLayout termsOfUseLayout,
      @NonNull StyledTextView yourConsentBodyTextView, @NonNull CardView yourConsentCard,
      @NonNull CheckBox yourConsentCheckBox, @NonNull TextView yourConsentCheckTextView,
      @NonNull ConstraintLayout yourConsentLayout) {
    this.rootView = rootView;
    this.termsOfUseBodyTextView = termsOfUseBodyTextView;
    this.termsOfUseCard = termsOfUseCard;
    this.termsOfUseCheckBox = termsOfUseCheckBox;
    this.termsOfUseCheckTextView = termsOfUseCheckTextView;
    this.termsOfUseLayout = termsOfUseLayout;
    this.yourConsentBodyTextView = yourConsentBodyTextView;
    this.yourConsentCard = yourConsentCard;
    this.yourConsentCheckBox = yourConsentCheckBox;
    this.yourConsentCheckTextView = yourConsentCheckTextView;
    this.yourConsentLayout = yourConsentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeConsentItemsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime. This check turns a null parent into an immediate
    // exception with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, which then serves as the root for
    // bind.
    inflater.inflate(R.layout.mimi_include_consent_items, parent);
    return bind(parent);
  }

  @NonNull
  public static MimiIncludeConsentItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The lookup order decides which id is reported. For example, if both termsOfUseCheckBox and
      // yourConsentCard are missing, the message names termsOfUseCheckBox, because the
      // terms-of-use views are checked first.
      id = R.id.termsOfUseBodyTextView;
      StyledTextView termsOfUseBodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseBodyTextView == null) {
        break missingId;
      }

      id = R.id.termsOfUseCard;
      CardView termsOfUseCard = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseCard == null) {
        break missingId;
      }

      id = R.id.termsOfUseCheckBox;
      CheckBox termsOfUseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseCheckBox == null) {
        break missingId;
      }

      id = R.id.termsOfUseCheckTextView;
      TextView termsOfUseCheckTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseCheckTextView == null) {
        break missingId;
      }

      id = R.id.termsOfUseLayout;
      ConstraintLayout termsOfUseLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseLayout == null) {
        break missingId;
      }

      // The your-consent group is reached only after all five terms-of-use views have been found.
      id = R.id.yourConsentBodyTextView;
      StyledTextView yourConsentBodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourConsentBodyTextView == null) {
        break missingId;
      }

      id = R.id.yourConsentCard;
      CardView yourConsentCard = ViewBindings.findChildViewById(rootView, id);
      if (yourConsentCard == null) {
        break missingId;
      }

      id = R.id.yourConsentCheckBox;
      CheckBox yourConsentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (yourConsentCheckBox == null) {
        break missingId;
      }

      id = R.id.yourConsentCheckTextView;
      TextView yourConsentCheckTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourConsentCheckTextView == null) {
        break missingId;
      }

      id = R.id.yourConsentLayout;
      ConstraintLayout yourConsentLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourConsentLayout == null) {
        break missingId;
      }

      // Constructor arguments follow field order: the five terms-of-use views, then the five
      // your-consent views.
      return new MimiIncludeConsentItemsBinding(rootView, termsOfUseBodyTextView, termsOfUseCard,
          termsOfUseCheckBox, termsOfUseCheckTextView, termsOfUseLayout, yourConsentBodyTextView,
          yourConsentCard, yourConsentCheckBox, yourConsentCheckTextView, yourConsentLayout);
    }
    // Reached only through a break, with id still set to the view that failed. getResourceName
    // gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
