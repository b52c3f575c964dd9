/*
 * Merges a response's per-menu sub-configurations into one DeviceSettingChildMenuEntity.Data.
 * getAllChildMenu walks subMenu in order and copies, from each entry's sub_config, the field group
 * that belongs to that menu_id. Every other field keeps its default of 2. Menus 13 and 14 copy no
 * fields; their presence alone sets their feature flags to 1.
 */
package com.zenverex.gtouch.sdk.entity;

import java.util.List;

public class DevSettingAllChildMenuEntity extends BaseEntity {

    /**
     * Must be non-null before getAllChildMenu runs, since the method reads data.subMenu without a
     * check.
     */
    public Data data;

    public static class Data {
        public String device_name;
        public String device_fullname;
        public List<SubMenu> subMenu;
    }

    public static class SubMenu {
        public int menu_id;
        public String name;
        public DeviceSettingChildMenuEntity.Data sub_config;
    }

    public DeviceSettingChildMenuEntity.Data getAllChildMenu() {
        // Starts with every flag at 2, so any group whose menu is absent from the list reads false
        // through the Data getters.
        DeviceSettingChildMenuEntity.Data data = new DeviceSettingChildMenuEntity.Data();

        // A null or empty list returns this all-default object, never null.
        if (this.data.subMenu == null || this.data.subMenu.isEmpty()) {
            return data;
        }
        for (SubMenu subMenu : this.data.subMenu) {
            // Null entries and entries without sub_config skip copying. A later entry with the
            // same menu_id overwrites the values an earlier one copied.
            if (subMenu != null && subMenu.sub_config != null) {
                // Each case copies only its own group, so fields in a sub_config that belong to
                // another menu's group are ignored; for example, a menu 3 entry carrying
                // layoutType 1 leaves layoutType at 2.
                switch (subMenu.menu_id) {
                    case 11://灯光配置
                        data.lightingEffect = subMenu.sub_config.lightingEffect;
                        data.leftLightRingColor = subMenu.sub_config.leftLightRingColor;
                        data.rightLightRingColor = subMenu.sub_config.rightLightRingColor;
                        data.lampStripLight = subMenu.sub_config.lampStripLight;
                        data.buttonLights = subMenu.sub_config.buttonLights;
                        data.homeLight = subMenu.sub_config.homeLight;
                        break;
                    case 12://功能配置
                        data.sleepTime = subMenu.sub_config.sleepTime;
                        data.lowBatteryDisplay = subMenu.sub_config.lowBatteryDisplay;
                        data.autoOnOffOnDock = subMenu.sub_config.autoOnOffOnDock;
                        break;

                    // Menu 1 copies nothing, and menu 13 and unknown ids likewise fall through to
                    // break.
                    case 1:
                        break;
                    case 2:
                        // Menu 2 supplies only layoutType, the single field toStringKey prints.
                        data.layoutType = subMenu.sub_config.layoutType;
                        break;
                    case 3://摇杆设置
                        data.diagonalLock = subMenu.sub_config.diagonalLock;
                        data.inversionXYAxis = subMenu.sub_config.inversionXYAxis;
                        data.leftDeadZone = subMenu.sub_config.leftDeadZone;
                        data.leftOriginalZone = subMenu.sub_config.leftOriginalZone;
                        data.leftSwopDPad = subMenu.sub_config.leftSwopDPad;
                        data.rightDeadZone = subMenu.sub_config.rightDeadZone;
                        data.rightOriginalZone = subMenu.sub_config.rightOriginalZone;
                        data.joystickSwap = subMenu.sub_config.joystickSwap;

                        data.lJsInversionXAxis = subMenu.sub_config.lJsInversionXAxis;
                        data.lJsInversionYAxis = subMenu.sub_config.lJsInversionYAxis;
                        data.rJsInversionXAxis = subMenu.sub_config.rJsInversionXAxis;
                        data.rJsInversionYAxis = subMenu.sub_config.rJsInversionYAxis;
                        data.lJsReverseDeadZone = subMenu.sub_config.lJsReverseDeadZone;
                        data.rJsReverseDeadZone = subMenu.sub_config.rJsReverseDeadZone;
                        break;
                    case 4:
                        // Menu 4's group is the one toStringVibration prints, and menu 5's group
                        // below is the one toStringTrigger prints.
                        data.leftGrip = subMenu.sub_config.leftGrip;
                        data.rightGrip = subMenu.sub_config.rightGrip;
                        data.leftTrigger = subMenu.sub_config.leftTrigger;
                        data.rightTrigger = subMenu.sub_config.rightTrigger;
                        data.experienceGrip = subMenu.sub_config.experienceGrip;
                        data.experienceTrigger = subMenu.sub_config.experienceTrigger;
                        data.leftTriggerPressed = subMenu.sub_config.leftTriggerPressed;
                        data.leftTriggerSync = subMenu.sub_config.leftTriggerSync;
                        data.rightTriggerPressed = subMenu.sub_config.rightTriggerPressed;
                        data.rightTriggerSync = subMenu.sub_config.rightTriggerSync;
                        break;
                    case 5:
                        data.leftTriggerDeadZone = subMenu.sub_config.leftTriggerDeadZone;
                        data.rightTriggerDeadZone = subMenu.sub_config.rightTriggerDeadZone;
                        data.leftQuickMode = subMenu.sub_config.leftQuickMode;
                        data.rightQuickMode = subMenu.sub_config.rightQuickMode;
                        break;
                    case 13:
                        break;
                    default:
                        break;
                }
            }
            // 菜单存在即表示支持该功能
            if (subMenu != null) {
                // This check runs even when sub_config is null, so a bare entry with menu_id 13 is
                // enough to set gyrosSettings to 1.
                if (subMenu.menu_id == 13) {
                    data.gyrosSettings = 1;
                }
                // Menu 14 sets its flags and the loop goes on, so entries after it are still read.
                if (subMenu.menu_id == 14) {
                    data.radiatorSettings = 1;
                    data.playingWhileRushingEnable = 1;
                    continue;
                }
            }
        }
        // Example: entries [menu 3 with leftDeadZone 1, menu 14 without sub_config] give
        // leftDeadZone 1, radiatorSettings 1 and playingWhileRushingEnable 1, with 2 everywhere
        // else.
        return data;
    }

}
