/*
 * Wraps the temperature warning layout. inflate loads it, and bind finds eight children by ID,
 * returning a binding that holds each of them with the root LinearLayout. Every child is required,
 * so no field is nullable, and the first missing view stops binding with a NullPointerException
 * that names it.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.device.R;
import cn.dradaria.device.widget.CustomSwitchView;

public final class TemperatureWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is kept as a plain View, so bind accepts any widget type at action_bar; cast it before
   * using type-specific methods.
   */
  @NonNull
  public final View actionBar;

  @NonNull
  public final LinearLayout operationRoot;

  @NonNull
  public final LinearLayout temperatureHighLayout;

  @NonNull
  public final LinearLayout temperatureLowLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Only a low-temperature switch is bound; the high-temperature row has its layout field but no
   * switch field.
   */
  @NonNull
  public final CustomSwitchView temperatureLowSwitch;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView title;

  private TemperatureWarningBinding(@NonNull LinearLayout rootView, @NonNull View actionBar,
      @NonNull LinearLayout operationRoot, @NonNull LinearLayout temperatureHighLayout,
      @NonNull LinearLayout temperatureLowLayout, @NonNull ScrollView scrollView,
      @NonNull CustomSwitchView temperatureLowSwitch, @NonNull TextView addressText, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.operationRoot = operationRoot;
    this.temperatureHighLayout = temperatureHighLayout;
    this.temperatureLowLayout = temperatureLowLayout;
    this.scrollView = scrollView;
    this.temperatureLowSwitch = temperatureLowSwitch;
    this.addressText = addressText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemperatureWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemperatureWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so parent only provides layout params. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_jacket8_temperature_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemperatureWarningBinding bind(@NonNull View rootView) {
    // A missing required view ends in a NullPointerException that names its ID.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view, skipping
    // construction.
    missingId: {
      // Lookups run in this fixed order, so with both sv and title missing the exception names sv.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.llOperationRoot;
      LinearLayout operationRoot = ViewBindings.findChildViewById(rootView, id);
      if (operationRoot == null) {
        break missingId;
      }

      id = R.id.ll_temperature_high;
      LinearLayout temperatureHighLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureHighLayout == null) {
        break missingId;
      }

      id = R.id.ll_temperature_low;
      LinearLayout temperatureLowLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureLowLayout == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sw_temperature_low;
      CustomSwitchView temperatureLowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (temperatureLowSwitch == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // title is checked last; passing this check means all eight children were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root assumes a LinearLayout root; another root type throws ClassCastException
      // instead of the missing-view error.
      return new TemperatureWarningBinding((LinearLayout) rootView, actionBar, operationRoot,
          temperatureHighLayout, temperatureLowLayout, scrollView, temperatureLowSwitch,
          addressText, title);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
