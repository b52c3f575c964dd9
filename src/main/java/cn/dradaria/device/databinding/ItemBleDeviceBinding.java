/*
 * Binds one BLE device list item to typed fields. `inflate` builds `item_ble_device` detached,
 * adds it to the parent if asked, and then calls `bind`. `bind` fetches thirteen required children
 * by id in declaration order: ten buttons, a `Flow` helper and two text views. It fails on the
 * first missing one with a `NullPointerException` that names its resource. The constructor only
 * stores what `bind` found, so every public field is non-null once an instance exists. The root
 * must be a `ConstraintLayout`, as the cast in `bind` requires.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradaria.device.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The binding holds no state beyond the views it was built with, and instances are created only
 * through `bind`.
 */
public final class ItemBleDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnCoolingOff;

  @NonNull
  public final Button btnCoolingOn;

  @NonNull
  public final Button btnDestroyerOff;

  @NonNull
  public final Button btnDestroyerOn;

  @NonNull
  public final Button btnLightColorful;

  @NonNull
  public final Button btnLightOff;

  @NonNull
  public final Button btnReadAll;

  @NonNull
  public final Button btnSmartTempOff;

  @NonNull
  public final Button btnSmartTempOn;

  /**
   * `Flow` is a `ConstraintLayout` helper that arranges the views it references; here it is looked
   * up and checked like any other child.
   */
  @NonNull
  public final Flow flowActions;

  @NonNull
  public final TextView tvDeviceAddress;

  @NonNull
  public final TextView tvDeviceName;

  private ItemBleDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAction,
      @NonNull Button btnCoolingOff, @NonNull Button btnCoolingOn, @NonNull Button btnDestroyerOff,
      @NonNull Button btnDestroyerOn, @NonNull Button btnLightColorful, @NonNull Button btnLightOff,
      @NonNull Button btnReadAll, @NonNull Button btnSmartTempOff, @NonNull Button btnSmartTempOn,
      @NonNull Flow flowActions, @NonNull TextView tvDeviceAddress,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnCoolingOff = btnCoolingOff;
    this.btnCoolingOn = btnCoolingOn;
    this.btnDestroyerOff = btnDestroyerOff;
    this.btnDestroyerOn = btnDestroyerOn;
    this.btnLightColorful = btnLightColorful;
    this.btnLightOff = btnLightOff;
    this.btnReadAll = btnReadAll;
    this.btnSmartTempOff = btnSmartTempOff;
    this.btnSmartTempOn = btnSmartTempOn;
    this.flowActions = flowActions;
    this.tvDeviceAddress = tvDeviceAddress;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and the view is added by hand, so the returned view is the item
    // root itself, which `bind` casts.
    View root = inflater.inflate(R.layout.item_ble_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleDeviceBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      // `id` is updated before each lookup so a break reports the failing id. The order decides
      // which view is named when several are missing: if both `btn_action` and `tv_device_name`
      // are absent, the message names `btn_action`.
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_cooling_off;
      Button btnCoolingOff = ViewBindings.findChildViewById(rootView, id);
      if (btnCoolingOff == null) {
        break missingId;
      }

      id = R.id.btn_cooling_on;
      Button btnCoolingOn = ViewBindings.findChildViewById(rootView, id);
      if (btnCoolingOn == null) {
        break missingId;
      }

      id = R.id.btn_destroyer_off;
      Button btnDestroyerOff = ViewBindings.findChildViewById(rootView, id);
      if (btnDestroyerOff == null) {
        break missingId;
      }

      id = R.id.btn_destroyer_on;
      Button btnDestroyerOn = ViewBindings.findChildViewById(rootView, id);
      if (btnDestroyerOn == null) {
        break missingId;
      }

      id = R.id.btn_light_colorful;
      Button btnLightColorful = ViewBindings.findChildViewById(rootView, id);
      if (btnLightColorful == null) {
        break missingId;
      }

      id = R.id.btn_light_off;
      Button btnLightOff = ViewBindings.findChildViewById(rootView, id);
      if (btnLightOff == null) {
        break missingId;
      }

      id = R.id.btn_read_all;
      Button btnReadAll = ViewBindings.findChildViewById(rootView, id);
      if (btnReadAll == null) {
        break missingId;
      }

      id = R.id.btn_smart_temp_off;
      Button btnSmartTempOff = ViewBindings.findChildViewById(rootView, id);
      if (btnSmartTempOff == null) {
        break missingId;
      }

      id = R.id.btn_smart_temp_on;
      Button btnSmartTempOn = ViewBindings.findChildViewById(rootView, id);
      if (btnSmartTempOn == null) {
        break missingId;
      }

      id = R.id.flow_actions;
      Flow flowActions = ViewBindings.findChildViewById(rootView, id);
      if (flowActions == null) {
        break missingId;
      }

      id = R.id.tv_device_address;
      TextView tvDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups succeed; a root that is not a
      // `ConstraintLayout` throws `ClassCastException`.
      return new ItemBleDeviceBinding((ConstraintLayout) rootView, btnAction, btnCoolingOff,
          btnCoolingOn, btnDestroyerOff, btnDestroyerOn, btnLightColorful, btnLightOff, btnReadAll,
          btnSmartTempOff, btnSmartTempOn, flowActions, tvDeviceAddress, tvDeviceName);
    }
    // `getResourceName` gives the full resource name of the id still held in `id`, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
