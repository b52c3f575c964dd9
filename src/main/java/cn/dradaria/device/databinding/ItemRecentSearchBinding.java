/*
 * Binds the recent search item, a `LinearLayout` whose single required child is the
 * `recent_search_content` text view. `inflate` builds `item_recent_search` detached, attaches it
 * if asked, and calls `bind`. `bind` throws a `NullPointerException` naming the id when the text
 * view is missing.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRecentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recentSearchContent;

  private ItemRecentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recentSearchContent) {
    this.rootView = rootView;
    this.recentSearchContent = recentSearchContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling `addView` keeps the returned view the item root
    // that `bind` casts.
    View root = inflater.inflate(R.layout.item_recent_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentSearchBinding bind(@NonNull View rootView) {
    // With only one required view, the check and the throw sit inline instead of in a labelled
    // block.
    int id = R.id.recent_search_content;
    TextView recentSearchContent = ViewBindings.findChildViewById(rootView, id);
    if (recentSearchContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a `LinearLayout` fails this cast with `ClassCastException`.
    return new ItemRecentSearchBinding((LinearLayout) rootView, recentSearchContent);
  }
}
