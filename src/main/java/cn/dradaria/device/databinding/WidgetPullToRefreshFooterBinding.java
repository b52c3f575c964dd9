/*
 * Binds the widget_pull_to_refresh_footer layout, a LinearLayout root that holds a footer TextView
 * and an inner LinearLayout. inflate builds the tree without attaching it, adds it to the parent
 * if asked, and passes it to bind. bind finds footer, then footer_root, and throws
 * NullPointerException naming the first one missing.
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

public final class WidgetPullToRefreshFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footer;

  /**
   * Found by ViewBindings.findChildViewById, which searches the root's children and not the root
   * itself. This view must therefore be a descendant and is a separate object from rootView.
   */
  @NonNull
  public final LinearLayout footerRoot;

  private WidgetPullToRefreshFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView footer, @NonNull LinearLayout footerRoot) {
    this.rootView = rootView;
    this.footer = footer;
    this.footerRoot = footerRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPullToRefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPullToRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the footer's own root. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget_pull_to_refresh_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPullToRefreshFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // footer is looked up before footer_root, so if both are missing, the message names footer.
      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footer_root;
      LinearLayout footerRoot = ViewBindings.findChildViewById(rootView, id);
      if (footerRoot == null) {
        break missingId;
      }

      // The root must be a LinearLayout: the cast runs after both lookups and throws
      // ClassCastException for any other type.
      return new WidgetPullToRefreshFooterBinding((LinearLayout) rootView, footer, footerRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
