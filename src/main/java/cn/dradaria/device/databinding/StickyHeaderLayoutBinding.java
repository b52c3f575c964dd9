/*
 * Binds the sticky_header_layout layout, whose root is a FrameLayout, to two required TextViews.
 * inflate builds the layout and passes its root to bind. bind looks up header_tv and then
 * header_tv_other and throws NullPointerException naming the first one absent.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class StickyHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView headerTv;

  @NonNull
  public final TextView headerTvOther;

  private StickyHeaderLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView headerTv,
      @NonNull TextView headerTvOther) {
    this.rootView = rootView;
    this.headerTv = headerTv;
    this.headerTvOther = headerTvOther;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new FrameLayout rather than parent, and that is
    // what bind casts. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.sticky_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyHeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its ID below.
    int id;
    missingId: {
      id = R.id.header_tv;
      // The two headers share the TextView type, so correctness rests on each ID here, not on the
      // type. Swapping header_tv and header_tv_other would bind silently to the wrong views.
      TextView headerTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTv == null) {
        break missingId;
      }

      id = R.id.header_tv_other;
      TextView headerTvOther = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTvOther == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new StickyHeaderLayoutBinding((FrameLayout) rootView, headerTv, headerTvOther);
    }
    // If header_tv is missing, header_tv_other is never looked up; the message reports only
    // header_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
