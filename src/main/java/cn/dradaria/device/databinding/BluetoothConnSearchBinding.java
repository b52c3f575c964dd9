/*
 * Binds the bluetooth_conn_search layout, whose FrameLayout root is exposed both through getRoot
 * and as rootLayout, together with a LinearLayout and two marquee text views found by ID. inflate
 * hands the new root to bind. bind checks the three ID lookups in order and throws a
 * NullPointerException naming the first missing view; otherwise it builds the binding, which does
 * not change afterwards.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

public final class BluetoothConnSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bluetoothConnSearch;

  @NonNull
  public final MarqueeTextView bluetoothSearching;

  /**
   * Holds the same object as rootView. It is never looked up by ID, so it can never be the missing
   * view.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final MarqueeTextView handleBluetoothSearchDialogTitle;

  private BluetoothConnSearchBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bluetoothConnSearch, @NonNull MarqueeTextView bluetoothSearching,
      @NonNull FrameLayout rootLayout, @NonNull MarqueeTextView handleBluetoothSearchDialogTitle) {
    this.rootView = rootView;
    this.bluetoothConnSearch = bluetoothConnSearch;
    this.bluetoothSearching = bluetoothSearching;
    this.rootLayout = rootLayout;
    this.handleBluetoothSearchDialogTitle = handleBluetoothSearchDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothConnSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothConnSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is what reaches bind. The root is added to
    // the parent afterwards only if attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.bluetooth_conn_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothConnSearchBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.bluetooth_conn_search;
      LinearLayout bluetoothConnSearch = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothConnSearch == null) {
        break missingId;
      }

      id = R.id.bluetooth_searching;
      MarqueeTextView bluetoothSearching = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothSearching == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below the
      // view it is given. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.handle_bluetooth_search_dialog_title;
      MarqueeTextView handleBluetoothSearchDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (handleBluetoothSearchDialogTitle == null) {
        break missingId;
      }

      return new BluetoothConnSearchBinding((FrameLayout) rootView, bluetoothConnSearch,
          bluetoothSearching, rootLayout, handleBluetoothSearchDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
