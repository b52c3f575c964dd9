/*
 * Holds the root LinearLayout and the single text view tvFirewareVer of one firmware version list
 * item. inflate creates list_item_firewarever and passes its root to bind. bind finds the text
 * view and throws a NullPointerException naming its id if the view is absent.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class FirmwareVersionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFirewareVer;

  private FirmwareVersionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFirewareVer) {
    this.rootView = rootView;
    this.tvFirewareVer = tvFirewareVer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareVersionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareVersionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind gets the item's own root. It is added to parent
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_firewarever, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareVersionItemBinding bind(@NonNull View rootView) {
    // With just one required view, a single null check is enough and no labeled block is needed.
    int id = R.id.tv_fireware_ver;
    TextView tvFirewareVer = ViewBindings.findChildViewById(rootView, id);
    if (tvFirewareVer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new FirmwareVersionItemBinding((LinearLayout) rootView, tvFirewareVer);
  }
}
