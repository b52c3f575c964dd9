/*
 * View binding for the activity_simple_web_view layout. inflate builds the view tree, then bind
 * looks up the action bar and web view by id and keeps them with the LinearLayout root. bind fails
 * with a NullPointerException naming the first id it cannot find, so every field of a built
 * binding is non-null.
 */
package cn.dradaria.baseres.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.R;
import cn.dradaria.baseres.view.ActionBar4;

public final class ActionBarWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final WebView webView;

  private ActionBarWebViewBinding(@NonNull LinearLayout rootView, @NonNull ActionBar4 actionBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The view is added by hand on
    // the next line, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_simple_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves it on the missing view. For example, if
    // action_bar is found but webView is not, the message names webView.
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new ActionBarWebViewBinding((LinearLayout) rootView, actionBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
