/*
 * Declares an abstract data-binding class for banner_exo_video_layout: the video banner's views
 * plus two bindable variables, a PCGameDetailsViewModel and a GameVideo. The setters are abstract,
 * so a concrete subclass decides how a new value is stored in mViewModel or mGameVideo and
 * reflected in the views. The static inflate and bind methods hand their work to the data binding
 * library. The non-deprecated ones use DataBindingUtil.getDefaultComponent(), and the deprecated
 * ones take an explicit component.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import cn.dradaria.device.R;
import cn.dradaria.device.entity.GameVideo;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

public abstract class BannerExoVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView fullscreenIcon;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final PlayerView videoView;

  @Bindable
  protected PCGameDetailsViewModel mViewModel;

  /**
   * Backs getGameVideo, stays null until setGameVideo stores a value, and is declared the same way
   * as mViewModel.
   */
  @Bindable
  protected GameVideo mGameVideo;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding, which uses it to track observed local
   * fields. The view fields are assigned once here.
   */
  protected BannerExoVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, Group group, ImageView playIcon, ImageView pauseIcon,
      ProgressBar progressBar, ConstraintLayout constraintLayout, ImageView fullscreenIcon,
      ImageView muteIcon, PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.group = group;
    this.playIcon = playIcon;
    this.pauseIcon = pauseIcon;
    this.progressBar = progressBar;
    this.constraintLayout = constraintLayout;
    this.fullscreenIcon = fullscreenIcon;
    this.muteIcon = muteIcon;
    this.videoView = videoView;
  }

  public abstract void setViewModel(@Nullable PCGameDetailsViewModel viewModel);

  @Nullable
  public PCGameDetailsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setGameVideo(@Nullable GameVideo gameVideo);

  @Nullable
  public GameVideo getGameVideo() {
    return mGameVideo;
  }

  /**
   * Uses the default component and forwards root and attachToRoot as given.
   */
  @NonNull
  public static BannerExoVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BannerExoVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding in one call. Its result is
    // inferred as this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.banner_exo_video_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BannerExoVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, with the default component, through the deprecated overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BannerExoVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.banner_exo_video_layout, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout, using the default component.
   */
  public static BannerExoVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(android.view.View)}
   * @param view The view to bind
   * @param component
   *   Bound data binding components
   * @return A binding for view
   */
  @Deprecated
  public static BannerExoVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited ViewDataBinding.bind with this layout's ID. The cast narrows its result
    // to this class.
    return (BannerExoVideoLayoutBinding)bind(component, view, R.layout.banner_exo_video_layout);
  }
}
