/*
 * Wraps the activity_land_category_detail layout: a LinearLayout root holding an action bar, a
 * banner, a buy container, a detail ConstraintLayout, a tag flow layout, a category RecyclerView
 * and two text views. Each inflate overload ends in bind. bind resolves all eight children by id
 * and builds the object only after every one is found, so a returned instance never holds a null
 * view. When a child is absent, bind throws NullPointerException that names the missing id.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.BannerView2;
import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhy.view.flowlayout.TagFlowLayout;

public final class LandCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final BannerView2 banner;

  /**
   * The buy control is a LinearLayout container, so click handling attaches to the whole
   * container.
   */
  @NonNull
  public final LinearLayout btnBuy;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final TextView productFunText;

  @NonNull
  public final TextView tagDescText;

  private LandCategoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBar2 actionBar, @NonNull BannerView2 banner,
      @NonNull LinearLayout btnBuy, @NonNull ConstraintLayout detailLayout,
      @NonNull TagFlowLayout tagFlowLayout, @NonNull RecyclerView categoryList,
      @NonNull TextView productFunText, @NonNull TextView tagDescText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.banner = banner;
    this.btnBuy = btnBuy;
    this.detailLayout = detailLayout;
    this.tagFlowLayout = tagFlowLayout;
    this.categoryList = categoryList;
    this.productFunText = productFunText;
    this.tagDescText = tagDescText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add the root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size layout params; attaching is done by hand below. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_land_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandCategoryDetailBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The search order follows the field order. A layout missing several of these views reports
    // only the first missing one in this sequence.
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerView2 banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      LinearLayout btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.cl_detail;
      // Each lookup is an unchecked generic assignment. If the layout declares a different view
      // type under the id, a ClassCastException is thrown here instead of the missing-view error.
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.flowlayout;
      TagFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.tv_product_fun;
      TextView productFunText = ViewBindings.findChildViewById(rootView, id);
      if (productFunText == null) {
        break missingId;
      }

      id = R.id.tv_tag_des;
      TextView tagDescText = ViewBindings.findChildViewById(rootView, id);
      if (tagDescText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new LandCategoryDetailBinding((LinearLayout) rootView, actionBar, banner, btnBuy,
          detailLayout, tagFlowLayout, categoryList, productFunText, tagDescText);
    }
    // Runs only after a break, when id holds the failed lookup. The name is resolved from the
    // root's resources, so the id must exist in that package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
