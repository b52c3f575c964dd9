/*
 * Wraps the fragment_blank layout, whose root FrameLayout is the only view it exposes. Because no
 * child lookups are needed, bind just checks the root and casts it.
 */
package cn.dradaria.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradaria.my.R;

public final class FragmentBlankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private FragmentBlankBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBlankBinding bind(@NonNull View view) {
    // Rejects null explicitly even though the parameter is annotated @NonNull, so a null view
    // fails here with the message "rootView".
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not a FrameLayout.
    return new FragmentBlankBinding((FrameLayout) view);
  }

  @NonNull
  public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent only when asked. Passing true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_blank, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }
}
