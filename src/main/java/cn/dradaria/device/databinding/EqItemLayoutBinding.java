/*
 * Binds one eq_item_layout item, a LinearLayout root holding a VerticalSeekBar and a TextView
 * label. inflate builds the item without attaching it, adds it to the parent if asked, and passes
 * it to bind. bind requires both children and throws NullPointerException with the missing ID's
 * resource name otherwise.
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

public final class EqItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalSeekBar seekBar;

  @NonNull
  public final TextView textView;

  private EqItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull VerticalSeekBar seekBar,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params. When it is true, the parent
    // must not be null.
    View root = inflater.inflate(R.layout.eq_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names differ from their IDs: seekBar1 fills seekBar and textView1 fills
      // textView.
      id = R.id.seekBar1;
      VerticalSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // Reached only if seekBar1 was found. If textView1 is also missing, the message names only
      // textView1.
      id = R.id.textView1;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout, and it is checked only after both children are
      // found.
      return new EqItemLayoutBinding((LinearLayout) rootView, seekBar, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
