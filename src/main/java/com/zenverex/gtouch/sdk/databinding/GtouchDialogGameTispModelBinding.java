/*
 * Gives typed access to the views of the game-mode tips dialog, whose root is a LinearLayout.
 * inflate expands gtouch_dialog_game_tisp_model and hands the root to bind. bind looks up the
 * button, the image and two title texts by id, and throws a NullPointerException naming the first
 * id it cannot find. The root itself serves as the content container, so containerLayout and
 * getRoot() refer to the same object.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;

/**
 * 游戏模式提示弹窗布局Binding
 */
public final class GtouchDialogGameTispModelBinding implements androidx.viewbinding.ViewBinding {
  /** 了解按钮 */
  @NonNull
  public final TextView understoodButton;

  /** 说明图片 */
  @NonNull
  public final ImageView descImage;

  /** 内容容器 */
  @NonNull
  public final LinearLayout containerLayout;

  /** 弹窗标题文本 */
  @NonNull
  public final TextView titleTextView;

  /**
   * Found by R.id.tvTitle, separately from titleTextView, which comes from R.id.titleTv.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Private, so instances come only from bind, after every required child view has been found.
   */
  private GtouchDialogGameTispModelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView understoodButton,
      @NonNull ImageView descImage,
      @NonNull LinearLayout containerLayout,
      @NonNull TextView titleTextView,
      @NonNull TextView titleView) {
    this.rootLayout = rootView;
    this.understoodButton = understoodButton;
    this.descImage = descImage;
    this.containerLayout = containerLayout;
    this.titleTextView = titleTextView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * 从LayoutInflater中填充ViewBinding
   * @param inflater LayoutInflater
   * @return GtouchDialogGameTispModelBinding实例
   */
  @NonNull
  public static GtouchDialogGameTispModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 从LayoutInflater中填充ViewBinding
   * @param inflater LayoutInflater
   * @param parent 父容器
   * @param attachToParent 是否附加到父容器
   * @return GtouchDialogGameTispModelBinding实例
   */
  @NonNull
  public static GtouchDialogGameTispModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters and attaching is done by hand below. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.gtouch_dialog_game_tisp_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 绑定视图到ViewBinding
   * @param rootView 根视图
   * @return GtouchDialogGameTispModelBinding实例
   */
  @NonNull
  public static GtouchDialogGameTispModelBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so when a lookup returns null and the block is left, id still
    // names that view. For example, if btnUnderstood is found but desImage is not, the message
    // names R.id.desImage.
    int id;
    missingId: {
      id = R.id.btnUnderstood;
      TextView understoodButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (understoodButton == null) {
        break missingId;
      }

      id = R.id.desImage;
      ImageView descImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descImage == null) {
        break missingId;
      }

      // No lookup here: the container is the root view cast to LinearLayout, so a root of another
      // type fails with ClassCastException rather than the missing-id error.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.titleTv;
      TextView titleTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new GtouchDialogGameTispModelBinding((LinearLayout) rootView, understoodButton,
          descImage, containerLayout, titleTextView, titleView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
