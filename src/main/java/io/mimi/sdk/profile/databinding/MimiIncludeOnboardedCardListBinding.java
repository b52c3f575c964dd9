/*
 * Binds the mimi_include_onboarded_card_list layout. Its LinearLayout root is exposed twice,
 * through getRoot and as cardsLayout, alongside one Button. bind looks up only disclaimerBtn and
 * throws if it is missing.
 */
package io.mimi.sdk.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.mimi.sdk.profile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiIncludeOnboardedCardListBinding implements ViewBinding {

  /**
   * The same object as cardsLayout.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Not looked up: bind assigns rootView itself, so this field always equals getRoot().
   */
  @NonNull public final LinearLayout cardsLayout;

  @NonNull public final Button disclaimerBtn;

  /**
   * Private; bind passes the root twice, once as rootView and once as cardsLayout.
   */
  private MimiIncludeOnboardedCardListBinding(@NonNull LinearLayout rootView,
                                              @NonNull LinearLayout cardsLayout, @NonNull Button disclaimerBtn) {
    this.rootView = rootView;
    this.cardsLayout = cardsLayout;
    this.disclaimerBtn = disclaimerBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeOnboardedCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiIncludeOnboardedCardListBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView below attaches when requested and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.mimi_include_onboarded_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiIncludeOnboardedCardListBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // The cast sets no id and cannot break. It throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout cardsLayout = (LinearLayout) rootView;

      // This is the only lookup, so the message of any missing-view exception from this bind names
      // disclaimerBtn.
      id = R.id.disclaimerBtn;
      Button disclaimerBtn = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerBtn == null) {
        break missingId;
      }

      // Second cast of the same root; it cannot fail once the first has passed.
      return new MimiIncludeOnboardedCardListBinding((LinearLayout) rootView, cardsLayout,
          disclaimerBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
