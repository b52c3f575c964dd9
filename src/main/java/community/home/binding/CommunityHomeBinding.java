/*
 * Binds the fragment_community_home layout to typed fields. inflate builds the view tree and hands
 * it to bind. bind looks up the banner and three menu images by id and builds the binding only if
 * all four are present. A missing child throws NullPointerException naming its resource, and
 * getRoot returns the LinearLayout root.
 */
package community.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.BannerView2;
import cn.dradaria.community.R;

public final class CommunityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView2 banner;

  @NonNull
  public final ImageView ivMenuLeft;

  @NonNull
  public final ImageView ivMenuRightBottom;

  @NonNull
  public final ImageView ivMenuRightTop;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private CommunityHomeBinding(@NonNull LinearLayout rootView, @NonNull BannerView2 banner,
       @NonNull ImageView ivMenuLeft, @NonNull ImageView ivMenuRightBottom,
       @NonNull ImageView ivMenuRightTop) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivMenuLeft = ivMenuLeft;
    this.ivMenuRightBottom = ivMenuRightBottom;
    this.ivMenuRightTop = ivMenuRightTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards, so root is the
    // inflated layout itself; inflating with true would return the parent instead. A non-null
    // parent still supplies the layout params for the inflated root.
    View root = inflater.inflate(R.layout.fragment_community_home, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id holding that view's id, so the code
    // after the block reports the first child found absent.
    missingId: {
      id = R.id.banner;
      BannerView2 banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_menu_left;
      ImageView ivMenuLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft == null) {
        break missingId;
      }

      id = R.id.iv_menu_right_bottom;
      ImageView ivMenuRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuRightBottom == null) {
        break missingId;
      }

      id = R.id.iv_menu_right_top;
      ImageView ivMenuRightTop = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuRightTop == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new CommunityHomeBinding((LinearLayout) rootView, banner, ivMenuLeft,
          ivMenuRightBottom, ivMenuRightTop);
    }
    // getResourceName gives the full resource name of the id, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
