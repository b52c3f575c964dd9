/*
 * Binds the views of layout_abi_warning: inflate builds the view tree and hands it to bind, which
 * finds the one required TextView and keeps it with the LinearLayout root in a holder of final
 * fields. A missing view ends in a NullPointerException that names the absent id, never in a null
 * field.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AbiWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView abiWarningText;

  private AbiWarningBinding(@NonNull LinearLayout rootView, @NonNull TextView abiWarningText) {
    this.rootView = rootView;
    this.abiWarningText = abiWarningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbiWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbiWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters, and the
    // view is attached by hand below. For that reason parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_abi_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbiWarningBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that was not
    // found. The code after the block turns that id into the exception message.
    missingId: {
      id = R.id.app_abi_32_warning_guide_tv;
      TextView abiWarningText = ViewBindings.findChildViewById(rootView, id);
      if (abiWarningText == null) {
        break missingId;
      }

      return new AbiWarningBinding((LinearLayout) rootView, abiWarningText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
