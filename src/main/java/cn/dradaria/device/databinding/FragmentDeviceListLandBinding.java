/*
 * Holds typed references to the views of the fragment_device_list_land layout, whose root must be
 * a LinearLayout. inflate creates the view tree and hands it to bind. bind finds eight children by
 * id in a fixed order, requires every one of them, and throws for the first one that is missing.
 * The root is exposed twice, through getRoot and through rootAlias, and both refer to the same
 * object.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.widget.RecyclerViewWithContextMenu;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDeviceListLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * This is not a child lookup: bind sets it to the root view itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final RecyclerViewWithContextMenu mainCardRecycler;

  @NonNull
  public final View rdFanWeak;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final MarqueeTextView tvAddDevice;

  @NonNull
  public final TextView tvEmptyDes;

  private FragmentDeviceListLandBinding(@NonNull LinearLayout root, @NonNull ActionBar2 actionBar,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout rootAlias, @NonNull RecyclerViewWithContextMenu mainCardRecycler,
      @NonNull View rdFanWeak, @NonNull RecyclerView rvCategory,
      @NonNull MarqueeTextView tvAddDevice, @NonNull TextView tvEmptyDes) {
    this.root = root;
    this.actionBar = actionBar;
    this.horizontalScroll = horizontalScroll;
    this.ivEmpty = ivEmpty;
    this.rootAlias = rootAlias;
    this.mainCardRecycler = mainCardRecycler;
    this.rdFanWeak = rdFanWeak;
    this.rvCategory = rvCategory;
    this.tvAddDevice = tvAddDevice;
    this.tvEmptyDes = tvEmptyDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDeviceListLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters. When attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_device_list_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListLandBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = (ActionBar2) ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.hsv;
      HorizontalScrollView horizontalScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // This is taken from rootView itself with no lookup, so it can never be missing and sets no
      // id. The cast fails with a ClassCastException if the root is not a LinearLayout.
      LinearLayout rootAlias = (LinearLayout) rootView;

      id = R.id.main_card_recycler;
      // The cast requires the view with id main_card_recycler to be a RecyclerViewWithContextMenu,
      // or bind throws a ClassCastException.
      RecyclerViewWithContextMenu mainCardRecycler =
          (RecyclerViewWithContextMenu) ViewBindings.findChildViewById(rootView, id);
      if (mainCardRecycler == null) {
        break missingId;
      }

      id = R.id.rd_fan_weak;
      // No cast is applied here, so a view of any type with id rd_fan_weak is accepted.
      View rdFanWeak = ViewBindings.findChildViewById(rootView, id);
      if (rdFanWeak == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.tvAddDevice;
      MarqueeTextView tvAddDevice = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_empty_des;
      TextView tvEmptyDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDes == null) {
        break missingId;
      }

      // Both the root field and rootAlias receive rootView, so they always hold the same object.
      return new FragmentDeviceListLandBinding((LinearLayout) rootView, actionBar, horizontalScroll,
          ivEmpty, rootAlias, mainCardRecycler, rdFanWeak, rvCategory, tvAddDevice, tvEmptyDes);
    }
    // id names the required lookup that failed. For example, if the view with id hsv is absent,
    // the message ends with ":id/hsv", even though the field for it is called horizontalScroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
