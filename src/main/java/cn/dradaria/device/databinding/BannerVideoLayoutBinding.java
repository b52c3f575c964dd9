/*
 * Declares the data binding for banner_video_layout: typed references to its image, group, control
 * and surface views, plus two bindable variables, a game details view model and a video entry. The
 * class is abstract, so the concrete binding returned by the inflate and bind factories must
 * implement setViewModel and setVideo. The getters only read the protected fields those setters
 * store. Every factory overload ends in ViewDataBinding.inflateInternal or the base bind with this
 * layout's resource ID. They use the default component from DataBindingUtil unless one is passed
 * in.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.R;
import cn.dradaria.device.entity.GameVideo;
import cn.dradaria.neostore.view.RoundSurfaceView;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

/**
 * @Description banner_video_layout.xml
 */
public abstract class BannerVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final Group videoGroup;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final RoundSurfaceView videoSurface;

  /**
   * Bindable variables. They stay null until the setters run, so both getters may return null.
   */
  @Bindable
  protected PCGameDetailsViewModel viewModel;

  @Bindable
  protected GameVideo video;

  /**
   * Stores the views handed in by the concrete subclass. The first three arguments go unchanged to
   * ViewDataBinding.
   */
  protected BannerVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bannerImage, Group videoGroup, ImageView playIcon, ImageView pauseIcon,
      LinearLayout controlsLayout, ImageView coverImage, ImageView volumeIcon,
      RoundSurfaceView videoSurface) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
    this.videoGroup = videoGroup;
    this.playIcon = playIcon;
    this.pauseIcon = pauseIcon;
    this.controlsLayout = controlsLayout;
    this.coverImage = coverImage;
    this.volumeIcon = volumeIcon;
    this.videoSurface = videoSurface;
  }

  public abstract void setViewModel(@Nullable PCGameDetailsViewModel viewModel);

  @Nullable
  public PCGameDetailsViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setVideo(@Nullable GameVideo video);

  @Nullable
  public GameVideo getVideo() {
    return video;
  }

  @NonNull
  public static BannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent, so this overload acts like the deprecated one below
    // called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding both inflates and binds, using this layout's resource ID and following root
    // and attachToRoot as LayoutInflater does.
    return ViewDataBinding.<BannerVideoLayoutBinding>inflateInternal(inflater, R.layout.banner_video_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view is inflated unattached, which matches the null and false passed in
    // the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument form, but root is fixed at null and attachToRoot at false.
    return ViewDataBinding.<BannerVideoLayoutBinding>inflateInternal(inflater, R.layout.banner_video_layout, null, false, component);
  }

  public static BannerVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout ID. The cast to this type relies on the
    // view having come from banner_video_layout.
    return (BannerVideoLayoutBinding)bind(component, view, R.layout.banner_video_layout);
  }
}
