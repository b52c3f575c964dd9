package cn.dradaria.externdevice.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.dradaria.externdevice.start.R;

/**
 * Binds activity_start_home4: the page container (home_viewpager) and the tab bar (rg) with its
 * three tabs. bind throws NullPointerException naming the first view that is absent.
 */
public final class ActivityStartHome4Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rdDeviceV4;

  @NonNull
  public final RadioButton rdGameLibraryV4;

  @NonNull
  public final RadioButton rdMy;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityStartHome4Binding(@NonNull View rootView, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rdDeviceV4, @NonNull RadioButton rdGameLibraryV4,
      @NonNull RadioButton rdMy, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.rdDeviceV4 = rdDeviceV4;
    this.rdGameLibraryV4 = rdGameLibraryV4;
    this.rdMy = rdMy;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartHome4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartHome4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start_home4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartHome4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rg;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rd_device_v4;
      RadioButton rdDeviceV4 = ViewBindings.findChildViewById(rootView, id);
      if (rdDeviceV4 == null) {
        break missingId;
      }

      id = R.id.rd_game_library_v4;
      RadioButton rdGameLibraryV4 = ViewBindings.findChildViewById(rootView, id);
      if (rdGameLibraryV4 == null) {
        break missingId;
      }

      id = R.id.rd_my;
      RadioButton rdMy = ViewBindings.findChildViewById(rootView, id);
      if (rdMy == null) {
        break missingId;
      }

      id = R.id.home_viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityStartHome4Binding(rootView, radioGroup, rdDeviceV4, rdGameLibraryV4, rdMy,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
