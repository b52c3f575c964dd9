/*
 * View-binding holder for fragment_wiki_list: bind finds the action bar, the banner, the ev
 * container and the rv list, in that order, under a LinearLayout root. The ev view is not stored
 * directly; EmptyViewBinding.bind wraps it in the nested emptyView holder. A missing view throws
 * NullPointerException with its resource name.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.BannerView;
import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WikiListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final BannerView banner;

  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private WikiListFragmentBinding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull BannerView banner, @NonNull EmptyViewBinding emptyView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.banner = banner;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WikiListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WikiListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent supplies layout parameters. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wiki_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WikiListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // ev is checked here before being passed on, so a missing container is reported under
      // R.id.ev.
      id = R.id.ev;
      View ev = ViewBindings.findChildViewById(rootView, id);
      if (ev == null) {
        break missingId;
      }
      // The nested holder is built before rv is looked up, so the empty view's binding already
      // exists when a missing list breaks out.
      EmptyViewBinding emptyView = EmptyViewBinding.bind(ev);

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Only the root is cast, to LinearLayout, and that cast throws ClassCastException for any
      // other root type.
      return new WikiListFragmentBinding((LinearLayout) rootView, actionBar, banner, emptyView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
