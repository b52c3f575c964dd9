/*
 * Declares the data-binding type for the activity_exo_video_player layout, which exposes its
 * gesture overlay, container layout and player view as final fields that a subclass sets through
 * the protected constructor. The static factories either bind a view that is already inflated or
 * inflate the layout. Each overload without a component argument passes DataBindingUtil's default
 * component to a deprecated variant, which then calls ViewDataBinding's bind or inflateInternal
 * with this layout's resource ID.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.playcontroller.MediaGestureView;

public abstract class ActivityExoVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final MediaGestureView gestureView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final PlayerView playerView;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding, and the three views arrive already located
   * by the subclass.
   */
  protected ActivityExoVideoPlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MediaGestureView gestureView, LinearLayout containerLayout,
      PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gestureView = gestureView;
    this.containerLayout = containerLayout;
    this.playerView = playerView;
  }

  public static ActivityExoVideoPlayerBinding bindView(@NonNull View view) {
    return bindViewWith(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExoVideoPlayerBinding bindViewWith(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The result of bind is cast to this type, so the view passed in should come from
    // activity_exo_video_player.
    return (ActivityExoVideoPlayerBinding) bind(bindingComponent, view, R.layout.activity_exo_video_player);
  }

  @NonNull
  public static ActivityExoVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityExoVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWith(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExoVideoPlayerBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return inflateInternal(inflater, R.layout.activity_exo_video_player, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityExoVideoPlayerBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent and false mean the root comes back detached, so no parent supplies its layout
    // parameters.
    return inflateInternal(inflater, R.layout.activity_exo_video_player, null, false, bindingComponent);
  }
}
