/*
 * Binds the two views of the eq_item_layout_v4 layout, a vertical seek bar and a text view, so an
 * item can be built with inflate or wrapped around an existing tree with bind. Both views are
 * required: bind throws NullPointerException naming the first id it cannot find, and it casts the
 * root to LinearLayout.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.widget.VerticalSeekBar;

public final class EqItemLayoutBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalSeekBar seekBar;

  @NonNull
  public final TextView valueText;

  private EqItemLayoutBinding2(@NonNull LinearLayout rootView, @NonNull VerticalSeekBar seekBar,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqItemLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqItemLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately below, and bind
    // runs in both cases.
    View root = inflater.inflate(R.layout.eq_item_layout_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqItemLayoutBinding2 bind(@NonNull View rootView) {
    int id;
    // A null from either lookup breaks to the throw; id then still holds seekBar1 or textView1,
    // whichever failed.
    missingId: {
      id = R.id.seekBar1;
      VerticalSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reaching here means both views were found; the cast fails if the layout root is not a
      // LinearLayout.
      return new EqItemLayoutBinding2((LinearLayout) rootView, seekBar, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
