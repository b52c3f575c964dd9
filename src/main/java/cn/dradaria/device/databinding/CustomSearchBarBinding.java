/*
 * Binds the custom_search_bar layout, whose root is a LinearLayout, to typed fields for its
 * buttons, icons, text field and hint row. inflate produces the tree and hands it to bind; bind
 * looks up each child in order, throws with the id's resource name at the first one missing, and
 * otherwise builds the binding in a single constructor call. The object keeps no state beyond
 * these references.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomSearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout deleteButton;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final LinearLayout llSearchHint;

  @NonNull
  public final RelativeLayout rlSearchButton;

  @NonNull
  public final RelativeLayout searchLayout;

  /**
   * Refers to the same object as getRoot(), because bind fills both from rootView.
   */
  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final View searchClickView;

  @NonNull
  public final EditText searchName;

  @NonNull
  public final ImageView searchText;

  private CustomSearchBarBinding(@NonNull LinearLayout root, @NonNull RelativeLayout deleteButton,
      @NonNull ImageView imgSearch, @NonNull ImageView ivBackArrow,
      @NonNull LinearLayout llSearchHint, @NonNull RelativeLayout rlSearchButton,
      @NonNull RelativeLayout searchLayout, @NonNull LinearLayout searchBar,
      @NonNull View searchClickView, @NonNull EditText searchName, @NonNull ImageView searchText) {
    this.root = root;
    this.deleteButton = deleteButton;
    this.imgSearch = imgSearch;
    this.ivBackArrow = ivBackArrow;
    this.llSearchHint = llSearchHint;
    this.rlSearchButton = rlSearchButton;
    this.searchLayout = searchLayout;
    this.searchBar = searchBar;
    this.searchClickView = searchClickView;
    this.searchName = searchName;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CustomSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the inflater returns this layout's root rather than the
    // parent; the parent only supplies layout params until it is added by hand below.
    View root = inflater.inflate(R.layout.custom_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSearchBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    int id;
    missingId: {
      // The delete id fills deleteButton, and further down the search id fills searchLayout; in
      // these two places the field name and the id differ.
      id = R.id.delete;
      RelativeLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.iv_back_arrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.ll_search_hint;
      LinearLayout llSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (llSearchHint == null) {
        break missingId;
      }

      id = R.id.rl_search_button;
      RelativeLayout rlSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchButton == null) {
        break missingId;
      }

      id = R.id.search;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast and used, so there is no null check and id keeps the
      // previous value; a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout searchBar = (LinearLayout) rootView;

      id = R.id.search_click_view;
      View searchClickView = ViewBindings.findChildViewById(rootView, id);
      if (searchClickView == null) {
        break missingId;
      }

      id = R.id.search_name;
      EditText searchName = ViewBindings.findChildViewById(rootView, id);
      if (searchName == null) {
        break missingId;
      }

      id = R.id.search_text;
      ImageView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The root is cast a second time for the root field, so getRoot() and searchBar return the
      // same LinearLayout.
      return new CustomSearchBarBinding((LinearLayout) rootView, deleteButton, imgSearch, ivBackArrow, llSearchHint, rlSearchButton, searchLayout, searchBar, searchClickView, searchName, searchText);
    }
    // id still holds the failed lookup's id when this runs, since each break leaves the block
    // right after that id was set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
