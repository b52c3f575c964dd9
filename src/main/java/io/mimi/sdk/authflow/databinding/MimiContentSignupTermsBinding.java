/*
 * Binds the sign-up terms layout, whose root is a NestedScrollView rather than a ConstraintLayout,
 * exposing two TextViews and a finish Button. inflate delegates to bind, which resolves each child
 * by id and throws on the first one absent. getRoot returns the scroll view, so a caller that
 * places the binding elsewhere places that scroll view.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import io.mimi.sdk.authflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the [R.layout.mimi_content_signup_terms] layout file.
 */
public final class MimiContentSignupTermsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This field is filled from R.id._consentFooterTV in bind; the field name and the id name
   * differ.
   */
  @NonNull
  public final TextView ConsentFooterTV;

  @NonNull
  public final TextView intro;

  @NonNull
  public final Button signupFinishBtn;

  private MimiContentSignupTermsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView ConsentFooterTV, @NonNull TextView intro, @NonNull Button signupFinishBtn) {
    this.rootView = rootView;
    this.ConsentFooterTV = ConsentFooterTV;
    this.intro = intro;
    this.signupFinishBtn = signupFinishBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentSignupTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentSignupTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mimi_content_signup_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentSignupTermsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing view here is reported under the id's resource name, with its leading underscore,
      // not under the field name.
      id = R.id._consentFooterTV;
      TextView ConsentFooterTV = ViewBindings.findChildViewById(rootView, id);
      if (ConsentFooterTV == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.signupFinishBtn;
      Button signupFinishBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupFinishBtn == null) {
        break missingId;
      }

      // Cast to NestedScrollView; a layout whose root is another type fails here with
      // ClassCastException.
      return new MimiContentSignupTermsBinding((NestedScrollView) rootView, ConsentFooterTV, intro,
          signupFinishBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
