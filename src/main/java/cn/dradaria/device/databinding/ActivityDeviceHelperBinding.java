/*
 * Binds the device-helper activity layout to typed fields. `inflate` inflates
 * `R.layout.activity_device_helper` without attaching it, adds it to the parent if asked, and then
 * passes the root to `bind`. `bind` looks up seven required children by id in a fixed order and
 * builds the instance only when it finds all of them. The first missing child ends the lookup, and
 * its resource name goes into a `NullPointerException`. The root is cast to `LinearLayout`, so the
 * layout's top element must be one.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.baseres.view.ActionBar;
import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDeviceHelperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Exactly four indicator views, 1 to 4, must exist in the layout; each is looked up and checked
   * separately.
   */
  @NonNull
  public final ImageView indicator1;

  @NonNull
  public final ImageView indicator2;

  @NonNull
  public final ImageView indicator3;

  @NonNull
  public final ImageView indicator4;

  @NonNull
  public final LinearLayout pageIndicator;

  private ActivityDeviceHelperBinding(@NonNull LinearLayout rootView, @NonNull ActionBar actionBar,
      @NonNull ViewPager viewPager, @NonNull ImageView indicator1,
      @NonNull ImageView indicator2, @NonNull ImageView indicator3,
      @NonNull ImageView indicator4, @NonNull LinearLayout pageIndicator) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.viewPager = viewPager;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.indicator4 = indicator4;
    this.pageIndicator = pageIndicator;
  }

  /**
   * The return type is narrowed to `LinearLayout`, so callers get the concrete root type without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceHelperBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false inflates the root without a parent's layout params and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand makes the returned view
    // the inflated root itself rather than the parent, which the cast in `bind` relies on.
    View root = inflater.inflate(R.layout.activity_device_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceHelperBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      // `id` is set before each lookup so that after a break it still holds the id of the view
      // that was not found.
      id = R.id.action_bar;
      ActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.device_helper_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The field numbers are one ahead of the ids: `indicator1` binds `handle_page_indicator0`,
      // and so on up to `indicator4` binding `handle_page_indicator3`.
      id = R.id.handle_page_indicator0;
      ImageView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.handle_page_indicator1;
      ImageView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.handle_page_indicator2;
      ImageView indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.handle_page_indicator3;
      ImageView indicator4 = ViewBindings.findChildViewById(rootView, id);
      if (indicator4 == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      LinearLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // This is reached only after every lookup succeeded; a root of any type other than
      // `LinearLayout` throws `ClassCastException` here.
      return new ActivityDeviceHelperBinding((LinearLayout) rootView, actionBar, viewPager,
          indicator1, indicator2, indicator3, indicator4,
          pageIndicator);
    }
    // `getResourceName` turns the numeric id into its full resource name, so a missing pager is
    // reported by its `device_helper_pager` entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
