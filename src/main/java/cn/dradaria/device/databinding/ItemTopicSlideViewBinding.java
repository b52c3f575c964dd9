/*
 * Gives typed access to four views of the item_topic_slide_view layout: an install button, an
 * image badge view and two text views under a LinearLayout root. inflate builds the tree and
 * passes it to bind. bind checks the views in field order and throws a NullPointerException naming
 * the first id it cannot find, so a returned binding has all four set.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;
import cn.dradaria.neostore.view.ImageBadger;

public final class ItemTopicSlideViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the btn_app_install id; the field name differs from the id, so search by the id
   * when changing the layout.
   */
  @NonNull
  public final HorizontalProgressInstallButton installButton;

  @NonNull
  public final ImageBadger imageBadger;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppNb;

  private ItemTopicSlideViewBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalProgressInstallButton installButton,
      @NonNull ImageBadger imageBadger, @NonNull TextView tvAppName,
      @NonNull TextView tvAppNb) {
    this.rootView = rootView;
    this.installButton = installButton;
    this.imageBadger = imageBadger;
    this.tvAppName = tvAppName;
    this.tvAppNb = tvAppNb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicSlideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicSlideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the addView below does the attaching and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_topic_slide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicSlideViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break from this block carries the missing view's id to the
    // error message below.
    missingId: {
      id = R.id.btn_app_install;
      HorizontalProgressInstallButton installButton = ViewBindings.findChildViewById(rootView, id);
      if (installButton == null) {
        break missingId;
      }
      id = R.id.image_badger;
      ImageBadger imageBadger = ViewBindings.findChildViewById(rootView, id);
      if (imageBadger == null) {
        break missingId;
      }
      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }
      id = R.id.tv_app_nb;
      TextView tvAppNb = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNb == null) {
        break missingId;
      }
      // Reached only when all four lookups succeeded; the root is cast to LinearLayout here and
      // fails for any other root type.
      return new ItemTopicSlideViewBinding((LinearLayout) rootView, installButton, imageBadger,
          tvAppName, tvAppNb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
