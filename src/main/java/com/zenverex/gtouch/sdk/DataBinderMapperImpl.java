/*
 * Maps Android layout resource ids and root view tags to the data binding classes that wrap an
 * inflated view, as a DataBinderMapper for this package. A resource id is first turned into a
 * small local id from 1 to 32 through INTERNAL_LAYOUT_ID_LOOKUP, and that id picks a case in
 * getDataBinder. The root view's tag string then picks the portrait ("layout/...") or landscape
 * ("layout-land/...") variant of that layout, and a tag that matches neither throws. getLayoutId
 * runs the other way, from a tag string back to the resource id, through the InnerLayoutIdLookup
 * map, which is built on first use. convertBrIdToString resolves binding variable ids through
 * InnerBrLookup, and collectDependencies supplies two more mappers; unknown input gives null or 0
 * rather than an exception.
 */
package com.zenverex.gtouch.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.databinding.ActivityLightingSettingsV1BindingImpl;
import com.zenverex.gtouch.sdk.databinding.AdapterItemBtnLightingDelBindingImpl;
import com.zenverex.gtouch.sdk.databinding.BatteryInfoBinding;
import com.zenverex.gtouch.sdk.databinding.ButtonImageBinding;
import com.zenverex.gtouch.sdk.databinding.ButtonLightingSettingsBinding;
import com.zenverex.gtouch.sdk.databinding.ButtonLightingSettingsBinding2;
import com.zenverex.gtouch.sdk.databinding.ButtonSettingHeadBinding;
import com.zenverex.gtouch.sdk.databinding.ButtonSettingItemBinding;
import com.zenverex.gtouch.sdk.databinding.CheckedStateFrameBinding;
import com.zenverex.gtouch.sdk.databinding.ColorAddBinding;
import com.zenverex.gtouch.sdk.databinding.ColorEffectBinding;
import com.zenverex.gtouch.sdk.databinding.ColorPickerBinding;
import com.zenverex.gtouch.sdk.databinding.ColorPickerBinding2;
import com.zenverex.gtouch.sdk.databinding.ConfigSlotBinding;
import com.zenverex.gtouch.sdk.databinding.ConnectTipsBinding;
import com.zenverex.gtouch.sdk.databinding.ContentDialogBinding;
import com.zenverex.gtouch.sdk.databinding.ContentDialogBinding2;
import com.zenverex.gtouch.sdk.databinding.ControllerMenuBinding;
import com.zenverex.gtouch.sdk.databinding.ControllerMenuHeadBinding;
import com.zenverex.gtouch.sdk.databinding.ControllerMenuItemBindingImpl;
import com.zenverex.gtouch.sdk.databinding.DevicePairingBinding;
import com.zenverex.gtouch.sdk.databinding.DialogTitleContentBinding;
import com.zenverex.gtouch.sdk.databinding.EffectSpeedBinding;
import com.zenverex.gtouch.sdk.databinding.FragmentLeftRightStripLightingLandBinding;
import com.zenverex.gtouch.sdk.databinding.FrameLightingEffectBinding;
import com.zenverex.gtouch.sdk.databinding.GyrosSettingsBinding;
import com.zenverex.gtouch.sdk.databinding.GyrosSettingsBinding2;
import com.zenverex.gtouch.sdk.databinding.JoystickConfigBinding;
import com.zenverex.gtouch.sdk.databinding.JoystickSettingsBinding2;
import com.zenverex.gtouch.sdk.databinding.KeyMappingTitleBinding;
import com.zenverex.gtouch.sdk.databinding.LedEffectBinding;
import com.zenverex.gtouch.sdk.databinding.LightingColorBinding;
import com.zenverex.gtouch.sdk.databinding.LightingColorPanelBinding;
import com.zenverex.gtouch.sdk.databinding.LightingEffectBindingImpl;
import com.zenverex.gtouch.sdk.databinding.LightingFragmentBinding;
import com.zenverex.gtouch.sdk.databinding.LightingSettingsBinding;
import com.zenverex.gtouch.sdk.databinding.LightingSettingsBinding2;
import com.zenverex.gtouch.sdk.databinding.RecoveryController;
import com.zenverex.gtouch.sdk.databinding.PowerSettingBinding;
import com.zenverex.gtouch.sdk.databinding.RadiatorSettingsBinding;
import com.zenverex.gtouch.sdk.databinding.RadiatorSettingsBinding2;
import com.zenverex.gtouch.sdk.databinding.RecyclerDialogBinding;
import com.zenverex.gtouch.sdk.databinding.RecyclerDialogBinding2;
import com.zenverex.gtouch.sdk.databinding.ShapeTextViewBinding;
import com.zenverex.gtouch.sdk.databinding.SleepSettingsBinding;
import com.zenverex.gtouch.sdk.databinding.TriggerSettingsBinding;
import com.zenverex.gtouch.sdk.databinding.TriggerSettingsBinding2;
import com.zenverex.gtouch.sdk.databinding.VibrationSettingBinding;
import com.zenverex.gtouch.sdk.databinding.BleStatusText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and is filled once, when this class or one of its
 * nested lookup classes is initialised. So each instance reads the same data, and creating several
 * instances costs nothing beyond the object.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids are numbered 1 to 32 with no gaps. They must stay above zero because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "layout not
   * handled here". Adding a layout takes a new constant, a put in the static block, a switch case
   * and its tag keys in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYBUTTONSETTING = 1;

  private static final int LAYOUT_ACTIVITYCONTROLLERMENU = 2;

  private static final int LAYOUT_ACTIVITYFRAMELIGHTINGSETTING = 3;

  private static final int LAYOUT_ACTIVITYFULLYCHARGEDFRAMELIGHTING = 4;

  private static final int LAYOUT_ACTIVITYGAMEPADFUNCTIONSETTING = 5;

  private static final int LAYOUT_ACTIVITYGYROSSETTINGSLAYOUT = 6;

  private static final int LAYOUT_ACTIVITYJOYSTICKSETTINGSLAYOUT = 7;

  private static final int LAYOUT_ACTIVITYLIGHTINGSETTINGSV1 = 8;

  private static final int LAYOUT_ACTIVITYLIGHTINGSETTINGSV2 = 9;

  private static final int LAYOUT_ACTIVITYRADIATORSETTINGSLAYOUT = 10;

  private static final int LAYOUT_ACTIVITYSCANBLE = 11;

  private static final int LAYOUT_ACTIVITYTRIGGERSETTINGSLAYOUT = 12;

  private static final int LAYOUT_ACTIVITYVIBRATIONSETUPLAYOUT = 13;

  private static final int LAYOUT_ADAPTERBUTTONSETTINGHEADITEM = 14;

  private static final int LAYOUT_ADAPTERBUTTONSETTINGITEM = 15;

  private static final int LAYOUT_ADAPTERBUTTONSETTINGTITLEITEM = 16;

  private static final int LAYOUT_ADAPTERCONTROLLERMENUHEADITEM = 17;

  private static final int LAYOUT_ADAPTERITEMBTNLIGHTINGPRESET = 18;

  private static final int LAYOUT_ADAPTERITEMCOLOR = 19;

  private static final int LAYOUT_ADAPTERITEMFRAME = 20;

  private static final int LAYOUT_ADAPTERREPLACEBUTTONITEM = 21;

  private static final int LAYOUT_DIALOGJOYSTICKDEADZONE = 22;

  private static final int LAYOUT_DIALOGREPLACEBUTTONPOPU = 23;

  private static final int LAYOUT_FRAGMENTBTNHOMELIGHTING = 24;

  private static final int LAYOUT_FRAGMENTBTNLIGHTING = 25;

  private static final int LAYOUT_FRAGMENTLEFTRIGHTSTRIPLIGHTING = 26;

  private static final int LAYOUT_FRAGMENTSTRIPLIGHTING = 27;

  private static final int LAYOUT_ITEMFLEXTAG = 28;

  private static final int LAYOUT_ITEMFRAMELIGHTING = 29;

  private static final int LAYOUT_ITEMRADIATORPOWER = 30;

  private static final int LAYOUT_POPUPCONFIGSWITCH = 31;

  private static final int LAYOUT_RESETPOPUP = 32;

  /**
   * Keyed by R.layout resource id and valued by the LAYOUT_ constants above. The initial capacity
   * of 32 matches the 32 puts in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Each layout resource is put once, even when it has both a portrait and a landscape variant,
    // because both variants share one R.layout id; the variant is told apart later by the view
    // tag. The order of the puts does not matter, since SparseIntArray keeps its keys sorted.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_button_setting, LAYOUT_ACTIVITYBUTTONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_controller_menu, LAYOUT_ACTIVITYCONTROLLERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_frame_lighting_setting, LAYOUT_ACTIVITYFRAMELIGHTINGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fully_charged_frame_lighting, LAYOUT_ACTIVITYFULLYCHARGEDFRAMELIGHTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_pad_function_setting, LAYOUT_ACTIVITYGAMEPADFUNCTIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gyros_settings_layout, LAYOUT_ACTIVITYGYROSSETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_joystick_settings_layout, LAYOUT_ACTIVITYJOYSTICKSETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lighting_settings_v1, LAYOUT_ACTIVITYLIGHTINGSETTINGSV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lighting_settings_v2, LAYOUT_ACTIVITYLIGHTINGSETTINGSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_radiator_settings_layout, LAYOUT_ACTIVITYRADIATORSETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_ble, LAYOUT_ACTIVITYSCANBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trigger_settings_layout, LAYOUT_ACTIVITYTRIGGERSETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vibration_setup_layout, LAYOUT_ACTIVITYVIBRATIONSETUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_button_setting_head_item, LAYOUT_ADAPTERBUTTONSETTINGHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_button_setting_item, LAYOUT_ADAPTERBUTTONSETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_button_setting_title_item, LAYOUT_ADAPTERBUTTONSETTINGTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_controller_menu_head_item, LAYOUT_ADAPTERCONTROLLERMENUHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_btn_lighting_preset, LAYOUT_ADAPTERITEMBTNLIGHTINGPRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_color, LAYOUT_ADAPTERITEMCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_frame, LAYOUT_ADAPTERITEMFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_replace_button_item, LAYOUT_ADAPTERREPLACEBUTTONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_joystick_dead_zone, LAYOUT_DIALOGJOYSTICKDEADZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_replace_button_popu, LAYOUT_DIALOGREPLACEBUTTONPOPU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_btn_home_lighting, LAYOUT_FRAGMENTBTNHOMELIGHTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_btn_lighting, LAYOUT_FRAGMENTBTNLIGHTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_left_right_strip_lighting, LAYOUT_FRAGMENTLEFTRIGHTSTRIPLIGHTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_strip_lighting, LAYOUT_FRAGMENTSTRIPLIGHTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flex_tag, LAYOUT_ITEMFLEXTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_frame_lighting, LAYOUT_ITEMFRAMELIGHTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_radiator_power, LAYOUT_ITEMRADIATORPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_config_switch, LAYOUT_POPUPCONFIGSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_popup, LAYOUT_RESETPOPUP);
  }

  /**
   * Returns the other mappers this module relies on: the base adapters mapper of the data binding
   * library and the mapper in the com.drake.brv package. Each call builds a new list holding new
   * instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding object for one inflated root view. The resource id is mapped to a local id,
   * and an unknown id falls through to return null. For a known id the tag must be non-null and
   * must equal one of that case's exact strings; otherwise an IllegalArgumentException names the
   * layout and the tag it received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Zero here means layoutId is not one of the 32 resource ids stored in the static block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id check, so a view from an unknown layout is never
      // inspected and may carry any tag, or none.
      final Object tag = view.getTag();
      // A null tag on a known layout fails here with a RuntimeException before any case runs,
      // instead of reaching a case's IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal, so a tag that is not a String never matches
      // and ends in that case's exception. There is no default branch, but each value from 1 to 32
      // stored in the lookup has a case, so the final return null is reached only for unknown ids.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUTTONSETTING: {
          // A layout with a single variant accepts only its "layout/" tag; any other tag,
          // including a "layout-land/" one, reaches the throw below.
          if ("layout/activity_button_setting_0".equals(tag)) {
            return new ControllerMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_button_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTROLLERMENU: {
          if ("layout/activity_controller_menu_0".equals(tag)) {
            return new ControllerMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_controller_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAMELIGHTINGSETTING: {
          // A layout with two variants checks both tag strings. The two strings differ, so the
          // order of the checks never changes which binding is returned.
          if ("layout-land/activity_frame_lighting_setting_0".equals(tag)) {
            return new LightingColorPanelBinding(component, view);
          }
          if ("layout/activity_frame_lighting_setting_0".equals(tag)) {
            return new LightingSettingsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_frame_lighting_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLYCHARGEDFRAMELIGHTING: {
          if ("layout-land/activity_fully_charged_frame_lighting_0".equals(tag)) {
            return new RecoveryController(component, view);
          }
          if ("layout/activity_fully_charged_frame_lighting_0".equals(tag)) {
            return new LightingColorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fully_charged_frame_lighting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGAMEPADFUNCTIONSETTING: {
          // Here the portrait tag is tested first, unlike the cases around it; as the tags are
          // distinct, the result is the same either way.
          if ("layout/activity_game_pad_function_setting_0".equals(tag)) {
            return new SleepSettingsBinding(component, view);
          }
          if ("layout-land/activity_game_pad_function_setting_0".equals(tag)) {
            return new PowerSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_pad_function_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGYROSSETTINGSLAYOUT: {
          if ("layout-land/activity_gyros_settings_layout_0".equals(tag)) {
            return new GyrosSettingsBinding2(component, view);
          }
          if ("layout/activity_gyros_settings_layout_0".equals(tag)) {
            return new GyrosSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gyros_settings_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJOYSTICKSETTINGSLAYOUT: {
          if ("layout/activity_joystick_settings_layout_0".equals(tag)) {
            return new JoystickSettingsBinding2(component, view);
          }
          if ("layout-land/activity_joystick_settings_layout_0".equals(tag)) {
            return new JoystickConfigBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_joystick_settings_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIGHTINGSETTINGSV1: {
          if ("layout-land/activity_lighting_settings_v1_0".equals(tag)) {
            return new LightingFragmentBinding(component, view);
          }
          if ("layout/activity_lighting_settings_v1_0".equals(tag)) {
            return new ActivityLightingSettingsV1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lighting_settings_v1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIGHTINGSETTINGSV2: {
          // activity_lighting_settings_v2 has only a portrait tag, unlike v1 above, so a
          // "layout-land/" tag for it throws.
          if ("layout/activity_lighting_settings_v2_0".equals(tag)) {
            return new LightingSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lighting_settings_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRADIATORSETTINGSLAYOUT: {
          if ("layout-land/activity_radiator_settings_layout_0".equals(tag)) {
            return new RadiatorSettingsBinding2(component, view);
          }
          if ("layout/activity_radiator_settings_layout_0".equals(tag)) {
            return new RadiatorSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_radiator_settings_layout is invalid. Received: " + tag);
        }
        // Example: a view inflated from the landscape variant of activity_scan_ble carries the tag
        // "layout-land/activity_scan_ble_0". R.layout.activity_scan_ble maps to local id 11, this
        // case matches the first string and returns a DevicePairingBinding. The portrait tag
        // "layout/activity_scan_ble_0" fails the first check and returns a ConnectTipsBinding.
        case  LAYOUT_ACTIVITYSCANBLE: {
          if ("layout-land/activity_scan_ble_0".equals(tag)) {
            return new DevicePairingBinding(component, view);
          }
          if ("layout/activity_scan_ble_0".equals(tag)) {
            return new ConnectTipsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_ble is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIGGERSETTINGSLAYOUT: {
          if ("layout-land/activity_trigger_settings_layout_0".equals(tag)) {
            return new TriggerSettingsBinding2(component, view);
          }
          if ("layout/activity_trigger_settings_layout_0".equals(tag)) {
            return new TriggerSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trigger_settings_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIBRATIONSETUPLAYOUT: {
          if ("layout-land/activity_vibration_setup_layout_0".equals(tag)) {
            return new VibrationSettingBinding(component, view);
          }
          if ("layout/activity_vibration_setup_layout_0".equals(tag)) {
            return new BleStatusText(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vibration_setup_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBUTTONSETTINGHEADITEM: {
          if ("layout/adapter_button_setting_head_item_0".equals(tag)) {
            return new ButtonSettingHeadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_button_setting_head_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBUTTONSETTINGITEM: {
          if ("layout/adapter_button_setting_item_0".equals(tag)) {
            return new ButtonSettingItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_button_setting_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBUTTONSETTINGTITLEITEM: {
          if ("layout/adapter_button_setting_title_item_0".equals(tag)) {
            return new KeyMappingTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_button_setting_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCONTROLLERMENUHEADITEM: {
          // The two variants of one layout give different binding classes, so code that receives
          // the result must not assume one concrete class per layout resource.
          if ("layout-land/adapter_controller_menu_head_item_0".equals(tag)) {
            return new ControllerMenuHeadBinding(component, view);
          }
          if ("layout/adapter_controller_menu_head_item_0".equals(tag)) {
            return new BatteryInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_controller_menu_head_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMBTNLIGHTINGPRESET: {
          if ("layout/adapter_item_btn_lighting_preset_0".equals(tag)) {
            return new AdapterItemBtnLightingDelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_btn_lighting_preset is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMCOLOR: {
          if ("layout/adapter_item_color_0".equals(tag)) {
            return new ColorAddBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMFRAME: {
          if ("layout/adapter_item_frame_0".equals(tag)) {
            return new CheckedStateFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERREPLACEBUTTONITEM: {
          if ("layout/adapter_replace_button_item_0".equals(tag)) {
            return new ButtonImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_replace_button_item is invalid. Received: " + tag);
        }
        // Portrait is checked before landscape here; because only one of the two strings can equal
        // the tag, this order has no effect on the result.
        case  LAYOUT_DIALOGJOYSTICKDEADZONE: {
          if ("layout/dialog_joystick_dead_zone_0".equals(tag)) {
            return new ContentDialogBinding2(component, view);
          }
          if ("layout-land/dialog_joystick_dead_zone_0".equals(tag)) {
            return new DialogTitleContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_joystick_dead_zone is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREPLACEBUTTONPOPU: {
          if ("layout/dialog_replace_button_popu_0".equals(tag)) {
            return new RecyclerDialogBinding(component, view);
          }
          if ("layout-land/dialog_replace_button_popu_0".equals(tag)) {
            return new RecyclerDialogBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_replace_button_popu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBTNHOMELIGHTING: {
          if ("layout/fragment_btn_home_lighting_0".equals(tag)) {
            return new ColorPickerBinding(component, view);
          }
          if ("layout-land/fragment_btn_home_lighting_0".equals(tag)) {
            return new ColorPickerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_btn_home_lighting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBTNLIGHTING: {
          if ("layout-land/fragment_btn_lighting_0".equals(tag)) {
            return new ButtonLightingSettingsBinding2(component, view);
          }
          if ("layout/fragment_btn_lighting_0".equals(tag)) {
            return new ButtonLightingSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_btn_lighting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEFTRIGHTSTRIPLIGHTING: {
          if ("layout-land/fragment_left_right_strip_lighting_0".equals(tag)) {
            return new FragmentLeftRightStripLightingLandBinding(component, view);
          }
          if ("layout/fragment_left_right_strip_lighting_0".equals(tag)) {
            return new LedEffectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_left_right_strip_lighting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRIPLIGHTING: {
          if ("layout-land/fragment_strip_lighting_0".equals(tag)) {
            return new EffectSpeedBinding(component, view);
          }
          if ("layout/fragment_strip_lighting_0".equals(tag)) {
            return new ColorEffectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_strip_lighting is invalid. Received: " + tag);
        }
        // From here to the end every layout has a single "layout/" variant, so each of these cases
        // has one check followed by its throw.
        case  LAYOUT_ITEMFLEXTAG: {
          if ("layout/item_flex_tag_0".equals(tag)) {
            return new LightingEffectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_flex_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAMELIGHTING: {
          if ("layout/item_frame_lighting_0".equals(tag)) {
            return new FrameLightingEffectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_frame_lighting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRADIATORPOWER: {
          if ("layout/item_radiator_power_0".equals(tag)) {
            return new ShapeTextViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_radiator_power is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCONFIGSWITCH: {
          if ("layout/popup_config_switch_0".equals(tag)) {
            return new ConfigSlotBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_config_switch is invalid. Received: " + tag);
        }
        // Last case; its constant 32 is the highest local id, and with it every stored id from 1
        // to 32 has a case.
        case  LAYOUT_RESETPOPUP: {
          if ("layout/reset_popup_0".equals(tag)) {
            return new ContentDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reset_popup is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP; a known layout always
    // returns a binding or throws inside its case.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its layout resource id. The "layout/x_0" and
   * "layout-land/x_0" keys of one layout map to the same R.layout.x, so the result does not tell
   * the caller which variant the tag came from.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 here without touching the map.
    if (tag == null) {
      return 0;
    }
    // First access to InnerLayoutIdLookup.sKeys initialises that nested class and builds its map,
    // so the map is built on the first non-null lookup rather than when this mapper class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null from the map, which becomes 0 here instead of a
    // NullPointerException on unboxing; a tag that matches no key, including a landscape tag for a
    // portrait-only layout, therefore returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. Only ids 0 and 1 are stored;
   * any other id returns null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Handles a layout whose root yields several views. Null or empty arrays return null at once.
   * For a known layout the first view must carry a non-null tag, or a RuntimeException is thrown;
   * when that check passes, and for any unknown layout, the method returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below against both a null array and an empty one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same "0 means unknown" rule as the single-view getDataBinder.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the remaining elements of the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null.
    return null;
  }

  /**
   * Names for binding variable ids, read by convertBrIdToString. As a nested class, its table is
   * built the first time sKeys is accessed.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two entries put in the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 maps to "_all"; id 1 maps to the name "m" exactly as stored.
      sKeys.put(0, "_all");
      sKeys.put(1, "m");
    }
  }

  /**
   * Tag-to-resource-id table read by getLayoutId, placed in a nested class so it is built only
   * when first needed. It has one key per layout variant: 32 layouts, 17 of them with a landscape
   * variant, give 49 keys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 49 equals the number of puts below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(49);

    static {
      // Keys are the same strings getDataBinder compares against, including the "layout/" or
      // "layout-land/" prefix and the trailing "_0", so changing a tag means changing it in both
      // places.
      sKeys.put("layout/activity_button_setting_0", com.zenverex.gtouch.sdk.R.layout.activity_button_setting);
      sKeys.put("layout/activity_controller_menu_0", com.zenverex.gtouch.sdk.R.layout.activity_controller_menu);
      // The landscape and portrait keys of this layout map to the same resource id; HashMap allows
      // repeated values, so either tag resolves to that id.
      sKeys.put("layout-land/activity_frame_lighting_setting_0", com.zenverex.gtouch.sdk.R.layout.activity_frame_lighting_setting);
      sKeys.put("layout/activity_frame_lighting_setting_0", com.zenverex.gtouch.sdk.R.layout.activity_frame_lighting_setting);
      sKeys.put("layout-land/activity_fully_charged_frame_lighting_0", com.zenverex.gtouch.sdk.R.layout.activity_fully_charged_frame_lighting);
      sKeys.put("layout/activity_fully_charged_frame_lighting_0", com.zenverex.gtouch.sdk.R.layout.activity_fully_charged_frame_lighting);
      sKeys.put("layout/activity_game_pad_function_setting_0", com.zenverex.gtouch.sdk.R.layout.activity_game_pad_function_setting);
      sKeys.put("layout-land/activity_game_pad_function_setting_0", com.zenverex.gtouch.sdk.R.layout.activity_game_pad_function_setting);
      sKeys.put("layout-land/activity_gyros_settings_layout_0", com.zenverex.gtouch.sdk.R.layout.activity_gyros_settings_layout);
      sKeys.put("layout/activity_gyros_settings_layout_0", com.zenverex.gtouch.sdk.R.layout.activity_gyros_settings_layout);
      sKeys.put("layout/activity_joystick_settings_layout_0", com.zenverex.gtouch.sdk.R.layout.activity_joystick_settings_layout);
      sKeys.put("layout-land/activity_joystick_settings_layout_0", com.zenverex.gtouch.sdk.R.layout.activity_joystick_settings_layout);
      sKeys.put("layout-land/activity_lighting_settings_v1_0", com.zenverex.gtouch.sdk.R.layout.activity_lighting_settings_v1);
      sKeys.put("layout/activity_lighting_settings_v1_0", com.zenverex.gtouch.sdk.R.layout.activity_lighting_settings_v1);
      sKeys.put("layout/activity_lighting_settings_v2_0", com.zenverex.gtouch.sdk.R.layout.activity_lighting_settings_v2);
      sKeys.put("layout-land/activity_radiator_settings_layout_0", com.zenverex.gtouch.sdk.R.layout.activity_radiator_settings_layout);
      sKeys.put("layout/activity_radiator_settings_layout_0", com.zenverex.gtouch.sdk.R.layout.activity_radiator_settings_layout);
      sKeys.put("layout-land/activity_scan_ble_0", com.zenverex.gtouch.sdk.R.layout.activity_scan_ble);
      sKeys.put("layout/activity_scan_ble_0", com.zenverex.gtouch.sdk.R.layout.activity_scan_ble);
      sKeys.put("layout-land/activity_trigger_settings_layout_0", com.zenverex.gtouch.sdk.R.layout.activity_trigger_settings_layout);
      sKeys.put("layout/activity_trigger_settings_layout_0", com.zenverex.gtouch.sdk.R.layout.activity_trigger_settings_layout);
      sKeys.put("layout-land/activity_vibration_setup_layout_0", com.zenverex.gtouch.sdk.R.layout.activity_vibration_setup_layout);
      sKeys.put("layout/activity_vibration_setup_layout_0", com.zenverex.gtouch.sdk.R.layout.activity_vibration_setup_layout);
      sKeys.put("layout/adapter_button_setting_head_item_0", com.zenverex.gtouch.sdk.R.layout.adapter_button_setting_head_item);
      sKeys.put("layout/adapter_button_setting_item_0", com.zenverex.gtouch.sdk.R.layout.adapter_button_setting_item);
      sKeys.put("layout/adapter_button_setting_title_item_0", com.zenverex.gtouch.sdk.R.layout.adapter_button_setting_title_item);
      sKeys.put("layout-land/adapter_controller_menu_head_item_0", com.zenverex.gtouch.sdk.R.layout.adapter_controller_menu_head_item);
      sKeys.put("layout/adapter_controller_menu_head_item_0", com.zenverex.gtouch.sdk.R.layout.adapter_controller_menu_head_item);
      sKeys.put("layout/adapter_item_btn_lighting_preset_0", com.zenverex.gtouch.sdk.R.layout.adapter_item_btn_lighting_preset);
      sKeys.put("layout/adapter_item_color_0", com.zenverex.gtouch.sdk.R.layout.adapter_item_color);
      sKeys.put("layout/adapter_item_frame_0", com.zenverex.gtouch.sdk.R.layout.adapter_item_frame);
      sKeys.put("layout/adapter_replace_button_item_0", com.zenverex.gtouch.sdk.R.layout.adapter_replace_button_item);
      sKeys.put("layout/dialog_joystick_dead_zone_0", com.zenverex.gtouch.sdk.R.layout.dialog_joystick_dead_zone);
      sKeys.put("layout-land/dialog_joystick_dead_zone_0", com.zenverex.gtouch.sdk.R.layout.dialog_joystick_dead_zone);
      sKeys.put("layout/dialog_replace_button_popu_0", com.zenverex.gtouch.sdk.R.layout.dialog_replace_button_popu);
      sKeys.put("layout-land/dialog_replace_button_popu_0", com.zenverex.gtouch.sdk.R.layout.dialog_replace_button_popu);
      sKeys.put("layout/fragment_btn_home_lighting_0", com.zenverex.gtouch.sdk.R.layout.fragment_btn_home_lighting);
      sKeys.put("layout-land/fragment_btn_home_lighting_0", com.zenverex.gtouch.sdk.R.layout.fragment_btn_home_lighting);
      sKeys.put("layout-land/fragment_btn_lighting_0", com.zenverex.gtouch.sdk.R.layout.fragment_btn_lighting);
      sKeys.put("layout/fragment_btn_lighting_0", com.zenverex.gtouch.sdk.R.layout.fragment_btn_lighting);
      sKeys.put("layout-land/fragment_left_right_strip_lighting_0", com.zenverex.gtouch.sdk.R.layout.fragment_left_right_strip_lighting);
      sKeys.put("layout/fragment_left_right_strip_lighting_0", com.zenverex.gtouch.sdk.R.layout.fragment_left_right_strip_lighting);
      sKeys.put("layout-land/fragment_strip_lighting_0", com.zenverex.gtouch.sdk.R.layout.fragment_strip_lighting);
      sKeys.put("layout/fragment_strip_lighting_0", com.zenverex.gtouch.sdk.R.layout.fragment_strip_lighting);
      // These last five layouts, like the other single-variant ones, have only a "layout/" key, so
      // getLayoutId returns 0 for a "layout-land/" tag naming them.
      sKeys.put("layout/item_flex_tag_0", com.zenverex.gtouch.sdk.R.layout.item_flex_tag);
      sKeys.put("layout/item_frame_lighting_0", com.zenverex.gtouch.sdk.R.layout.item_frame_lighting);
      sKeys.put("layout/item_radiator_power_0", com.zenverex.gtouch.sdk.R.layout.item_radiator_power);
      sKeys.put("layout/popup_config_switch_0", com.zenverex.gtouch.sdk.R.layout.popup_config_switch);
      sKeys.put("layout/reset_popup_0", com.zenverex.gtouch.sdk.R.layout.reset_popup);
    }
  }
}
