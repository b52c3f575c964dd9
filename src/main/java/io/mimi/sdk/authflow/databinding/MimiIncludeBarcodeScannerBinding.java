/*
 * Binds the barcode scanner layout to its BarcodeView surface and ViewfinderView. There is no
 * optional parent and no attach flag: inflate requires a parent, inflates the layout straight into
 * it and binds that parent. As a result, getRoot returns the caller's container and not a view
 * created by the layout. bind finds the two children by id in order and throws a
 * NullPointerException naming the first one missing.
 */
package io.mimi.sdk.authflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import io.mimi.sdk.authflow.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MimiIncludeBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BarcodeView zxingBarcodeSurface;

  @NonNull
  public final ViewfinderView zxingViewfinderView;

  private MimiIncludeBarcodeScannerBinding(@NonNull View rootView,
      @NonNull BarcodeView zxingBarcodeSurface, @NonNull ViewfinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MimiIncludeBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime. This check makes a null parent fail here
    // with the message "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent, not the
    // return value, is handed to bind.
    inflater.inflate(R.layout.mimi_include_barcode_scanner, parent);
    return bind(parent);
  }

  @NonNull
  public static MimiIncludeBarcodeScannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The surface is looked up first, so if both children are missing the message names the
      // surface.
      id = R.id.zxing_barcode_surface;
      BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      ViewfinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container type is accepted as the
      // root.
      return new MimiIncludeBarcodeScannerBinding(rootView, zxingBarcodeSurface,
          zxingViewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
