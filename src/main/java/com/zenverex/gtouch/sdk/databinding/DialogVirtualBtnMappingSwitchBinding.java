/*
 * View-binding holder for a dialog layout rooted at a FrameLayout, holding a GridLayout and four
 * text views. bind resolves each child by id in order and throws with the resource name of the
 * first one missing; inflate inflates without attaching, optionally adds the view to the parent,
 * then binds. Field names differ from the layout ids they are bound to, for example btnArrayGrid
 * comes from R.id.glBtnArray.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;

public final class DialogVirtualBtnMappingSwitchBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the supplied root view to FrameLayout to fill it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.glBtnArray; a view with that id that is not a GridLayout fails with
   * ClassCastException.
   */
  @NonNull
  public final GridLayout btnArrayGrid;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final AppCompatTextView des1Tv;

  @NonNull
  public final AppCompatTextView notMappedDesTv;

  private DialogVirtualBtnMappingSwitchBinding(@NonNull FrameLayout rootView,
      @NonNull GridLayout btnArrayGrid, @NonNull TextView cancelTv, @NonNull TextView confirmTv,
      @NonNull AppCompatTextView des1Tv, @NonNull AppCompatTextView notMappedDesTv) {
    this.rootView = rootView;
    this.btnArrayGrid = btnArrayGrid;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.des1Tv = des1Tv;
    this.notMappedDesTv = notMappedDesTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVirtualBtnMappingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVirtualBtnMappingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params; a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_virtual_btn_mapping_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVirtualBtnMappingSwitchBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block with id set to the missing view, and lookups stop
    // there.
    missingId: {
      id = R.id.glBtnArray;
      GridLayout btnArrayGrid = ViewBindings.findChildViewById(rootView, id);
      if (btnArrayGrid == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.tvDes1;
      AppCompatTextView des1Tv = ViewBindings.findChildViewById(rootView, id);
      if (des1Tv == null) {
        break missingId;
      }

      id = R.id.tvNotMappedDes;
      AppCompatTextView notMappedDesTv = ViewBindings.findChildViewById(rootView, id);
      if (notMappedDesTv == null) {
        break missingId;
      }

      // All five lookups succeeded; a root that is not a FrameLayout still fails in the cast.
      return new DialogVirtualBtnMappingSwitchBinding((FrameLayout) rootView, btnArrayGrid,
          cancelTv, confirmTv, des1Tv, notMappedDesTv);
    }
    // Turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
