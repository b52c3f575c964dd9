/*
 * Wraps the test-type list layout, rooted in a LinearLayout, and exposes its one RecyclerView.
 * inflate builds R.layout.mimi_content_test_type_list and passes the tree to bind. bind returns a
 * binding only when the RecyclerView id is found under the root.
 */
package io.mimi.sdk.testflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.mimi.sdk.testflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiContentTestTypeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView testTypeRv;

  private MimiContentTestTypeListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView testTypeRv) {
    this.rootView = rootView;
    this.testTypeRv = testTypeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiContentTestTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MimiContentTestTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root; the parent, when given, only
    // supplies layout params until the root is added below.
    View root = inflater.inflate(R.layout.mimi_content_test_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MimiContentTestTypeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.testTypeRv;
      RecyclerView testTypeRv = ViewBindings.findChildViewById(rootView, id);
      if (testTypeRv == null) {
        break missingId;
      }

      return new MimiContentTestTypeListBinding((LinearLayout) rootView, testTypeRv);
    }
    // Only one lookup exists, so id here is always R.id.testTypeRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
