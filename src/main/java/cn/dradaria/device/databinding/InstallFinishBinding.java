/*
 * Binds the install-finish layout, which is inflated straight into a caller-supplied parent, to
 * four required views: a button row, a shaped root container, a progress bar and an install label.
 * bind checks each id in order and stops at the first one missing, naming it in the thrown
 * exception; on success the parent passed in is kept as the root.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class InstallFinishBinding implements ViewBinding {
  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final ShapeLinearLayout layoutRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvInstall;

  private InstallFinishBinding(@NonNull View rootView, @NonNull LinearLayout layoutButton,
      @NonNull ShapeLinearLayout layoutRoot, @NonNull ProgressBar progressBar,
      @NonNull TextView tvInstall) {
    this.layoutButton = layoutButton;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.tvInstall = tvInstall;
    this.rootView = rootView;
  }

  @NonNull
  public static InstallFinishBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order matters only for the error: with several views absent, the message names
        // the first of them in this sequence, so layout_button is reported before tv_install.
        missingId: {
            id = R.id.layout_button;
            LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutButton == null) {
                break missingId;
            }

            id = R.id.layout_root;
            ShapeLinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoot == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_install;
            TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
            if (tvInstall == null) {
                break missingId;
            }

            return new InstallFinishBinding(rootView, layoutButton, layoutRoot, progressBar,
                        tvInstall);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @NonNull
  public static InstallFinishBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
        // Checked explicitly because this layout must be added under a parent; without one there
        // is nothing to inflate into or bind against.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the views to parent and returns parent, so bind
        // searches parent's children for the new views.
        inflater.inflate(R.layout.layout_install_finish, parent);
        return bind(parent);
    }

  @NonNull
  private final View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
