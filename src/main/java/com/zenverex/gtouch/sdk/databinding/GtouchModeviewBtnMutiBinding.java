/*
 * Gives typed access to the multi-button mode view, whose root is a ScrollView holding a settings
 * button text, a description text and a help image. inflate expands gtouch_modeview_btn_muti and
 * passes the root to bind. bind checks the three ids in order and throws a NullPointerException
 * naming the first one absent.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;

/**
 * 多重按键设置视图布局Binding
 * 用于显示多重按键模式的介绍和配置
 */
public final class GtouchModeviewBtnMutiBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final TextView btnMultiSet;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView modeviewHelpImage;

  /**
   * Returned by getRoot; kept private so the root is reached only through that method.
   */
  @NonNull
  private final ScrollView rootScrollView;

  private GtouchModeviewBtnMutiBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnMultiSet,
      @NonNull TextView descriptionText,
      @NonNull ImageView modeviewHelpImage) {
    this.rootScrollView = rootView;
    this.btnMultiSet = btnMultiSet;
    this.descriptionText = descriptionText;
    this.modeviewHelpImage = modeviewHelpImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static GtouchModeviewBtnMutiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtouchModeviewBtnMutiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it only provides layout parameters. With attachToParent
    // true the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.gtouch_modeview_btn_muti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtouchModeviewBtnMutiBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id pointing at the missing view. For example, a
    // layout lacking modeview_help1 yields a message naming that id.
    int id;
    missingId: {
      id = R.id.btn_multi_set;
      TextView btnMultiSet = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnMultiSet == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.modeview_help1;
      ImageView modeviewHelpImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (modeviewHelpImage == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a root of a different type throws ClassCastException
      // here.
      return new GtouchModeviewBtnMutiBinding((ScrollView) rootView, btnMultiSet, descriptionText,
          modeviewHelpImage);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
