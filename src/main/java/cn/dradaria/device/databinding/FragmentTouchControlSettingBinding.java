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

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.device.R;

/**
 * Binding for fragment_bh4010_touch_control_setting_v4 under the names
 * BH4010TouchControlSettingFragmentV4 reads: four key rows.
 */
public final class FragmentTouchControlSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull public final ActionBar4 titleBar;
  @NonNull public final Layout3dModeBinding unityLayout;
  @NonNull public final LinearLayout firstKeyLayout;
  @NonNull public final TextView firstKeyValue;
  @NonNull public final LinearLayout secondKeyLayout;
  @NonNull public final TextView secondKeyValue;
  @NonNull public final LinearLayout thirdKeyLayout;
  @NonNull public final TextView thirdKeyValue;
  @NonNull public final LinearLayout fourthKeyLayout;
  @NonNull public final TextView fourthKeyValue;

  private FragmentTouchControlSettingBinding(@NonNull View rootView, ActionBar4 titleBar,
      Layout3dModeBinding unityLayout, LinearLayout firstKeyLayout, TextView firstKeyValue,
      LinearLayout secondKeyLayout, TextView secondKeyValue, LinearLayout thirdKeyLayout,
      TextView thirdKeyValue, LinearLayout fourthKeyLayout, TextView fourthKeyValue) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.unityLayout = unityLayout;
    this.firstKeyLayout = firstKeyLayout;
    this.firstKeyValue = firstKeyValue;
    this.secondKeyLayout = secondKeyLayout;
    this.secondKeyValue = secondKeyValue;
    this.thirdKeyLayout = thirdKeyLayout;
    this.thirdKeyValue = thirdKeyValue;
    this.fourthKeyLayout = fourthKeyLayout;
    this.fourthKeyValue = fourthKeyValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTouchControlSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouchControlSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bh4010_touch_control_setting_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTouchControlSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      ActionBar4 titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      id = R.id.unity_layout;
      View unityLayout = ViewBindings.findChildViewById(rootView, id);
      if (unityLayout == null) break missingId;
      Layout3dModeBinding binding_unityLayout = Layout3dModeBinding.bind(unityLayout);
      id = R.id.first_key_layout;
      LinearLayout firstKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstKeyLayout == null) break missingId;
      id = R.id.first_key_value;
      TextView firstKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (firstKeyValue == null) break missingId;
      id = R.id.second_key_layout;
      LinearLayout secondKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondKeyLayout == null) break missingId;
      id = R.id.second_key_value;
      TextView secondKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (secondKeyValue == null) break missingId;
      id = R.id.third_key_layout;
      LinearLayout thirdKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdKeyLayout == null) break missingId;
      id = R.id.third_key_value;
      TextView thirdKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdKeyValue == null) break missingId;
      id = R.id.fourth_key_layout;
      LinearLayout fourthKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthKeyLayout == null) break missingId;
      id = R.id.fourth_key_value;
      TextView fourthKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (fourthKeyValue == null) break missingId;
      return new FragmentTouchControlSettingBinding(rootView, titleBar, binding_unityLayout,
          firstKeyLayout, firstKeyValue, secondKeyLayout, secondKeyValue, thirdKeyLayout,
          thirdKeyValue, fourthKeyLayout, fourthKeyValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
