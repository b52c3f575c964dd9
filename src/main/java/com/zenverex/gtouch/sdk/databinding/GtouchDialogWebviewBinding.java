/*
 * Binds the web-view dialog layout. inflate loads it unattached, adds it to the parent if asked,
 * and passes the root to bind. bind looks up the close icon, the content container, the title
 * text, the WebView and its wrapper in that order. It stops at the first absent id and throws a
 * NullPointerException naming it; the root itself is cast to RelativeLayout. The resulting fields
 * let dialog code reach the WebView and the close button without further lookups.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class GtouchDialogWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rlRoot;

  /**
   * Bound from the view whose id is R.id.close.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvWebTitle;

  @NonNull
  public final WebView webView;

  @NonNull
  public final RelativeLayout webviewWrap;

  private GtouchDialogWebviewBinding(@NonNull RelativeLayout rlRoot, @NonNull ImageView ivClose,
      @NonNull LinearLayout llContent, @NonNull TextView tvWebTitle, @NonNull WebView webView,
      @NonNull RelativeLayout webviewWrap) {
    this.rlRoot = rlRoot;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.tvWebTitle = tvWebTitle;
    this.webView = webView;
    this.webviewWrap = webviewWrap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rlRoot;
  }

  @NonNull
  public static GtouchDialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtouchDialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout-parameter context during inflation; the view is added
    // afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.gtouch_dialog_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtouchDialogWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the missing view's id, so one throw site
    // after the block reports whichever lookup failed first.
    missingId: {
      id = R.id.close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_web_title;
      TextView tvWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWebTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webview_wrap;
      RelativeLayout webviewWrap = ViewBindings.findChildViewById(rootView, id);
      if (webviewWrap == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new GtouchDialogWebviewBinding((RelativeLayout) rootView, ivClose, llContent,
          tvWebTitle, webView, webviewWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
