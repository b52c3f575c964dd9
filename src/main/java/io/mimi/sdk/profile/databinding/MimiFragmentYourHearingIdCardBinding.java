/*
 * Binds the mimi_fragment_your_hearing_id_card layout: a CardView root, five TextViews, a Button
 * and a ConstraintLayout Group. Both inflate overloads end in bind, and bind may also wrap a view
 * inflated elsewhere. bind looks up seven children in declaration order and throws on the first
 * missing one. A returned binding therefore has every field set.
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
import androidx.constraintlayout.widget.Group;

import io.mimi.sdk.profile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiFragmentYourHearingIdCardBinding implements ViewBinding {

  @NonNull private final CardView rootView;

  /**
   * Bound from id _lastTest. lastTestTextView below is a separate view found at its own id.
   */
  @NonNull public final TextView LastTest;

  @NonNull public final TextView Title;

  /**
   * Differs from yearOfBirth only in the case of its first letter. This one comes from id
   * _yearOfBirth and the other from id yearOfBirth, and they are distinct views.
   */
  @NonNull public final TextView YearOfBirth;

  @NonNull public final Button connectIdToDeviceBtn;

  @NonNull public final TextView lastTestTextView;

  @NonNull public final TextView yearOfBirth;

  /**
   * ConstraintLayout Group at id yobGroup. It is a View subclass, so it is found like the other
   * children.
   */
  @NonNull public final Group yobGroup;

  /**
   * Private; only bind constructs it, after all seven lookups succeed.
   */
  private MimiFragmentYourHearingIdCardBinding(@NonNull CardView rootView,
                                               @NonNull TextView LastTest, @NonNull TextView Title, @NonNull TextView YearOfBirth,
                                               @NonNull Button connectIdToDeviceBtn, @NonNull TextView lastTestTextView,
                                               @NonNull TextView yearOfBirth, @NonNull Group yobGroup) {
    this.rootView = rootView;
    this.LastTest = LastTest;
    this.Title = Title;
    this.YearOfBirth = YearOfBirth;
    this.connectIdToDeviceBtn = connectIdToDeviceBtn;
    this.lastTestTextView = lastTestTextView;
    this.yearOfBirth = yearOfBirth;
    this.yobGroup = yobGroup;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiFragmentYourHearingIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiFragmentYourHearingIdCardBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false, so it only affects layout params. Attaching is the
    // separate step below.
    View root = inflater.inflate(R.layout.mimi_fragment_your_hearing_id_card, parent, false);
    if (attachToParent) {
      // parent must not be null here, or a NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiFragmentYourHearingIdCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // If several ids are missing, the error names the first in this order: _lastTest, _title,
      // _yearOfBirth, connectIdToDeviceBtn, lastTestTextView, yearOfBirth, yobGroup.
      id = R.id._lastTest;
      TextView LastTest = ViewBindings.findChildViewById(rootView, id);
      if (LastTest == null) {
        break missingId;
      }

      id = R.id._title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id._yearOfBirth;
      TextView YearOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (YearOfBirth == null) {
        break missingId;
      }

      id = R.id.connectIdToDeviceBtn;
      Button connectIdToDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectIdToDeviceBtn == null) {
        break missingId;
      }

      id = R.id.lastTestTextView;
      TextView lastTestTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastTestTextView == null) {
        break missingId;
      }

      id = R.id.yearOfBirth;
      TextView yearOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (yearOfBirth == null) {
        break missingId;
      }

      id = R.id.yobGroup;
      Group yobGroup = ViewBindings.findChildViewById(rootView, id);
      if (yobGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CardView.
      return new MimiFragmentYourHearingIdCardBinding((CardView) rootView, LastTest, Title,
          YearOfBirth, connectIdToDeviceBtn, lastTestTextView, yearOfBirth, yobGroup);
    }
    // Uses the id left over from the failed lookup to build the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
