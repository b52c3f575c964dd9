/*
 * Ties the activity_pcgame_details layout to typed references for its views plus one bindable
 * PCGameDetailsViewModel. An instance comes from either inflate, which builds a new view tree from
 * the layout, or bind, which wraps a tree that is already inflated. Every path ends in the
 * data-binding runtime, which creates the concrete subclass registered for that layout and casts
 * it to this type. The view fields are set once in the constructor, while the model can be swapped
 * later through setViewModel.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;
import cn.dradaria.game.viewmodel.PCGameDetailsViewModel;

import com.hjq.shape.layout.ShapeLinearLayout;

public abstract class ActivityPcgameDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTitleMore;

  @NonNull
  public final ShapeLinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutMiddle;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutExtra;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvSecond;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescAll;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ViewPager2 pager;

  @Bindable
  protected PCGameDetailsViewModel viewModel;

  /**
   * Called only by the concrete binding, which has already located each view in the inflated tree;
   * _localFieldCount is the number of observable values that binding watches, passed on so the
   * base class can size its listener slots.
   */
  protected ActivityPcgameDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar4 actionBar, ConstraintLayout contentLayout, CardView cardView, ImageView ivIcon,
      ImageView ivLogo, ImageView ivTitleMore, ShapeLinearLayout layoutTop, LinearLayout layoutMiddle,
      LinearLayout layoutBottom, LinearLayout layoutExtra, LinearLayout layoutFooter,
      RecyclerView rvList, RecyclerView rvSecond, TextView tvTitle, TextView tvDescAll,
      TextView tvPrice, TextView tvTag, TextView tvDesc, TextView tvRating, TextView tvCount,
      ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.ivIcon = ivIcon;
    this.ivLogo = ivLogo;
    this.ivTitleMore = ivTitleMore;
    this.layoutTop = layoutTop;
    this.layoutMiddle = layoutMiddle;
    this.layoutBottom = layoutBottom;
    this.layoutExtra = layoutExtra;
    this.layoutFooter = layoutFooter;
    this.rvList = rvList;
    this.rvSecond = rvSecond;
    this.tvTitle = tvTitle;
    this.tvDescAll = tvDescAll;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
    this.tvDesc = tvDesc;
    this.tvRating = tvRating;
    this.tvCount = tvCount;
    this.pager = pager;
  }

  /**
   * Each concrete binding for this layout supplies the body; the parameter may be null.
   */
  public abstract void setViewModel(@Nullable PCGameDetailsViewModel viewModel);

  @Nullable
  public PCGameDetailsViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Inflates with no parent and the default component from DataBindingUtil, so the root gets no
   * LayoutParams from its layout_ attributes and the caller must attach it, for example with
   * setContentView.
   */
  @NonNull
  public static ActivityPcgameDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPcgameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPcgameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast succeeds only because the runtime maps activity_pcgame_details to a subclass of
    // this type; root is used for LayoutParams even when attachToRoot is false.
    return (ActivityPcgameDetailsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pcgame_details, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityPcgameDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityPcgameDetailsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pcgame_details, null, false, bindingComponent);
  }

  /**
   * Wraps an existing tree, such as one set with setContentView, instead of inflating a new one;
   * the view should be the root of activity_pcgame_details, whose id is passed so the runtime can
   * pick the matching binding.
   */
  public static ActivityPcgameDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPcgameDetailsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityPcgameDetailsBinding)bind(bindingComponent, view, R.layout.activity_pcgame_details);
  }
}
