/*
 * Provides a view binding for item_common_radio_item: a LinearLayout root holding one required
 * child, a ShapeTextView looked up under the tag id. bindView either finds that child or reports
 * the missing id by name in a NullPointerException.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

import com.hjq.shape.view.ShapeTextView;

public final class ItemCommonRadioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeTextView tagText;

  private ItemCommonRadioItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView tagText) {
    this.rootView = rootView;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that its own root comes back; when attachToParent is true
    // the root is added to parent, which then must not be null.
    View root = inflater.inflate(R.layout.item_common_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindView(root);
  }

  @NonNull
  public static ItemCommonRadioItemBinding bindView(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    // With a single lookup, id can only be R.id.tag when the block is left, so a failure always
    // reports that one id.
    missingId: {
      id = R.id.tag;
      ShapeTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new ItemCommonRadioItemBinding((LinearLayout) rootView, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
