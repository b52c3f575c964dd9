/*
 * Holds direct references to the views of the banner carousel item layout, including a nested
 * binding for its included app row. inflate always inflates without attaching, adds the root
 * itself when asked, and then hands the root to bind. bind looks up each required child by id in a
 * fixed order and either builds the binding or throws naming the first id it could not find.
 * Fields are final and set once in the private constructor, so callers obtain an instance only
 * through inflate or bind.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

public final class ItemBannerCarouselGameRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout gameBg;

  @NonNull
  public final Guideline gameBgGuideline;

  @NonNull
  public final ImageView ivBannerCarousel;

  @NonNull
  public final ImageView ivBannerGradient;

  @NonNull
  public final ImageView ivDailyRecommend;

  /**
   * Bound from the view found under R.id.layout_app, so its own children are resolved by
   * GameBannerItemBinding rather than here.
   */
  @NonNull
  public final GameBannerItemBinding layoutApp;

  @NonNull
  public final FrameLayout videoBannerCarousel;

  private ItemBannerCarouselGameRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout gameBg, @NonNull Guideline gameBgGuideline,
      @NonNull ImageView ivBannerCarousel, @NonNull ImageView ivBannerGradient,
      @NonNull ImageView ivDailyRecommend, @NonNull GameBannerItemBinding layoutApp,
      @NonNull FrameLayout videoBannerCarousel) {
    this.rootView = rootView;
    this.gameBg = gameBg;
    this.gameBgGuideline = gameBgGuideline;
    this.ivBannerCarousel = ivBannerCarousel;
    this.ivBannerGradient = ivBannerGradient;
    this.ivDailyRecommend = ivDailyRecommend;
    this.layoutApp = layoutApp;
    this.videoBannerCarousel = videoBannerCarousel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerCarouselGameRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerCarouselGameRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true would make inflate return parent instead of the item root. Passing false still
    // uses parent to build the root's layout params, and bind receives the root itself. When
    // attachToParent is true, parent must be non-null or addView below fails.
    View root = inflater.inflate(R.layout.item_banner_carouse_game_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerCarouselGameRecommendBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the missing
      // view. For example, if iv_banner_gradient is absent, id still holds R.id.iv_banner_gradient
      // when the break happens.
      id = R.id.game_bg;
      RelativeLayout gameBg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (gameBg == null) {
        break missingId;
      }

      id = R.id.game_bg_guideline;
      Guideline gameBgGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (gameBgGuideline == null) {
        break missingId;
      }

      id = R.id.iv_banner_carousel;
      ImageView ivBannerCarousel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBannerCarousel == null) {
        break missingId;
      }

      id = R.id.iv_banner_gradient;
      ImageView ivBannerGradient = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBannerGradient == null) {
        break missingId;
      }

      id = R.id.iv_daily_recommend;
      ImageView ivDailyRecommend = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDailyRecommend == null) {
        break missingId;
      }

      id = R.id.layout_app;
      // Looked up as a plain View because it is the root of an included layout, which is bound
      // separately below.
      View layoutApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutApp == null) {
        break missingId;
      }
      GameBannerItemBinding binding_layoutApp = GameBannerItemBinding.bind(layoutApp);

      id = R.id.video_banner_carousel;
      FrameLayout videoBannerCarousel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoBannerCarousel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ItemBannerCarouselGameRecommendBinding((ConstraintLayout) rootView, gameBg,
          gameBgGuideline, ivBannerCarousel, ivBannerGradient, ivDailyRecommend,
          binding_layoutApp, videoBannerCarousel);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
