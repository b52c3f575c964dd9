/*
 * Describes a device's settings as int flags. Each flag in Data starts at 2, and every boolean
 * getter reports true only when its flag is exactly 1, so 2, 0 or any other value reads false.
 * DevSettingAllChildMenuEntity.getAllChildMenu fills one Data from several menus, and each
 * toString helper prints one field group for logging.
 */
package com.zenverex.gtouch.sdk.entity;

public class DeviceSettingChildMenuEntity extends BaseEntity {


    /**
     * Starts null until assigned; all the getters live on Data and are reached through this field.
     */
    public Data data;

    public static class Data {
        /**
         * Every flag starts at 2, so every getter on a freshly built Data returns false until its
         * field is set to 1.
         */
        public int diagonalLock = 2;
        public int experienceGrip = 2;
        public int experienceTrigger = 2;
        public int inversionXYAxis = 2;
        public int layoutType = 2;
        /**
         * leftDeadZone and rightDeadZone are filled by menu 3, while leftTriggerDeadZone and
         * rightTriggerDeadZone are filled by menu 5, even though the names differ only by Trigger.
         */
        public int leftDeadZone = 2;
        public int leftGrip = 2;
        public int leftOriginalZone = 2;
        public int leftQuickMode = 2;
        public int leftSwopDPad = 2;
        public int leftTrigger = 2;
        public int leftTriggerDeadZone = 2;
        public int leftTriggerPressed = 2;
        public int leftTriggerSync = 2;
        public int rightDeadZone = 2;
        public int rightGrip = 2;
        public int rightOriginalZone = 2;
        public int rightQuickMode = 2;
        public int joystickSwap = 2;
        public int rightTrigger = 2;
        public int rightTriggerDeadZone = 2;
        public int rightTriggerPressed = 2;
        public int rightTriggerSync = 2;
        /**
         * sleepTime and the two fields after it are filled only by a menu 12 entry, and the
         * lighting fields from lightingEffect to homeLight only by a menu 11 entry.
         */
        public int sleepTime = 2;
        public int lowBatteryDisplay = 2;
        public int autoOnOffOnDock = 2;
        public int lightingEffect = 2;
        public int leftLightRingColor = 2;
        public int rightLightRingColor = 2;
        public int lampStripLight = 2;
        public int buttonLights = 2;
        public int homeLight = 2;

        /**
         * These per-stick axis flags, like the joystick fields above, are copied only from a menu
         * 3 entry.
         */
        public int lJsInversionXAxis = 2;    //左摇杆反转x轴
        public int lJsInversionYAxis = 2;    //左摇杆反转y轴
        public int rJsInversionXAxis = 2;   //右摇杆反转x轴
        public int rJsInversionYAxis = 2;    //右摇杆反转y轴

        public int lJsReverseDeadZone = 2;    //左摇杆是否反转死区
        public int rJsReverseDeadZone = 2;    //右摇杆是否反转死区

        /**
         * getAllChildMenu sets these three to 1 from menu presence alone, using menu 13 for
         * gyrosSettings and menu 14 for the other two, instead of copying them from a sub_config.
         */
        public int gyrosSettings = 2;
        public int radiatorSettings = 2;
        public int playingWhileRushingEnable = 2;


        /**
         * Example: diagonalLock 1 returns true, while the default 2 and a value of 0 both return
         * false.
         */
        public boolean getDiagonalLock() {
            return this.diagonalLock == 1;
        }

        public boolean getExperienceGrip() {
            return this.experienceGrip == 1;
        }

        public boolean getExperienceTrigger() {
            return this.experienceTrigger == 1;
        }

        public boolean getInversionXYAxis() {
            return this.inversionXYAxis == 1;
        }

        /**
         * layoutType is an int read as a boolean here, so only layout value 1 gives true and any
         * other layout number reads false.
         */
        public boolean getLayoutType() {
            return this.layoutType == 1;
        }

        /**
         * Reads the stick dead-zone flag, not leftTriggerDeadZone, which has its own getter below.
         */
        public boolean getLeftDeadZone() {
            return this.leftDeadZone == 1;
        }

        public boolean getLeftGrip() {
            return this.leftGrip == 1;
        }

        public boolean getLeftOriginalZone() {
            return this.leftOriginalZone == 1;
        }

        public boolean getLeftQuickMode() {
            return this.leftQuickMode == 1;
        }

        public boolean getLeftSwopDPad() {
            return this.leftSwopDPad == 1;
        }

        public boolean getLeftTrigger() {
            return this.leftTrigger == 1;
        }

        public boolean getLeftTriggerDeadZone() {
            return this.leftTriggerDeadZone == 1;
        }

        public boolean getLeftTriggerPressed() {
            return this.leftTriggerPressed == 1;
        }

        public boolean getLeftTriggerSync() {
            return this.leftTriggerSync == 1;
        }

        public boolean getRightDeadZone() {
            return this.rightDeadZone == 1;
        }

        public boolean getRightGrip() {
            return this.rightGrip == 1;
        }

        public boolean getRightOriginalZone() {
            return this.rightOriginalZone == 1;
        }

        public boolean getRightQuickMode() {
            return this.rightQuickMode == 1;
        }

        public boolean getJoystickSwap() {
            return this.joystickSwap == 1;
        }

        public boolean getRightTrigger() {
            return this.rightTrigger == 1;
        }

        public boolean getRightTriggerDeadZone() {
            return this.rightTriggerDeadZone == 1;
        }

        public boolean getRightTriggerPressed() {
            return this.rightTriggerPressed == 1;
        }

        public boolean getRightTriggerSync() {
            return this.rightTriggerSync == 1;
        }

        /**
         * sleepTime follows the same rule: only 1 gives true, so this getter cannot tell 2 from 0
         * or from any other number.
         */
        public boolean getSleepTime() {
            return this.sleepTime == 1;
        }

        public boolean getLowBatteryDisplay() {
            return this.lowBatteryDisplay == 1;
        }

        public boolean getAutoOnOffOnDock() {
            return autoOnOffOnDock == 1;
        }

        public boolean getLightingEffect() {
            return this.lightingEffect == 1;
        }

        public boolean getLeftLightRingColor() {
            return this.leftLightRingColor == 1;
        }

        public boolean getRightLightRingColor() {
            return this.rightLightRingColor == 1;
        }

        public boolean getLampStripLight() {
            return this.lampStripLight == 1;
        }

        public boolean getButtonLights() {
            return this.buttonLights == 1;
        }

        public boolean getHomeLight() {
            return this.homeLight == 1;
        }

        /**
         * The four axis getters are independent of inversionXYAxis; each reads only its own field.
         */
        public boolean getLJsInversionXAxis() {
            return this.lJsInversionXAxis == 1;
        }

        public boolean getLJsInversionYAxis() {
            return this.lJsInversionYAxis == 1;
        }

        public boolean getRJsInversionXAxis() {
            return this.rJsInversionXAxis == 1;
        }

        public boolean getRJsInversionYAxis() {
            return this.rJsInversionYAxis == 1;
        }

        /**
         * Only 1 gives true for the reverse-dead-zone flags, which are read separately from
         * leftDeadZone and rightDeadZone.
         */
        public boolean getLJsReverseDeadZone() {
            return this.lJsReverseDeadZone == 1;
        }

        public boolean getRJsReverseDeadZone() {
            return this.rJsReverseDeadZone == 1;
        }

        /**
         * True once getAllChildMenu has seen a menu 13 entry, or whenever the field has otherwise
         * been set to 1.
         */
        public boolean getGyrosSettings() {
            return this.gyrosSettings == 1;
        }
        /**
         * A menu 14 entry sets this flag and playingWhileRushingEnable together, so in the Data
         * that getAllChildMenu returns they are either both 1 or both 2.
         */
        public boolean getRadiatorSettings() {
            return this.radiatorSettings == 1;
        }
        public boolean getPlayingWhileRushingEnable() {
            return this.playingWhileRushingEnable == 1;
        }

        /**
         * Prints the raw ints of the menu 12 group, so a default shows as 2 rather than false and
         * stays distinct from 0 in logs.
         */
        public String toStringFuncCfg() {
            return "FuncCfg Data{" +
                    "sleepTime=" + sleepTime +
                    ", lowBatteryDisplay=" + lowBatteryDisplay +
                    ", autoOnOffOnDock=" + autoOnOffOnDock +
                    '}';
        }

        /**
         * Prints raw lighting ints from the menu 11 group.
         */
        public String toStringLightingCfg() {
            return "Data{" +
                    "lightingEffect=" + lightingEffect +
                    ", leftLightRingColor=" + leftLightRingColor +
                    ", rightLightRingColor=" + rightLightRingColor +
                    ", lampStripLight=" + lampStripLight +
                    ", buttonLights=" + buttonLights +
                    '}';
        }

        /**
         * Prints, as raw ints, the same fourteen fields that a menu 3 entry copies.
         */
        public String toStringJoystick() {
            return "JoystickCfg Data{" +
                    "diagonalLock=" + diagonalLock +
                    ", inversionXYAxis=" + inversionXYAxis +
                    ", leftDeadZone=" + leftDeadZone +
                    ", leftOriginalZone=" + leftOriginalZone +
                    ", leftSwopDPad=" + leftSwopDPad +
                    ", rightDeadZone=" + rightDeadZone +
                    ", rightOriginalZone=" + rightOriginalZone +
                    ", joystickSwap=" + joystickSwap +
                    ", lJsInversionXAxis=" + lJsInversionXAxis +
                    ", lJsInversionYAxis=" + lJsInversionYAxis +
                    ", rJsInversionXAxis=" + rJsInversionXAxis +
                    ", rJsInversionYAxis=" + rJsInversionYAxis +
                    ", lJsReverseDeadZone=" + lJsReverseDeadZone +
                    ", rJsReverseDeadZone=" + rJsReverseDeadZone +
                    '}';
        }

        /**
         * Prints only layoutType, the field a menu 2 entry supplies.
         */
        public String toStringKey() {
            return "KeyCfg Data{" +
                    "layoutType=" + layoutType +
                    '}';
        }

        /**
         * Prints the four fields a menu 5 entry copies.
         */
        public String toStringTrigger() {
            return "TriggerCfg Data{" +
                    "leftTriggerDeadZone=" + leftTriggerDeadZone +
                    ", rightTriggerDeadZone=" + rightTriggerDeadZone +
                    ", leftQuickMode=" + leftQuickMode +
                    ", rightQuickMode=" + rightQuickMode +
                    '}';
        }

        /**
         * Prints the ten fields a menu 4 entry copies.
         */
        public String toStringVibration() {
            return "VibrationCfg Data{" +
                    "leftGrip=" + leftGrip +
                    ", rightGrip=" + rightGrip +
                    ", leftTrigger=" + leftTrigger +
                    ", rightTrigger=" + rightTrigger +
                    ", experienceGrip=" + experienceGrip +
                    ", experienceTrigger=" + experienceTrigger +
                    ", leftTriggerPressed=" + leftTriggerPressed +
                    ", leftTriggerSync=" + leftTriggerSync +
                    ", rightTriggerPressed=" + rightTriggerPressed +
                    ", rightTriggerSync=" + rightTriggerSync +
                    '}';
        }
    }

}
