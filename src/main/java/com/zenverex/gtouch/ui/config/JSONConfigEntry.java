/*
 * Holds one configuration as plain data: phone and game identity, a list of plans with their
 * buttons and string-encoded settings, screen size with a keyboard offset, an XML config string
 * and descriptive config info. Each nested class is a set of private fields behind getters and
 * setters with no other logic. Values therefore come only from field defaults or setters. Unset
 * object and list fields stay null, except xmlconfig and models, which start non-null.
 */
package com.zenverex.gtouch.ui.config;

import com.zenverex.gtouch.ui.model.BtnParams;

import java.util.ArrayList;
import java.util.List;

public class JSONConfigEntry {
    private PhoneBean phone;
    private List<PlansBean> plans;

    private ScreenBean screen;
    /**
     * Starts as an empty string, so getXmlconfig returns a non-null value until it is set to null.
     */
    private String xmlconfig= "";
    private ConfigInfo configinfo;

    public ConfigInfo getConfiginfo() {
        return configinfo;
    }

    public PhoneBean getPhone() {
        return phone;
    }

    public List<PlansBean> getPlans() {
        return plans;
    }

    public ScreenBean getScreen() {
        return screen;
    }

    public String getXmlconfig() {
        return xmlconfig;
    }

    public void setConfiginfo(ConfigInfo configinfo) {
        this.configinfo = configinfo;
    }

    public void setPhone(PhoneBean phone) {
        this.phone = phone;
    }

    public void setPlans(List<PlansBean> plans) {
        this.plans = plans;
    }

    public void setScreen(ScreenBean screen) {
        this.screen = screen;
    }

    public void setXmlconfig(String xmlconfig) {
        this.xmlconfig = xmlconfig;
    }

    /**
     * Screen width and height plus keyboard position and tag alpha. An int that is never set reads
     * as 0, except tag_alpha.
     */
    public static class ScreenBean {
        private int width;
        private int keyboard_x;
        private int keyboard_y;
        /**
         * Reads as 100 when never set.
         */
        private int tag_alpha = 100;

        private int height;

        public int getHeight() {
            return height;
        }

        public int getKeyboard_x() {
            return keyboard_x;
        }

        public int getKeyboard_y() {
            return keyboard_y;
        }

        public int getTag_alpha() {
            return tag_alpha;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setKeyboard_x(int keyboard_x) {
            this.keyboard_x = keyboard_x;
        }

        public void setKeyboard_y(int keyboard_y) {
            this.keyboard_y = keyboard_y;
        }

        public void setTag_alpha(int tag_alpha) {
            this.tag_alpha = tag_alpha;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Phone and game identity. Getter and setter names keep each field's m prefix, e.g.
     * getMPhoneBrand for mPhoneBrand, while enhanceInject uses the boolean is form.
     */
    public static class PhoneBean {
        private String mPhoneBrand;
        private String mPhoneModel;
        private String mGamePackageName;

        /**
         * Version code and version name are both held as Strings, not numbers.
         */
        private String mVersionCode;
        private String mVersionName;

        /**
         * False unless set.
         */
        private boolean enhanceInject = false;

        public String getMGamePackageName() {
            return mGamePackageName;
        }

        public String getMPhoneBrand() {
            return mPhoneBrand;
        }

        public String getMPhoneModel() {
            return mPhoneModel;
        }

        public String getMVersionCode() {
            return mVersionCode;
        }

        public String getMVersionName() {
            return mVersionName;
        }

        public boolean isEnhanceInject() {
            return enhanceInject;
        }

        public void setEnhanceInject(boolean enhanceInject) {
            this.enhanceInject = enhanceInject;
        }

        public void setMGamePackageName(String mGamePackageName) {
            this.mGamePackageName = mGamePackageName;
        }


        public void setMPhoneBrand(String mPhoneBrand) {
            this.mPhoneBrand = mPhoneBrand;
        }

        public void setMPhoneModel(String mPhoneModel) {
            this.mPhoneModel = mPhoneModel;
        }

        public void setMVersionCode(String mVersionCode) {
            this.mVersionCode = mVersionCode;
        }

        public void setMVersionName(String mVersionName) {
            this.mVersionName = mVersionName;
        }
    }

    /**
     * One plan. Its flags are booleans that default to false, except enableFuzzyClick, and btns
     * stays null until setBtns is called.
     */
    public static class PlansBean {
        private String name;
        private String hotkey;

        private boolean mergeMain;

        private boolean anyKeyNotUsedExit;
        /**
         * True by default, so a plan reads as fuzzy-click enabled unless this is turned off.
         */
        private boolean enableFuzzyClick = true;
        private List<BtnParams> btns;

        /**
         * These three settings are kept as plain strings; this class does not parse them.
         */
        private String switchComboCode;
        private String G5TouchBtnsManager;
        private String m_mouse_map_list;

        public List<BtnParams> getBtns() {
            return btns;
        }

        public String getG5TouchBtnsManager() {
            return G5TouchBtnsManager;
        }

        public String getHotkey() {
            return hotkey;
        }

        public String getM_mouse_map_list() {
            return m_mouse_map_list;
        }

        public String getName() {
            return name;
        }

        public String getSwitchComboCode() {
            return switchComboCode;
        }

        public boolean isAnyKeyNotUsedExit() {
            return anyKeyNotUsedExit;
        }

        public boolean isEnableFuzzyClick() {
            return enableFuzzyClick;
        }

        public boolean isMergeMain() {
            return mergeMain;
        }

        public void setAnyKeyNotUsedExit(boolean anyKeyNotUsedExit) {
            this.anyKeyNotUsedExit = anyKeyNotUsedExit;
        }

        public void setBtns(List<BtnParams> btns) {
            this.btns = btns;
        }

        public void setEnableFuzzyClick(boolean enableFuzzyClick) {
            this.enableFuzzyClick = enableFuzzyClick;
        }

        public void setG5TouchBtnsManager(String g5TouchBtnsManager) {
            // No this. prefix is needed because the capitalised field name differs from the
            // parameter name.
            G5TouchBtnsManager = g5TouchBtnsManager;
        }

        public void setHotkey(String hotkey) {
            this.hotkey = hotkey;
        }

        public void setM_mouse_map_list(String m_mouse_map_list) {
            this.m_mouse_map_list = m_mouse_map_list;
        }

        public void setMergeMain(boolean mergeMain) {
            this.mergeMain = mergeMain;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSwitchComboCode(String switchComboCode) {
            this.switchComboCode = switchComboCode;
        }

    }

    /**
     * Descriptive info: game package, model list, description and screen size.
     */
    public static class ConfigInfo{
        private String gamePackage;
        /**
         * Starts with a fixed non-null default value.
         */
        private String manufacturerId = "gamesir";
        /**
         * Starts as an empty list, so getModels is non-null until setModels replaces it. The
         * getter returns the stored list itself, so changes made through it change this object.
         */
        private List<String> models = new ArrayList<>();
        private String desc;
        /**
         * screenHeight and screenWidth read as 0 when never set.
         */
        private int screenHeight;
        private int screenWidth;

        public String getDesc() {
            return desc;
        }

        public String getGamePackage() {
            return gamePackage;
        }

        public List<String> getModels() {
            return models;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGamePackage(String gamePackage) {
            this.gamePackage = gamePackage;
        }

        public void setModels(List<String> models) {
            this.models = models;
        }

        public void setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
        }

        public void setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
        }
    }
}
