package com.zenverex.gtouch.device.bluetooth.manager;

import com.zenverex.gtouch.device.bluetooth.interfaces.IG5TouchBtnManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The touch points of a G5-style touchpad (A, B, X, Y, E1-E6) and what each is set to: the key it
 * stands for, its place (rx, ry), ratio and right-stick ratio, whether it needs a press to latch,
 * and the nail (quick-tap replay) settings. ConfigUtil saves it per game config (serialized), and
 * SppDataHelper reads it while the touchpad is in use.
 */
public class G5TouchBtnsManager implements IG5TouchBtnManager, Serializable {

    private static final long serialVersionUID = 1L;

    /** The settings of one touch point. */
    public static class BtnData implements Serializable {
        private static final long serialVersionUID = 1L;
        public int code;
        public int value;
        public boolean mapped;
        public boolean pressed;
        public int minValue;
        public int maxValue = 255;
        public int offset;
        public int scale = 1;
        public int sensitivity;
        public boolean inverted;
        public boolean locked;
        public int rx;
        public int ry;
        public int ratio;
        public int rightJoystickRatio;
        public boolean needDown;
        public boolean nail;
        public int nailTime;
        public int nailCount;
        public int jit;
    }

    private final Map<G5BtnID, BtnData> buttons = new EnumMap<>(G5BtnID.class);
    private final List<G5BtnID> btnIDMap = new ArrayList<>();
    private String profileName = "";
    private String packages = "";
    private int deadZone;
    private int triggerDepth;
    private int mode;
    private boolean calibrated;

    public G5TouchBtnsManager() {
        for (G5BtnID id : G5BtnID.values()) {
            buttons.put(id, new BtnData());
        }
    }

    public BtnData getBtnData(G5BtnID btnId) {
        return buttons.get(btnId);
    }

    /** Rebuilds the list of mapped points from the loaded data and releases every point. */
    public void applyButtonData() {
        btnIDMap.clear();
        for (Map.Entry<G5BtnID, BtnData> entry : buttons.entrySet()) {
            entry.getValue().pressed = false;
            if (entry.getValue().mapped) {
                btnIDMap.add(entry.getKey());
            }
        }
    }

    /** The mapped points, in id order, as of the last applyButtonData. */
    public List<G5BtnID> getBtnIDMap() {
        return btnIDMap;
    }

    /** Marks this point as the one pressed; the others are released. */
    public void apply(G5BtnID btnId) {
        for (Map.Entry<G5BtnID, BtnData> entry : buttons.entrySet()) {
            entry.getValue().pressed = entry.getKey() == btnId;
        }
    }

    public boolean isNeedDown(G5BtnID btnId) {
        return buttons.get(btnId).needDown;
    }

    public boolean isIsnail(G5BtnID btnId) {
        return buttons.get(btnId).nail;
    }

    public int getNailtime(G5BtnID btnId) {
        return buttons.get(btnId).nailTime;
    }

    public int getNailcount(G5BtnID btnId) {
        return buttons.get(btnId).nailCount;
    }

    public int getJit(G5BtnID btnId) {
        return buttons.get(btnId).jit;
    }

    public int getRx(G5BtnID btnId) {
        return buttons.get(btnId).rx;
    }

    public int getRy(G5BtnID btnId) {
        return buttons.get(btnId).ry;
    }

    public int getRatio(G5BtnID btnId) {
        return buttons.get(btnId).ratio;
    }

    public int getRightjoystickratio(G5BtnID btnId) {
        return buttons.get(btnId).rightJoystickRatio;
    }

    /** The game packages this layout was saved for. */
    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages == null ? "" : packages;
    }

    @Override
    public boolean isBtnPressed(G5BtnID btnId) {
        return buttons.get(btnId).pressed;
    }

    @Override
    public int getBtnValue(G5BtnID btnId) {
        return buttons.get(btnId).value;
    }

    @Override
    public boolean isBtnMapped(G5BtnID btnId) {
        return buttons.get(btnId).mapped;
    }

    @Override
    public int getBtnCode(G5BtnID btnId) {
        return buttons.get(btnId).code;
    }

    @Override
    public int getBtnMinValue(G5BtnID btnId) {
        return buttons.get(btnId).minValue;
    }

    @Override
    public int getBtnMaxValue(G5BtnID btnId) {
        return buttons.get(btnId).maxValue;
    }

    @Override
    public int getBtnOffset(G5BtnID btnId) {
        return buttons.get(btnId).offset;
    }

    @Override
    public int getBtnScale(G5BtnID btnId) {
        return buttons.get(btnId).scale;
    }

    @Override
    public int getBtnSensitivity(G5BtnID btnId) {
        return buttons.get(btnId).sensitivity;
    }

    @Override
    public boolean isBtnInverted(G5BtnID btnId) {
        return buttons.get(btnId).inverted;
    }

    @Override
    public boolean isBtnLocked(G5BtnID btnId) {
        return buttons.get(btnId).locked;
    }

    @Override
    public void resetBtn(G5BtnID btnId) {
        buttons.put(btnId, new BtnData());
    }

    @Override
    public void unmapBtn(G5BtnID btnId) {
        BtnData data = buttons.get(btnId);
        data.mapped = false;
        data.pressed = false;
        btnIDMap.remove(btnId);
    }

    @Override
    public void recalibrateBtn(G5BtnID btnId) {
        BtnData data = buttons.get(btnId);
        data.offset = 0;
        data.value = 0;
        calibrated = true;
    }

    @Override
    public void clearMappings() {
        for (G5BtnID id : G5BtnID.values()) {
            unmapBtn(id);
        }
    }

    @Override
    public boolean isCalibrated() {
        return calibrated;
    }

    @Override
    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    @Override
    public int getDeadZone() {
        return deadZone;
    }

    @Override
    public void setDeadZone(int deadZone) {
        this.deadZone = deadZone;
    }

    @Override
    public int getTriggerDepth() {
        return triggerDepth;
    }

    @Override
    public void setTriggerDepth(int triggerDepth) {
        this.triggerDepth = triggerDepth;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String getProfileName() {
        return profileName;
    }
}
