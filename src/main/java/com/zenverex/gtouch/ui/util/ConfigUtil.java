/*
 * Keeps the live button mapping for one game package in static state: one map from fixed keys to
 * BtnParams, one from combination-key strings to BtnParams, scale ratios, a dirty flag and a
 * cached G5TouchBtnsManager. Loaders read a plan from JsonConfigUtil or from legacy
 * SharedPreferences templates. They rescale positions and scripts from the config's screen to this
 * device's, fill the maps with scaled clones, then hand the manager to SppDataHelper and call
 * applyButtonData. Accessors send a KEY_MIX key to the combination map by its name and every other
 * key to the fixed-key map. saveBtnParams copies the maps back into the current plan, and
 * saveConfig writes the file.
 */
package com.zenverex.gtouch.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.manager.G5TouchBtnsManager;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper;
import com.zenverex.gtouch.device.utils.AppInfoUtil;
import com.zenverex.gwlibrary.utils.FileUtils;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.ui.config.JSONConfigEntry;
import com.zenverex.gtouch.ui.config.JsonConfigUtil;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.machine.params.MachineParamsWriter;
import com.zenverex.gtouch.ui.model.BtnParams;
import com.zenverex.gtouch.ui.model.ShootingPlans;
import com.zenverex.gwlibrary.utils.DisplayUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every member is static, so all callers share one mapping state. The two ConcurrentHashMaps
 * accept concurrent reads and writes, but the ratio fields, flags and the cached manager around
 * them are plain statics with no locking.
 */
public class ConfigUtil {

    private static String LOG_TAG = "ConfigUtil";

    /**
     * Package of the game being mapped, "" until setGamePackage is called. It names the legacy
     * prefs file through getPrefsName, picks the over-delay defaults and is stamped onto the
     * touch-buttons manager in loadG5Manager.
     */
    private static String gamePackage = "";

    /**
     * Changed only through setConfigLoaded; no load method in this class sets it by itself.
     */
    private static boolean configLoaded = false;

    private static String profileName = "";
    /**
     * saveDeviceInfo writes this into the config info as its description, so "testName" is what
     * gets saved until setDescription replaces it.
     */
    private static String description = "testName";

    /**
     * Public flags that other classes set and read directly; no method in this class consults
     * them.
     */
    public static boolean autoSave;
    public static boolean autoRestore;
    public static boolean autoRotate = false;
    public static boolean useTouchPad = false;
    public static boolean showOverlay = false;
    /**
     * On by default. loadBtnParamsToMaps takes it from the loaded plan, and saveBtnParams writes
     * it back into the current plan.
     */
    private static boolean enableFuzzyClick = true;
    /**
     * Key code, as text, of the key linked to the switch-combo action; "" means no key is linked.
     * setSwitchComboFlag compares it with BtnKey.getKeyCode() rendered as a string.
     */
    private static String switchComboCode = "";

    private static boolean mouseMode;
    private static int touchMode;
    /**
     * Package-name patterns in which a trailing "*" or ".*" stands for any suffix. setGamePackages
     * swaps in a new array only when it is given a non-empty list, and no method here matches
     * packages against it.
     */
    public static String[] gamePackages = {
            "com.tencent.cqsj",
            "com.tencent.freestyle",
            "com.tencent.game.*",
            "com.tencent.hexkog",
            "com.tencent.KiHan",
            "com.tencent.killer",
            "com.tencent.lian",
            "com.tencent.pao",
            "com.tencent.peng",
            "com.tencent.tmgp.*",
            "com.tencent.WeFire",
            "com.tencent.xhzs",
            "com.trinitigame.*",
            "com.ubisoft.*",
            "com.uplayonline.*",
            "com.vectorunit.*",
            "com.wanmei.*",
            "com.wb.goog.*",
            "com.yinhan.*",
            "com.youai.*",
            "com.yoyogames.*",
            "com.ztgame.*",
            "com.zynga.*",
            "com.sy4399.*",
            "com.ea.*",
            "com.shouyou.*",
            "com.silvertree.*",
            "com.sinyee.*",
            "com.skymoons.*",
            "com.snailgame.*",
            "com.woniu.*",
            "com.9you.*",
            "com.snk*",
            "com.jiuyou.*",
            "com.konami.*",
            "com.kongzhong.*",
            "com.ledo.*",
            "com.lego.*",
            "com.locojoy.*",
            "com.soco.*",
            "com.rovio.*",
            "com.seacow.*",
            "com.sega.*",
            "air.com.*",
            "air.jp.globalgear.*",
            "air.timuzsolutions.*",
            "at.ner.*",
            "at.nerbrothers.*",
            "cn.catcap.*",
            "cn.gloud.*",
            "cn.konami.*",
            "com.aceviral.*",
            "com.activision.*",
            "com.alawar.*",
            "com.Alper.*",
            "com.angrymobgames.*",
            "com.animoca.*",
            "com.artofbytes.*",
            "com.Beltheva.*",
            "com.bigbluebubble.*",
            "com.bigfishgames.*",
            "com.brother7.*",
            "com.bscotch.*",
            "com.btl.*",
            "com.bulkypix.*",
            "com.centurysoft.*",
            "com.chillingo.*",
            "com.com2us.*",
            "com.crescentmoongames.*",
            "com.cyou.*",
            "com.deceasedpixel.*",
            "com.digitalchocolate.*",
            "com.disney.*",
            "com.distinctivegames.*",
            "com.djinnworks.*",
            "com.dotemu.*",
            "com.doublefine.*",
            "com.droidhen.*",
            "com.dumadugames.*",
            "com.eabmobile.*",
            "com.elevenbitstudios.*",
            "com.erfolg.*",
            "com.ezjoynetwork.*",
            "com.ezone.*",
            "com.feelingtouch.*",
            "com.firemaplegames.*",
            "com.g5e.*",
            "com.galapagossoft.*",
            "com.game.*",
            "com.gamehivecorp.*",
            "com.gameinsight.*",
            "com.gamelion.*",
            "com.gameloft.*",
            "com.gamevil*",
            "com.gipnetix.*",
            "com.glu.*",
            "com.halfbrick.*",
            "com.hg.*",
            "com.inxile.*",
            "com.jingmo.*",
            "com.lonedwarfgames.*",
            "com.longtugame.*",
            "com.lsgvgames.*",
            "com.madfingergames.*",
            "com.miniclip*",
            "com.mtvn*",
            "com.namcobandaigames.*",
            "com.netease.*",
            "com.noodlecake.*",
            "com.NostaticSoftware.*",
            "com.orangepixel.*",
            "com.pigoutproductions.*",
            "com.pixelbite.*",
            "com.playmous.*",
            "com.polarbit.*",
            "com.radiangames.*",
            "com.rainbow.*",
            "com.ratrodstudio.*",
            "com.rayark.*",
            "com.rayjoy.*",
            "com.realtechvr.*",
            "com.robotinvader.*",
            "com.rockstar.*",
            "com.rockstargames.*",
            "com.softstar.*",
            "com.square_enix.*",
            "com.squareenix.*",
            "com.studioevil.*",
            "com.sxiaoao.*",
            "jp.co.ateam.*",
            "jp.co.capcom.*",
            "jp.konami.*",
            "jp.mages.*",
            "jp.seec.*",
            "jp.shade.*",
            "jp.whrp.*",
            "net.fishlabs.*",
            "net.hexage.*",
            "org.cocos2d*",
            "com.dotgears.*",
    };

    /**
     * Holds whichever SharedPreferences a deprecated helper opened last. Each helper overwrites
     * it, so its value says nothing about which file the next read will use.
     */
    private static SharedPreferences prefs = null;
    /**
     * Fixed-key mapping: one BtnParams per BtnKey, with radius and row positions already scaled to
     * this device's screen.
     */
    private static final ConcurrentHashMap<BtnKey, BtnParams> keyButtonParams = new ConcurrentHashMap<>();
    /**
     * Combination-key mapping keyed by a string such as the one buildMixKey returns. A KEY_MIX
     * BtnKey finds its entry through getName().
     */
    private static final ConcurrentHashMap<String, BtnParams> mixButtonParams = new ConcurrentHashMap<>();
    /**
     * Burst-fire plans, stored apart from the JSON config as a single Gson string in the
     * "shooting_plans" prefs.
     */
    private static ShootingPlans shootingPlans = null;
    /**
     * Mouse button codes of 1000 and above, in the order they were first mapped. addMouseMapCode
     * turns the code at index i into 1001 + i, so entries must not be reordered once those numbers
     * are in use.
     */
    public static ArrayList<Integer> mouseMapList = new ArrayList<>();
    /**
     * Set by every setter that changes a mapping. It is cleared only where the maps match the
     * saved file: loadBtnParamsFromPrefs, reloadBtnParams, loadBtnParamsToMaps and saveConfig.
     */
    private static boolean dirty = false;

    /**
     * Raw device size in pixels; -1 means not measured yet. initScreenSize replaces both at once,
     * and updateScreenScale divides by them, so they must be set before any config is scaled.
     */
    public static int screenWidth = -1;
    public static int screenHeight = -1;
    /**
     * Last android.content.res.Configuration orientation read: 1 for portrait, 2 for landscape.
     * Any other value makes the getOriented methods return the raw size.
     */
    public static int orientation = -1;
    /**
     * Ratios that updateScreenScale computes for locally saved configs. cloneScaledBtnParams
     * copies them into the proportion fields while those are both still exactly 1.
     */
    private static float tempScaleX = 1.0f;
    private static float tempScaleY = 1.0f;
    /**
     * Ratios actually applied to positions and scripts. X follows the long screen edge and Y the
     * short one.
     */
    private static float mProportionTempX = 1.0f;
    private static float mProportionTempY = 1.0f;
    /**
     * Cached touch-buttons manager. loadG5Manager replaces or reuses it, and applyButtonData is
     * called on it after each load.
     */
    private static G5TouchBtnsManager touchBtnsManager = new G5TouchBtnsManager();
    /**
     * The plan the cached manager was last taken from. loadG5Manager reloads when the current plan
     * is a different object.
     */
    private static JSONConfigEntry.PlansBean touchBtnsManagerPlan = null;
    private static Gson gson = new Gson();

    /**
     * Looks in the combination map first for a KEY_MIX key, then in the fixed-key map. A KEY_MIX
     * key missing from the combination map still falls through to a fixed-key lookup of the enum
     * constant itself. A null or unmapped key gets the default step: 100 when isModel3() is true,
     * 10 otherwise. These are the same defaults that readBtnParams and resetBtnDefaults use.
     */
    public static int getStepY(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getStep_y();
            }
        } else {
            if (HandleStateInfoUtil.isModel3()) {
                return 100;
            } else {
                return 10;
            }
        }

        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getStep_y();
        } else {
            if (HandleStateInfoUtil.isModel3()) {
                return 100;
            } else {
                return 10;
            }
        }
    }

    /**
     * Same lookup order as getStepY, but a null or unmapped key returns -1, the value that marks
     * an unplaced position throughout this class.
     */
    public static int getUpRowX(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getUpRowX();
            }
        } else {
            return -1;
        }

        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getUpRowX();
        } else {
            return -1;
        }
    }

    /**
     * Vertical counterpart of getUpRowX. It returns -1 for a null or unmapped key, and loaders
     * scale a stored value by the Y ratio only when it is 0 or more.
     */
    public static int getUpRowY(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getUpRowY();
            }
        } else {
            return -1;
        }

        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getUpRowY();
        } else {
            return -1;
        }
    }

    /**
     * Returns null when the key is null or has no params, so callers must check before reading the
     * vibrate settings.
     */
    public static BtnParams.Vibrate getVibrate(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getVibrate();
            }
        } else {
            return null;
        }

        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getVibrate();
        } else {
            return null;
        }
    }

    /**
     * A null or unmapped key reads as vibration off. A KEY_MIX key not in the combination map is
     * then looked up as a fixed key.
     */
    public static boolean isVibrateEnable(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.isVibrateEnable();
            }
        } else {
            return false;
        }

        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.isVibrateEnable();
        } else {
            return false;
        }
    }

    /**
     * Each setter here writes only when the key already has params, so a key with no map entry
     * stays absent and is not created. Positions and radii become -1, steps the handle-dependent
     * 100 or 10, F 15, combo speed 5 and radius ratio 20. Scripts become "", reverse becomes the
     * text "false", and both over-delays become 55 for the one package literal checked here or 0
     * otherwise. dirty is set even when no entry existed.
     */
    public static void resetBtnDefaults(BtnKey btnKey) {
        if (btnKey != null) {
            setX(btnKey, -1);
            setY(btnKey, -1);
            setRowX(btnKey, -1);
            setRowY(btnKey, -1);
            setR(btnKey, -1);
            setM(btnKey, 0);
            setStep_x(btnKey, HandleStateInfoUtil.isModel3() ? 100 : 10);
            setStep_y(btnKey, HandleStateInfoUtil.isModel3() ? 100 : 10);
            setStepChage(btnKey, 0);
            setF(btnKey, 15);
            setCombospeed(btnKey, 5);
            setRadiusRatio(btnKey, 20);
            setScript(btnKey, "");
            setMutiscript(btnKey, "");
            setReverse(btnKey, String.valueOf(false));
            setUpRowX(btnKey, -1);
            setUpRowY(btnKey, -1);
            setMapR(btnKey, -1);
            setFpointDelay(btnKey, 0);
            setOverXdelay(btnKey, getGamePackage().equals("com.tencent.tmgp.pubgm") ? 55 : 0);
            setOverYdelay(btnKey, getGamePackage().equals("com.tencent.tmgp.pubgm") ? 55 : 0);
            setMaxstepX(btnKey, 0);
            setMaxstepY(btnKey, 0);
            dirty = true;
        }
    }

    /**
     * An empty list keeps the previous patterns. toArray sizes the new array to the list, so the
     * new array holds exactly the given entries in order.
     */
    public static void setGamePackages (List<String> packages) {
        if (packages.size() > 0) {
            gamePackages = packages.toArray(new String[packages.size()]);
        }
    }

    /**
     * Opens a private prefs file with MODE_MULTI_PROCESS added, a flag Android has deprecated.
     * Every legacy read and write in this class goes through here.
     */
    @Deprecated
    private static SharedPreferences getSharedPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static String getGamePackage() {
        return gamePackage;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setMouseMode(boolean value) {
        mouseMode = value;
    }

    /**
     * Writes into the prefs named by getPrefsName. apply() saves asynchronously, so a read of the
     * file on disk right afterwards may not see the new value.
     */
    @Deprecated
    public static void saveIntPref(Context context, String name, int value) {
        prefs = getSharedPrefs(context, getPrefsName());
        prefs.edit().putInt(name, value).apply();
    }

    public static void setProfileName(String profileNameValue) {
        profileName = profileNameValue;
    }

    public static void setDescription(String desc) {
        description = desc;
    }

    /**
     * Reloads the locally saved JSON file and rebuilds both maps from plan 0. Entries whose row_x
     * is 0 or less are skipped, and a non-mix code must parse as an integer key code or parseInt
     * throws. scaleScript rewrites the script inside the config's own param, cloneScaledBtnParams
     * scales positions on a copy, and scaleAllBtns then scales every plan's stored positions in
     * place. If plan 0 has no buttons, the maps keep their previous contents and dirty is left as
     * it was.
     */
    public static void loadBtnParamsFromPrefs(Context context) {
        LogUtils.info(LOG_TAG, "loadBtnParamsFromPrefs");
        JsonConfigUtil config = JsonConfigUtil.getInstance();
        config.reloadConfig(SharedPrefsPaths.getPrefsJsonFile(context, false));
        JSONConfigEntry.PlansBean plansBean = config.selectPlan(0);
        // Must run before the first clone: it resets the proportion ratios to 1 and fills
        // tempScaleX/Y, which cloneScaledBtnParams then promotes. Example: a config saved at
        // 1080x1920 and loaded on 1440x2560 gives 2560/1920 and 1440/1080, both about 1.33.
        updateScreenScale(context, false);
        if (plansBean != null && plansBean.getBtns() != null && plansBean.getBtns().size() > 0) {
            LogUtils.info(LOG_TAG, "loadBtnParamsFromPrefs plan is not null");
            keyButtonParams.clear();
            getMixButtonMap().clear();
            for (BtnParams param : plansBean.getBtns()) {
                LogUtils.info(LOG_TAG, "loadBtnParamsFromPrefs mBtnParams:" + param);
                // Skipped before scaleScript, so an unplaced entry keeps its script unscaled in
                // the config.
                if (param.getRow_x() <= 0) continue;
                scaleScript(param);
                if (param.isMix()) {
                    // The map receives a scaled clone; the config's own param is scaled afterwards
                    // by scaleAllBtns.
                    mixButtonParams.put(param.getCode(), cloneScaledBtnParams(param));
                } else {
                    keyButtonParams.put(BtnKey.valueOf(Integer.parseInt(param.getCode())), cloneScaledBtnParams(param));
                }
            }
            scaleAllBtns();
            loadShootingPlans(context);
            mouseMapList = readMouseMapList();
            // The manager is resolved against the current plan and handed to SppDataHelper before
            // applyButtonData runs on it.
            SppDataHelper.setManager(getG5Manager());
            touchBtnsManager.applyButtonData();
            EventInjectUtil.getDelegate().setEnhanceInject(config.getPhone2().isEnhanceInject());
            // The maps now mirror the file, so there is nothing unsaved.
            dirty = false;
        } else {
            LogUtils.info(LOG_TAG, "loadBtnParamsFromPrefs plan:null");
        }
    }

    public static String getProfileName() {
        return profileName;
    }

    /**
     * Loads downloaded config data from the JSON file at getPrefsJsonFile(context, true) and fills
     * the maps from plan 0, after clearing them unconditionally. Unlike loadBtnParamsFromPrefs, it
     * keeps entries with row_x of 0 or less. It scales through updateScreenScale(context, true),
     * which sets the proportion ratios directly. dirty is set because the result is not yet in the
     * local file, and a missing plan leaves both maps empty.
     */
    public static void loadPlanBtns(Context context) {
        keyButtonParams.clear();
        getMixButtonMap().clear();
        JsonConfigUtil config = JsonConfigUtil.getInstance();
        config.reloadConfig(SharedPrefsPaths.getPrefsJsonFile(context, true));
        JSONConfigEntry.PlansBean plansBean = config.selectPlan(0);
        updateScreenScale(context, true);
        if (plansBean != null && plansBean.getBtns() != null) {
            for (BtnParams param : plansBean.getBtns()) {
                scaleScript(param);
                if (param.isMix()) {
                    mixButtonParams.put(param.getCode(), cloneScaledBtnParams(param));
                } else {
                    keyButtonParams.put(BtnKey.valueOf(Integer.parseInt(param.getCode())), cloneScaledBtnParams(param));
                }
            }
            scaleAllBtns();
            loadShootingPlans(context);
            mouseMapList = readMouseMapList();
            SppDataHelper.setManager(getG5Manager());
            touchBtnsManager.applyButtonData();
            EventInjectUtil.getDelegate().setEnhanceInject(config.getPhone2().isEnhanceInject());
            dirty = true;
        }
    }

    /**
     * Maps the raw size onto the current orientation: portrait (1) gives the long edge, landscape
     * (2) the short edge, and any other value gives the raw height. Example: a 1080x2400 screen
     * gives 2400 in portrait and 1080 in landscape.
     */
    public static int getOrientedHeight() {
        int w = Math.min(screenWidth, screenHeight);
        int h = Math.max(screenWidth, screenHeight);
        if (orientation == 1) {
            return h;
        } else if (orientation == 2) {
            return w;
        } else {
            return screenHeight;
        }
    }

    /**
     * Mirror of getOrientedHeight. Portrait gives the short edge, landscape the long edge, and
     * otherwise the raw width is returned.
     */
    public static int getOrientedWidth() {
        int w = Math.min(screenWidth, screenHeight);
        int h = Math.max(screenWidth, screenHeight);
        if (orientation == 1) {
            return w;
        } else if (orientation == 2) {
            return h;
        } else {
            return screenWidth;
        }
    }

    /**
     * Returns an editor on the current package's prefs. Nothing is stored until the caller applies
     * or commits it.
     */
    @Deprecated
    public static SharedPreferences.Editor getPrefsEditor(Context context) {
        prefs = getSharedPrefs(context, getPrefsName());
        return prefs.edit();
    }

    public static String getDescription() {
        return description;
    }

    public static String getSwitchComboCode() {
        return switchComboCode;
    }

    public static Boolean getMouseMode() {
        return mouseMode;
    }

    /***
     * 保存连发配置
     * @param context
     */
    public static void saveShootingPlans(Context context) {
        // Serialises before the enable flag is recomputed, so the stored JSON keeps the flag as it
        // was. loadShootingPlans recomputes the flag on every load anyway. A null shootingPlans is
        // written as Gson's "null", which loads back as null.
        getSharedPrefs(context, "shooting_plans")
                .edit()
                .putString("gson_string", gson.toJson(shootingPlans))
                .apply();
        if (shootingPlans != null) {
            shootingPlans.setEnable(hasPlans());
        }
    }

    // 将当前的鼠标映射列表写入当前方案
    private static void saveMouseMapList(Context context) {
        // Each code is followed by ":". For example, [1005, 1010] becomes "1005:1010:", and
        // readMouseMapList drops the empty piece after the last colon.
        StringBuilder maplist = new StringBuilder();
        for (Integer mouseCode : mouseMapList) {
            maplist.append(mouseCode).append(":");
        }
        JsonConfigUtil.getInstance().getCurrentPlan().setM_mouse_map_list(maplist.toString());
    }

    /**
     * True only when a plans object exists and its list is non-empty. It sets the enable flag on
     * both load and save.
     */
    private static boolean hasPlans() {
        if (shootingPlans == null) {
            return false;
        }
        if (shootingPlans.getPlansList() == null) {
            return false;
        }
        return !shootingPlans.getPlansList().isEmpty();
    }

    /**
     * Returns -1 when the key is null or unmapped. Otherwise it returns the stored ratio, for
     * which resetBtnDefaults and the legacy readers use 20.
     */
    public static int getRadiusRatio(BtnKey btnKey) {
        if (btnKey != null) {
            if (btnKey.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btnKey.getName())) {
                BtnParams param = mixButtonParams.get(btnKey.getName());
                return param.getRadiusratio();
            }
        } else {
            return -1;
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btnKey)) {
            BtnParams param = keyButtonParams.get(btnKey);
            return param.getRadiusratio();
        }
        return -1;
    }

    public static boolean isConfigLoaded() {
        return configLoaded;
    }

    public static boolean isEnableFuzzyClick() {
        return enableFuzzyClick;
    }

    /**
     * Walks every plan in the config, not only the one loaded, and multiplies stored radius and
     * row positions by the proportion ratios in place. Scripts of the other plans are scaled here
     * too. Plan 0's scripts are not, because the caller already passed them through scaleScript.
     * Negative values mean unset and are left alone. Running this twice over the same config
     * objects compounds the scaling.
     */
    private static void scaleAllBtns() {
        List<JSONConfigEntry.PlansBean> plans = JsonConfigUtil.getInstance().getConfigEntry().getPlans();
        JSONConfigEntry.PlansBean loadedPlan = JsonConfigUtil.getInstance().selectPlan(0);
        for (JSONConfigEntry.PlansBean plan : plans) {
            for (BtnParams param : plan.getBtns()) {
                // Identity comparison: only the exact plan object that selectPlan(0) returns is
                // spared a second script scaling.
                if (plan != loadedPlan) {
                    scaleScript(param);
                }
                if (param.getR() >= 0) {
                    param.setR((int) (param.getR() * mProportionTempX));
                }
                if (param.getRowX() >= 0) {
                    param.setRowX((int) (param.getRowX() * mProportionTempX));
                }
                if (param.getRowY() >= 0) {
                    param.setRowY((int) (param.getRowY() * mProportionTempY));
                }
                if (param.getUpRowX() >= 0) {
                    param.setUpRowX((int) (param.getUpRowX() * mProportionTempX));
                }
                param.setUpRowY(param.getUpRowY());
                if (param.getUpRowY() >= 0) {
                    param.setUpRowY((int) (param.getUpRowY() * mProportionTempY));
                }
            }
        }
    }

    /**
     * Reads only the fixed-key map, so a KEY_MIX key always gives -1 here.
     */
    public static int getSMode(BtnKey btn) {
        if (btn != null) {
            if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                return btnParams.getSMode();
            }
        }
        return -1;
    }

    /**
     * Same routing as the other getters. It returns -1 for a null or unmapped key, whereas
     * resetBtnDefaults and the legacy readers store 0.
     */
    public static int getStepChange(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getStepChage();
            }
        } else {
            return -1;
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getStepChage();
        } else {
            return -1;
        }
    }

    /**
     * Horizontal twin of getStepY, with the same handle-dependent defaults of 100 or 10 for a null
     * or unmapped key.
     */
    public static int getStepX(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getStep_x();
            }
        } else {
            if (HandleStateInfoUtil.isModel3()) {
                return 100;
            } else {
                return 10;
            }
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getStep_x();
        } else {
            if (HandleStateInfoUtil.isModel3()) {
                return 100;
            } else {
                return 10;
            }
        }
    }

    public static void setTouchMode(int value) {
        touchMode = value;
    }

    public static void setConfigLoaded(boolean configLoaded) {
        ConfigUtil.configLoaded = configLoaded;
    }

    /**
     * Always returns {1, 1}. Its only effects are measuring the screen when it is unset and
     * refreshing the orientation field.
     */
    public static float[] getScreenScale(Context context) {
        float[] tempArray = {1.0f, 1.0f};
        if (screenWidth <= 0 || screenHeight <= 0) {
            initScreenSize(context);
        }
        orientation = context.getResources().getConfiguration().orientation;
        return tempArray;
    }

    public static void setGamePackage(Context context, String gamePackage) {
        ConfigUtil.gamePackage = gamePackage;
    }

    /**
     * The legacy prefs name that SharedPrefsPaths derives from the game package. Every deprecated
     * read and write without an explicit name uses it.
     */
    public static String getPrefsName() {
        return SharedPrefsPaths.getSpKey(gamePackage);
    }

    /**
     * Legacy reset from the package's "_template" prefs. It clears both maps, derives proportion
     * ratios from the template's saved screen size, drops every JSON plan, then builds a params
     * entry for each BtnKey. For KEY_MIX, "mix_values" is split on ":". An empty value splits into
     * one empty piece, which is skipped. The first loop only detects whether buildMixKey changed
     * any piece's form; if so, the thread sleeps one second before the second loop reads.
     */
    @Deprecated
    public static void resetToDefault(Context context) {
        keyButtonParams.clear();
        getMixButtonMap().clear();
        String configName = SharedPrefsPaths.getTemplateKey(gamePackage);
        initScreenOrientation(context, configName);
        JsonConfigUtil cfg = JsonConfigUtil.getInstance();
        cfg.getConfigEntry().setPlans(new ArrayList<>());
        for (BtnKey key : BtnKey.values()) {
            String[] mixValues;
            if (key.getKeyCode() == BtnKey.KEY_MIX
                    && (mixValues = getStringFromTemplate(context, "mix_values", "").split(":")).length > 0) {
                boolean isChange = false;
                for (String mixValue : mixValues) {
                    if (mixValue != null && mixValue.length() > 0) {
                        String mixKey = buildMixKey(mixValue, context, null);
                        if (!mixKey.equals(mixValue)) {
                            isChange = true;
                        }
                    }
                }
                if (isChange) {
                    CommonUtils2.sleepMillis(1000L);
                }
                for (String mixValue : mixValues) {
                    if (mixValue != null && mixValue.length() > 0) {
                        String mixKey = buildMixKey(mixValue, context, null);
                        // The shared enum constant gets value 666 and this mix's name before
                        // readBtnParams reads with it. It keeps the last name after the loop ends.
                        key.setValue(666);
                        key.setName(mixKey);
                        mixButtonParams.put(mixKey, readBtnParams(context, key, true, null));
                    }
                }
            } else {
                keyButtonParams.put(key, readBtnParams(context, key, true, null));
            }
        }
        // Ends with the template's mouse map and manager, then marks dirty, because none of this
        // has been written to the JSON file.
        mouseMapList = readMouseMapList(context);
        SppDataHelper.setManager(loadG5Manager(context, true, null));
        touchBtnsManager.applyButtonData();
        dirty = true;
    }

    /**
     * Rebuilds the current plan's button list from both maps. Each entry is cloned and stamped
     * with its code: the key code as text for fixed keys, or the map key plus the mix flag for
     * combinations. Entries with row_x of 0 or less are left out. Only Model2 handles keep a
     * serialised touch-buttons manager; other handles store "". The saved positions are the
     * device-scaled ones, and saveDeviceInfo records this device's screen beside them. Nothing
     * reaches disk until saveConfig runs.
     */
    public static void saveBtnParams(Context context) {
        JSONConfigEntry.PlansBean currentPlan = JsonConfigUtil.getInstance().getCurrentPlan();
        if (currentPlan.getBtns() == null) {
            currentPlan.setBtns(new ArrayList<>());
        }
        currentPlan.getBtns().clear();
        currentPlan.setEnableFuzzyClick(enableFuzzyClick);
        currentPlan.setSwitchComboCode(switchComboCode);
        for (Map.Entry<BtnKey, BtnParams> entry : getKeyButtonParams().entrySet()) {
            // A clone, so setting the code and mix flag below leaves the live map entries
            // untouched.
            BtnParams param = cloneParams(entry.getValue());
            param.setCode(String.valueOf(entry.getKey().getKeyCode()));
            if (param.getRow_x() <= 0) continue;
            currentPlan.getBtns().add(param);
        }
        for (Map.Entry<String, BtnParams> entry : mixButtonParams.entrySet()) {
            BtnParams param = cloneParams(entry.getValue());
            param.setCode(entry.getKey());
            param.setMix(true);
            if (param.getRow_x() <= 0) continue;
            currentPlan.getBtns().add(param);
        }
        if (HandleStateInfoUtil.isModel2()) {
            JsonConfigUtil.getInstance().getCurrentPlan().setG5TouchBtnsManager(ObjectBase64Codec.serialize(touchBtnsManager));
        } else {
            JsonConfigUtil.getInstance().getCurrentPlan().setG5TouchBtnsManager("");
        }
        saveMouseMapList(context);
        saveDeviceInfo(context);
    }

    /**
     * Writes the whole in-memory config, with all its plans, to the local JSON file and clears
     * dirty. Call saveBtnParams first, or the current plan still holds its old buttons.
     */
    public static void saveConfig(Context context) {
        JsonConfigUtil config = JsonConfigUtil.getInstance();
        config.saveConfig(SharedPrefsPaths.getPrefsJsonFile(context, false));
        dirty = false;
    }

    /**
     * Stamps device, app and package details into the config. Sizes are stored without
     * orientation: the long edge as height and the short edge as width. So 2400x1080 and 1080x2400
     * both record height 2400 and width 1080. The models list is replaced by the single label of
     * the connected handle.
     */
    public static void saveDeviceInfo (Context context) {
        initScreenIfNeeded(context);
        JsonConfigUtil config = JsonConfigUtil.getInstance();
        config.getPhone2().setMPhoneModel(Build.MODEL);
        config.getPhone2().setMPhoneBrand(Build.BRAND);
        config.getPhone2().setMVersionName(AppInfoUtil.getVersionName(context, context.getPackageName()));
        config.getPhone2().setMVersionCode(AppInfoUtil.getVersionCode(context, context.getPackageName()) + "");
        config.getPhone2().setMGamePackageName(getGamePackage());
        config.getPhone2().setEnhanceInject(EventInjectUtil.getDelegate().isEnhanceInject());
        config.getScreen2().setHeight(Math.max(screenHeight, screenWidth));
        config.getScreen2().setWidth(Math.min(screenWidth, screenHeight));
        config.getConfigInfo().setScreenHeight(Math.max(screenHeight, screenWidth));
        config.getConfigInfo().setScreenWidth(Math.min(screenWidth, screenHeight));
        config.getConfigInfo().setGamePackage(getGamePackage());
        config.getConfigInfo().getModels().clear();
        config.getConfigInfo().getModels().add(HandleStateInfoUtil.getModelLabel());
        config.getConfigInfo().setDesc(getDescription());
    }

    /**
     * Returns "" for a null or unmapped key. Stored values are text, such as the "false" that
     * resetBtnDefaults writes.
     */
    public static String getIsReverse(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getIsReverse();
            }
        } else {
            return "";
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getIsReverse();
        } else {
            return "";
        }
    }

    /**
     * Returns -1 when the key is unmapped or unplaced; isAllBtnsUnset relies on that value.
     */
    public static int getRowX(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getRowX();
            }
        } else {
            return -1;
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getRowX();
        } else {
            return -1;
        }
    }

    /**
     * Reads from the package's legacy prefs and replaces the shared prefs field as a side effect.
     */
    @Deprecated
    public static int getIntPref(Context context, String name, int defaultValue) {
        prefs = getSharedPrefs(context, getPrefsName());
        return prefs.getInt(name, defaultValue);
    }

    /**
     * Template prefs are named with the package prefs name plus "_template".
     */
    @Deprecated
    private static int getIntFromTemplate(Context context, String name, int defaultValue) {
        String configName = getPrefsName();
        return getIntPrefFrom(context, configName + "_template", name, defaultValue);
    }

    @Deprecated
    public static void saveStringPref(Context context, String name, String value) {
        prefs = getSharedPrefs(context, getPrefsName());
        prefs.edit().putString(name, value).apply();
    }

    /**
     * Measures the display only while either dimension is unset, so a later rotation does not
     * remeasure. The local-config scale is recomputed on every call.
     */
    @SuppressLint({"NewApi", "ObsoleteSdkInt"})
    public static void initScreenIfNeeded(Context context) {
        if (screenWidth <= 0 || screenHeight <= 0) {
            initScreenSize(context);
        }
        updateScreenScale(context, false);
    }

    public static int getTouchMode() {
        return touchMode;
    }

    /**
     * Returns true when no local JSON file exists. Otherwise it loads that file into the maps as a
     * side effect. With only one plan, it returns true when no key has a row position. A config
     * with several plans never counts as needing defaults.
     */
    public static boolean needsDefaultConfig (Context context) {
        if (!SharedPrefsPaths.getPrefsJsonFile(context, false).exists()) {
            return true;
        }
        loadBtnParamsFromPrefs(context);
        if (!JsonConfigUtil.getInstance().hasMultiplePlans()) {
            return isAllBtnsUnset();
        }
        return false;
    }

    public static ShootingPlans getShootingPlans() {
        return shootingPlans;
    }

    @Deprecated
    private static String getStringFromTemplate(Context context, String name, String defaultValue) {
        String configName = getPrefsName();
        return getStringPrefFrom(context, configName + "_template", name, defaultValue);
    }

    /**
     * DisplayUtil.getRealSize gives the width at index 0 and the height at index 1; both fields
     * are replaced together.
     */
    private static void initScreenSize(Context context) {
        int widthHeight[] = DisplayUtil.getRealSize(context);
        LogUtils.info(LOG_TAG, "initScreenWidthHeight: " + widthHeight[0] + ":" + widthHeight[1]);
        screenWidth = widthHeight[0];
        screenHeight = widthHeight[1];
    }

    /**
     * Returns the key's script only when it starts with "muti", otherwise "". A KEY_MIX key found
     * in the combination map reads from there, and any other mapped key reads from the fixed-key
     * map.
     */
    public static String getMutiScript(BtnKey btn) {
        String script = "";
        if (btn != null) {
            if (keyButtonParams != null && (keyButtonParams.containsKey(btn) || (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams.containsKey(btn.getName())))) {
                if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                    BtnParams btnParams = mixButtonParams.get(btn.getName());
                    script = btnParams.getScript();
                } else {
                    BtnParams btnParams = keyButtonParams.get(btn);
                    script = btnParams.getScript();
                }
                if (script.startsWith("muti")) {
                    return script;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Writes in place on the stored object; replace then puts the same object back and only acts
     * while the key is present. A key in neither map is ignored, and dirty stays as it was. The
     * other field setters below follow this same pattern.
     */
    public static void setRowY(BtnKey btn, int y) {
        if (btn != null) {
            LogUtils.debug(LOG_TAG, "setBtnRowY() called with: btn = [" + btn + btn.getName() + "], y = [" + y + "]");
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setRowY(y);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setRowY(y);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Radius getter that returns -1 for a null or unmapped key. Loaders multiply stored radii by
     * the X ratio.
     */
    public static int getR(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getR();
            }
        } else {
            return -1;
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getR();
        } else {
            return -1;
        }
    }

    /**
     * Reads an int from any named prefs file and replaces the shared prefs field as a side effect.
     */
    @Deprecated
    private static int getIntPrefFrom(Context context, String configName, String name, int defaultValue) {
        prefs = getSharedPrefs(context, configName);
        return prefs.getInt(name, defaultValue);
    }

    /***
     * 设置组合键
     * @param key
     * @param isAdd
     */
    public static void setSwitchComboCode(String key, boolean isAdd) {
        // Setting the same non-empty code again returns early without marking dirty. Any other
        // value, including "", replaces the stored code.
        if (!TextUtils.isEmpty(switchComboCode)) {
            if (switchComboCode.equals(key)) {
                return;
            }
        }
        switchComboCode = key;
        dirty = true;
    }

    /**
     * Switches the live mapping to plan curModPos and sends only the differences; -1 does nothing.
     * Both joysticks are dispatched first. If the plan has mergeMain set, plan 0's entries that it
     * lacks are appended to its own list, which changes the stored plan. Keys mapped now but
     * absent from the target get an empty BtnParams. The maps are then rebuilt from the target
     * with scaled clones, and scripts are not rescaled here.
     */
    public static void switchToPlan(int curModPos) {
        if (curModPos == -1) {
            return;
        }
        // The mode is set before both selectPlan calls and stays set even if a plan is missing and
        // nothing else happens.
        JsonConfigUtil.getInstance().setMode(curModPos);
        JsonConfigUtil config = JsonConfigUtil.getInstance();
        JSONConfigEntry.PlansBean modeBean = config.selectPlan(0);
        JSONConfigEntry.PlansBean plansBean = config.selectPlan(curModPos);
        if (plansBean != null && plansBean.getBtns() != null && modeBean != null && modeBean.getBtns() != null) {
            EventInjectUtil.dispatchObject(BtnKey.JOYSTICK_L.getKeyCode());
            EventInjectUtil.dispatchObject(BtnKey.JOYSTICK_R.getKeyCode());
            if (plansBean.isMergeMain()) {
                for (BtnParams btnParams : modeBean.getBtns()) {
                    // Membership uses BtnParams.equals, so an entry counts as present whenever
                    // equals says so, not only by identity.
                    if (!plansBean.getBtns().contains(btnParams)) {
                        plansBean.getBtns().add(btnParams);
                    }
                }
            }
            for (BtnParams param : plansBean.getBtns()) {
                // isChange means dispatchButton should run, and send means the current binding is
                // sent first. Unmapped key: only dispatchButton runs. Mapped and realEquals:
                // nothing is sent. Mapped but different: sendRaw or dispatchObject runs, then
                // dispatchButton.
                boolean isChange = true, send = true;
                if (param.isMix()) {
                    if (!mixButtonParams.containsKey(param.getCode())) {
                        send = false;
                    } else {
                        if (param.realEquals(mixButtonParams.get(param.getCode()))) {
                            isChange = false;
                            send = false;
                        }
                    }
                } else {
                    if (!keyButtonParams.containsKey(BtnKey.valueOf(Integer.parseInt(param.getCode())))) {
                        send = false;
                    } else {
                        if (param.realEquals(keyButtonParams.get(BtnKey.valueOf(Integer.parseInt(param.getCode()))))) {
                            isChange = false;
                            send = false;
                        }
                    }
                }
                if (send) {
                    if (param.isMix()) {
                        EventInjectUtil.sendRaw(param.getCode());
                    } else {
                        EventInjectUtil.dispatchObject(Integer.parseInt(param.getCode()));
                    }
                }
                if (isChange) {
                    EventInjectUtil.dispatchButton(param.getCode(), param);
                }
            }
            for (Map.Entry<BtnKey, BtnParams> entry : keyButtonParams.entrySet()) {
                // The match relies on BtnParams.equals accepting a param built from just the code
                // string.
                if (!plansBean.getBtns().contains(new BtnParams(String.valueOf(entry.getKey().getKeyCode())))) {
                    EventInjectUtil.dispatchObject(entry.getKey().getKeyCode());
                    EventInjectUtil.dispatchButton(entry.getKey(), new BtnParams());
                }
            }
            for (Map.Entry<String, BtnParams> entry : mixButtonParams.entrySet()) {
                if (!plansBean.getBtns().contains(new BtnParams(entry.getKey()))) {
                    EventInjectUtil.sendRaw(entry.getKey());
                    EventInjectUtil.dispatchButton(entry.getKey(), new BtnParams());
                }
            }
            // The maps are cleared only after the loops above, which read them to compare old and
            // new entries.
            keyButtonParams.clear();
            getMixButtonMap().clear();
            for (BtnParams param : plansBean.getBtns()) {
                if (param.isMix()) {
                    mixButtonParams.put(param.getCode(), cloneScaledBtnParams(param));
                } else {
                    keyButtonParams.put(BtnKey.valueOf(Integer.parseInt(param.getCode())), cloneScaledBtnParams(param));
                }
            }
            mouseMapList = readMouseMapList();
            SppDataHelper.setManager(getG5Manager());
            touchBtnsManager.applyButtonData();
        }
    }

    /**
     * Same as loadBtnParamsFromPrefs, except that it reuses the config already held by
     * JsonConfigUtil instead of reading the file again. Any unsaved in-memory changes to plan 0
     * are therefore what gets applied.
     */
    public static void reloadBtnParams (Context context) {
        LogUtils.info(LOG_TAG, "loadBtnParamsFromPrefs");
        JsonConfigUtil config = JsonConfigUtil.getInstance();
        JSONConfigEntry.PlansBean plansBean = config.selectPlan(0);
        updateScreenScale(context, false);
        if (plansBean != null && plansBean.getBtns() != null && plansBean.getBtns().size() > 0) {
            LogUtils.info(LOG_TAG, "loadBtnParamsFromPrefs plan is not null");
            keyButtonParams.clear();
            getMixButtonMap().clear();
            for (BtnParams param : plansBean.getBtns()) {
                if (param.getRow_x() <= 0) continue;
                scaleScript(param);
                if (param.isMix()) {
                    mixButtonParams.put(param.getCode(), cloneScaledBtnParams(param));
                } else {
                    keyButtonParams.put(BtnKey.valueOf(Integer.parseInt(param.getCode())), cloneScaledBtnParams(param));
                }
            }
            scaleAllBtns();
            loadShootingPlans(context);
            mouseMapList = readMouseMapList();
            SppDataHelper.setManager(getG5Manager());
            touchBtnsManager.applyButtonData();
            EventInjectUtil.getDelegate().setEnhanceInject(config.getPhone2().isEnhanceInject());
            dirty = false;
        } else {
            LogUtils.info(LOG_TAG, "loadBtnParamsFromPrefs plan:null");
        }
    }

    public static void loadShootingPlans(Context context) {
        // An empty stored string makes Gson return null, and malformed JSON is caught below;
        // either way shootingPlans ends up null. A successful parse gets its enable flag
        // recomputed from whether it has plans.
        String value = getStringPrefFrom(context, "shooting_plans", "gson_string", "");
        try {
            shootingPlans = gson.fromJson(value, ShootingPlans.class);
        } catch (Exception e) {
            e.printStackTrace();
            shootingPlans = null;
        }
        if (shootingPlans != null) {
            shootingPlans.setEnable(hasPlans());
        }
    }

    /**
     * Parses the current plan's "code:code:" string. null reads as "", empty pieces are skipped
     * and non-numeric pieces are silently dropped. Example: "1005:x:1010:" gives [1005, 1010].
     */
    private static ArrayList<Integer> readMouseMapList () {
        String value = JsonConfigUtil.getInstance().getCurrentPlan().getM_mouse_map_list();
        if (value == null) {
            value = "";
        }
        String[] map = value.split(":");
        ArrayList<Integer> mouseMapList = new ArrayList<>();
        for (String m : map) {
            try {
                if (!m.isEmpty()) {
                    mouseMapList.add(Integer.parseInt(m));
                }
            } catch (NumberFormatException e) { }
        }
        return mouseMapList;
    }

    /**
     * Same in-place pattern as setRowY; loaders scale a stored value of 0 or more by the X ratio.
     */
    public static void setUpRowX(BtnKey btn, int x) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setUpRowX(x);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setUpRowX(x);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * 根据模板中保存的屏幕尺寸计算缩放比例
     * @param context
     */
    public static void initScreenOrientation (Context context, String configName) {
        // The ratios come from the screen size saved in the template prefs. Each size defaults to
        // the live one, so a template without a saved size scales by 1. Example: a 720x1280
        // template on a 1080x1920 phone gives X = 1920/1280 = 1.5 and Y = 1080/720 = 1.5.
        // configName appears only in the log line.
        orientation = context.getResources().getConfiguration().orientation;
        float templHeight = Math.min(getScreenWidthTemplate(context, screenWidth), getScreenHeightTemplate(context, screenHeight));
        float templWidth = Math.max(getScreenWidthTemplate(context, screenWidth), getScreenHeightTemplate(context, screenHeight));

        float prefHeight = Math.min(getScreenWidthPref(context, screenWidth), getScreenHeightPref(context, screenHeight));
        float prefWidth = Math.max(getScreenWidthPref(context, screenWidth), getScreenHeightPref(context, screenHeight));

        float phoneHeight= Math.min(screenWidth, screenHeight);
        float phoneWidth = Math.max(screenWidth, screenHeight);
        LogUtils.error(LOG_TAG,"initScreenOrientation configName wh--" + getScreenWidthFrom(context, configName, screenWidth) + ":" + getScreenHeightFrom(context, configName, screenHeight));
        mProportionTempX = phoneWidth / templWidth;
        mProportionTempY = phoneHeight / templHeight;
    }

    // A configName ending in ".json" is loaded as a JSON plan; otherwise the legacy template prefs are read.
    public static void loadBtnParamsFromTemplate(Context context, String configName) {
        LogUtils.info("ConfigUtil", "loadBtnParamsFromPrefsTemplate configName:" + configName);
        keyButtonParams.clear();
        getMixButtonMap().clear();
        // For JSON, loadPlanBtns reads the net-data file from SharedPrefsPaths, and configName is
        // then deleted as a file path.
        if (configName.endsWith(".json")) {
            loadPlanBtns(context);
            FileUtils.deleteFile(configName);
            return;
        }
        // The legacy branch drops all JSON plans and reads every key from the prefs named
        // configName, scaled by the ratios from initScreenOrientation. The first buildMixKey loop
        // passes null and the second passes configName. The package's template prefs file is
        // deleted at the end, after everything has been read.
        JsonConfigUtil cfg = JsonConfigUtil.getInstance();
        cfg.getConfigEntry().setPlans(new ArrayList<>());
        initScreenOrientation(context, configName);
        for (BtnKey key : BtnKey.values()) {
            String[] mixValues;
            if (key.getKeyCode() == BtnKey.KEY_MIX
                    && (mixValues = getStringPrefFrom(context, configName, "mix_values", "").split(":")).length > 0) {
                boolean isChange = false;
                for (String mixValue : mixValues) {
                    if (mixValue != null && mixValue.length() > 0) {
                        String mixKey = buildMixKey(mixValue, context, null);
                        if (!mixKey.equals(mixValue)) {
                            isChange = true;
                        }
                    }
                }
                if (isChange) {
                    CommonUtils2.sleepMillis(1000L);
                }
                for (String mixValue : mixValues) {
                    if (mixValue != null && mixValue.length() > 0) {
                        String mixKey = buildMixKey(mixValue, context, configName);
                        key.setValue(666);
                        key.setName(mixKey);
                        mixButtonParams.put(mixKey, readBtnParams(context, key, true, configName));
                    }
                }
            } else {
                keyButtonParams.put(key, readBtnParams(context, key, true, configName));
            }
        }
        mouseMapList = loadMouseMapFrom(context, configName);
        SppDataHelper.setManager(loadG5Manager(context, true, configName));
        touchBtnsManager.applyButtonData();
        dirty = true;
        FileUtils.deleteFile(SharedPrefsPaths.getPrefsFile(context, true).getAbsolutePath());
    }

    /**
     * Same in-place pattern; resetBtnDefaults stores 0 here, and the legacy readers default to 0.
     */
    public static void setM(BtnKey btn, int x) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setM(x);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setM(x);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Returns -1 for a null or unmapped key. Unlike radius and row positions, X and Y are never
     * scaled by the loaders.
     */
    public static int getY(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getY();
            }
        } else {
            return -1;
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getY();
        } else {
            return -1;
        }
    }

    /**
     * Same in-place pattern as setRowY.
     */
    public static void setUpRowY(BtnKey btn, int y) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setUpRowY(y);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setUpRowY(y);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    @Deprecated
    private static int getIntFromPrefs(SharedPreferences prefs, String name, int defaultValue) {
        return prefs.getInt(name, defaultValue);
    }

    @Deprecated
    public static void putIntPref(SharedPreferences.Editor editor, String name, int value) {
        editor.putInt(name, value);
    }

    /***
     * 移除所有按键
     */
    public static void clearAllBtns() {
        // Does not set dirty. The JSON plans keep their buttons until saveBtnParams rewrites the
        // current one.
        keyButtonParams.clear();
        getMixButtonMap().clear();
    }

    /**
     * Returns a script only when it is neither an "ihml" nor a "muti" script; getIhmlScript and
     * getMutiScript return those kinds. A KEY_MIX key missing from the combination map falls back
     * to the fixed-key map here.
     */
    public static String getPlainScript(BtnKey btn) {
        String script = "";
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                script = btnParams.getScript();
            } else {
                if (keyButtonParams == null || !keyButtonParams.containsKey(btn)) {
                    return "";
                }
                BtnParams btnParams = keyButtonParams.get(btn);
                script = btnParams.getScript();
            }
            if (script.startsWith("ihml") || script.startsWith("muti")) {
                return "";
            }
            return script;
        }
        return "";
    }

    /**
     * Same in-place pattern; the default that getStepY reports for unmapped keys is not stored by
     * this call.
     */
    public static void setStep_y(BtnKey btn, int step_y) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setStep_y(step_y);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setStep_y(step_y);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    @Deprecated
    public static void putStringPref(SharedPreferences.Editor editor, String name, String value) {
        editor.putString(name, value);
    }

    /**
     * Same in-place pattern; resetBtnDefaults uses 20.
     */
    public static void setRadiusRatio(BtnKey btn, int radiusRatio) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setRadiusratio(radiusRatio);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setRadiusratio(radiusRatio);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Reads a string from the package's legacy prefs and replaces the shared prefs field as a side
     * effect.
     */
    @Deprecated
    public static String getStringPref(Context context, String name, String defaultValue) {
        prefs = getSharedPrefs(context, getPrefsName());
        return prefs.getString(name, defaultValue);
    }

    /**
     * Moves the params held under Q_MIX into the combination map under mixButtonCode. A blank
     * entry is created first so that replace has a key to hit. Q_MIX must hold params:
     * ConcurrentHashMap rejects null values, so replace throws when it has none. dirty is not set.
     */
    public static void moveKeyBtnToMix(String mixButtonCode) {
        if (!mixButtonParams.containsKey(mixButtonCode)) {
            addMixBtn(mixButtonCode);
        }
        BtnParams btnParams = keyButtonParams.get(BtnKey.Q_MIX);
        keyButtonParams.remove(BtnKey.Q_MIX);
        mixButtonParams.replace(mixButtonCode, btnParams);
    }

    /**
     * Returns -1 for a null or unmapped key; X is stored and returned unscaled.
     */
    public static int getX(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getX();
            }
        } else {
            return -1;
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getX();
        } else {
            return -1;
        }
    }

    /**
     * Same in-place pattern as setStep_y.
     */
    public static void setStep_x(BtnKey btn, int step_x) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setStep_x(step_x);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setStep_x(step_x);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Same in-place pattern; a radius of 0 or more is scaled by the X ratio on the next load.
     */
    public static void setR(BtnKey btn, int r) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setR(r);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setR(r);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Reads a string from any named prefs file and replaces the shared prefs field as a side
     * effect.
     */
    @Deprecated
    private static String getStringPrefFrom(Context context, String prefsName, String name, String defaultValue) {
        prefs = getSharedPrefs(context, prefsName);
        return prefs.getString(name, defaultValue);
    }


    /**
     * Same in-place pattern; resetBtnDefaults and the legacy readers use 0.
     */
    public static void setMaxstepY(BtnKey btnKey, int maxStepY) {
        if (btnKey != null) {
            if (btnKey.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btnKey.getName())) {
                BtnParams btnParams = mixButtonParams.get(btnKey.getName());
                btnParams.setMaxstep_y(maxStepY);
                mixButtonParams.replace(btnKey.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btnKey)) {
                BtnParams btnParams = keyButtonParams.get(btnKey);
                btnParams.setMaxstep_y(maxStepY);
                keyButtonParams.replace(btnKey, btnParams);
                dirty = true;
            }
        }
    }

    @Deprecated
    private static String getStringFromPrefs(SharedPreferences prefs, String name, String defaultValue) {
        return prefs.getString(name, defaultValue);
    }

    /**
     * Same in-place pattern; the getter for this field is getStepChange.
     */
    public static void setStepChage(BtnKey btnKey, int stepChage) {
        if (btnKey != null) {
            if (btnKey.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btnKey.getName())) {
                BtnParams btnParams = mixButtonParams.get(btnKey.getName());
                btnParams.setStepChage(stepChage);
                mixButtonParams.replace(btnKey.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btnKey)) {
                BtnParams btnParams = keyButtonParams.get(btnKey);
                btnParams.setStepChage(stepChage);
                keyButtonParams.replace(btnKey, btnParams);
                dirty = true;
            }
        }
    }


    /**
     * 根据配置中保存的屏幕大小计算坐标缩放比例
     * @param context
     */
    public static void updateScreenScale (Context context, boolean isNetData) {
        float hTemplate = 0;
        float wTemplate = 0;

        float hPhone;
        float wPhone;

        // Both ratios are reset to 1 first. Net data writes the proportion ratios directly; local
        // data writes tempScaleX/Y, which cloneScaledBtnParams promotes. X pairs the long edges
        // and Y the short edges: a 1080x2340 config on a 1440x3120 phone gives 3120/2340 and
        // 1440/1080, both about 1.33. If the config screen cannot be read, both template sizes
        // stay 0 and the division yields an infinite ratio, which cloneScaledBtnParams resets to
        // 1.
        orientation = context.getResources().getConfiguration().orientation;
        mProportionTempX = 1.0f;
        mProportionTempY = 1.0f;

        try {
            wTemplate = Math.min(JsonConfigUtil.getInstance().getConfigEntry().getScreen().getWidth(), JsonConfigUtil.getInstance().getConfigEntry().getScreen().getHeight());
            hTemplate = Math.max(JsonConfigUtil.getInstance().getConfigEntry().getScreen().getWidth(), JsonConfigUtil.getInstance().getConfigEntry().getScreen().getHeight());
        } catch (Exception e) {
            mProportionTempX = 1.0f;
            mProportionTempY = 1.0f;
        }

        wPhone= Math.min(screenWidth, screenHeight);
        hPhone = Math.max(screenWidth, screenHeight);

        if (isNetData) {
            LogUtils.error(LOG_TAG,"initScreenOrientation netData wh--" + getScreenWidthTemplate(context, screenWidth) + ":" + getScreenHeightTemplate(context, screenHeight));
            mProportionTempX = hPhone / hTemplate;
            mProportionTempY = wPhone / wTemplate;
        } else {
            LogUtils.error(LOG_TAG,"initScreenOrientation wh--" + getScreenWidthPref(context, screenWidth) + ":" + getScreenHeightPref(context, screenHeight));
            tempScaleX = hPhone / hTemplate;
            tempScaleY = wPhone / wTemplate;
        }
    }

    /**
     * Falls back to a default BtnParams if clone is refused, so callers always get a non-null
     * copy.
     */
    private static BtnParams cloneParams(BtnParams param) {
        BtnParams btnParams = new BtnParams();
        try {
            btnParams = (BtnParams) param.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return btnParams;
    }

    /**
     * For a null or unmapped key, returns 55 when the package equals the one literal checked here
     * and 0 otherwise. This matches resetBtnDefaults and readBtnParams.
     */
    public static int getOverYdelay(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getOverYdelay();
            }
        } else {
            if(getGamePackage().equals("com.tencent.tmgp.pubgm")){
                return 55;
            } else {
                return 0;
            }
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getOverYdelay();
        } else {
            if(getGamePackage().equals("com.tencent.tmgp.pubgm")){
                return 55;
            } else {
                return 0;
            }
        }
    }

    /**
     * Checks every BtnKey through getRowX, then every combination entry through BtnKey.mixOfName.
     * Any row X other than -1, including 0, counts as placed.
     */
    public static boolean isAllBtnsUnset() {
        for (BtnKey btnKey : BtnKey.values()) {
            if (getRowX(btnKey) != -1) {
                return false;
            }
        }
        for (Map.Entry<String, BtnParams> entry : getMixButtonMap().entrySet()) {
            if (getRowX(BtnKey.mixOfName(entry.getKey())) != -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike getRowX, a KEY_MIX key missing from the combination map does not fall back to the
     * fixed-key map, because getBtnParamsRaw consults only one map.
     */
    public static int getRowY(BtnKey btn) {
        BtnParams btnParams = getBtnParamsRaw(btn);
        return btnParams != null ? btnParams.getRowY() : -1;
    }

    /**
     * Returns the raw script whatever its prefix, or "" for a null or unmapped key.
     */
    public static String getScript(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getScript();
            }
        } else {
            return "";
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getScript();
        } else {
            return "";
        }
    }

    /**
     * With a null configName, the name is the package prefs name plus "_template" when isTemplate
     * is true. An explicit name is used as given.
     */
    @Deprecated
    private static SharedPreferences getPrefsFor(Context context, boolean isTemplate, String configName) {
        if (configName == null) {
            configName = getPrefsName() + ((isTemplate) ? "_template" : "");
        }
        prefs = getSharedPrefs(context, configName);
        return prefs;
    }

    /**
     * Picks exactly one map by key code. Returns null for a null key or a missing entry.
     */
    private static BtnParams getBtnParamsRaw(BtnKey btn) {
        if (btn == null) {
            return null;
        }
        if (btn.getKeyCode() == BtnKey.KEY_MIX) {
            return mixButtonParams.get(btn.getName());
        }
        return keyButtonParams.get(btn);
    }

    /**
     * Loads plan modNum into the maps as scaled clones; -1 does nothing. The maps are cleared
     * before the plan is looked up, so a missing plan leaves them empty, and the mode changes only
     * when the plan exists. Neither scripts nor dirty are touched.
     */
    public static void loadPlanAt(int modNum) {
        if (modNum != -1) {
            keyButtonParams.clear();
            getMixButtonMap().clear();
            JSONConfigEntry.PlansBean plansBean = JsonConfigUtil.getInstance().selectPlan(modNum);
            if (plansBean != null && plansBean.getBtns() != null) {
                JsonConfigUtil.getInstance().setMode(modNum);
                for (BtnParams param : plansBean.getBtns()) {
                    if (param.isMix()) {
                        mixButtonParams.put(param.getCode(), cloneScaledBtnParams(param));
                    } else {
                        keyButtonParams.put(BtnKey.valueOf(Integer.parseInt(param.getCode())), cloneScaledBtnParams(param));
                    }
                }
                mouseMapList = readMouseMapList();
                SppDataHelper.setManager(getG5Manager());
                touchBtnsManager.applyButtonData();
            }
        }
    }

    /**
     * Reads "mScreenHeight" from the package's legacy prefs, falling back to the given default.
     */
    @Deprecated
    public static int getScreenHeightPref(Context context, int defaultValue) {
        return getIntPref(context, "mScreenHeight", defaultValue);
    }

    /**
     * Returns the live map, the same object as getMixButtonMap, so writes through it skip the
     * dirty flag.
     */
    public static ConcurrentHashMap<String, BtnParams> getMixButtonMapAlt() {
        return mixButtonParams;
    }

    public static boolean isDirty() {
        return dirty;
    }

    /**
     * Same in-place pattern; loaders later rescale "Action" lines of this script through
     * scaleScript.
     */
    public static void setScript(BtnKey btn, String script) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setScript(script);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setScript(script);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Logs the call, then follows the in-place pattern; X is never rescaled by the loaders.
     */
    public static void setX(BtnKey btn, int x) {
        if (btn != null) {
            LogUtils.debug(LOG_TAG,
                    "setBtnPositionX() called with: btn = [" + btn.getName() + "], x = [" + x + "]");
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setX(x);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setX(x);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    // 根据 key 即 code 获取到对应的按钮配置详情
    public static BtnParams getBtnParamsByKey(String k, boolean isMix) {
        // A mix key has the form "a_b". Each part is parsed, passed through BtnKey.mapMouseBtn and
        // recombined with BtnKey.combineKey. Parts after the second are ignored, and a non-numeric
        // part throws NumberFormatException. A plain key also goes through mapMouseBtn before the
        // fixed-key lookup.
        if (isMix) {
            String keys[] = k.split("_");
            k = BtnKey.combineKey(BtnKey.mapMouseBtn(Integer.parseInt(keys[0])), BtnKey.mapMouseBtn(Integer.parseInt(keys[1])));
            return mixButtonParams.get(k);
        }
        return keyButtonParams.get(BtnKey.mapMouseBtn(Integer.parseInt(k)));
    }

    /**
     * Returns -1 for a null or unmapped key; resetBtnDefaults stores 0.
     */
    public static int getM(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getM();
            }
        } else {
            return -1;
        }

        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getM();
        } else {
            return -1;
        }
    }

    /**
     * Only fixed keys can carry this mode; a KEY_MIX key is ignored even if the combination map
     * holds it.
     */
    public static void setSMode(BtnKey btn, int sMode) {
        if (btn != null) {
            if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setSMode(sMode);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Logs, then follows the in-place pattern. A row X of 0 or less makes loaders and
     * saveBtnParams skip the entry.
     */
    public static void setRowX(BtnKey btn, int x) {
        if (btn != null) {
            LogUtils.debug(LOG_TAG, "setBtnRowX() called with: btn = [" + btn + btn.getName() + "], x = [" + x + "]");
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setRowX(x);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setRowX(x);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Returns the key's script only when it starts with "ihml", otherwise "". It uses the same
     * routing as getMutiScript.
     */
    public static String getIhmlScript(BtnKey btn) {
        String script = "";
        if (btn != null) {
            if (keyButtonParams != null && (keyButtonParams.containsKey(btn) || (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams.containsKey(btn.getName())))) {
                if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                    BtnParams btnParams = mixButtonParams.get(btn.getName());
                    script = btnParams.getScript();
                } else {
                    BtnParams btnParams = keyButtonParams.get(btn);
                    script = btnParams.getScript();
                }
                if (script.startsWith("ihml")) {
                    return script;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns -1 for a null or unmapped key; unlike the row positions, this radius is not rescaled
     * on load.
     */
    public static int getMapR(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getMapR();
            }
        } else {
            return -1;
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getMapR();
        } else {
            return -1;
        }
    }

    /**
     * Logs, then follows the in-place pattern; Y is never rescaled by the loaders.
     */
    public static void setY(BtnKey btn, int y) {
        if (btn != null) {
            LogUtils.debug(LOG_TAG, "setBtnPositionY() called with: btn = [" + btn.getName() + "], y = [" + y + "]");
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setY(y);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setY(y);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Same in-place pattern; defaults elsewhere are 55 for the one package literal checked and 0
     * for others.
     */
    public static void setOverXdelay(BtnKey btn, int ox) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setOverXdelay(ox);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setOverXdelay(ox);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }


    /**
     * Same in-place pattern as setOverXdelay, for the vertical delay.
     */
    public static void setOverYdelay(BtnKey btn, int oy) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setOverYdelay(oy);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setOverYdelay(oy);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Same in-place pattern; resetBtnDefaults and the legacy readers use 15.
     */
    public static void setF(BtnKey btn, int f) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setF(f);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setF(f);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Returns 0 for a null or unmapped key, the same value that resetBtnDefaults stores.
     */
    public static int getMaxstepX(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getMaxstep_x();
            }
        } else {
            return 0;
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getMaxstep_x();
        } else {
            return 0;
        }
    }

    /**
     * Reads "mScreenWidth" from the named prefs rather than the package's own.
     */
    @Deprecated
    public static int getScreenWidthFrom(Context context, String configName, int defaultValue) {
        return getIntPrefFrom(context, configName, "mScreenWidth", defaultValue);
    }

    /**
     * Reads "mScreenHeight" from the package's "_template" prefs.
     */
    @Deprecated
    public static int getScreenHeightTemplate(Context context, int defaultValue) {
        return getIntFromTemplate(context, "mScreenHeight", defaultValue);
    }

    /**
     * Returns the live map; callers that clear or edit it directly bypass the dirty flag.
     */
    public static ConcurrentHashMap<String, BtnParams> getMixButtonMap() {
        return mixButtonParams;
    }

    /**
     * Same in-place pattern. For fixed keys it also logs the stored code and the new reverse text
     * under a separate tag.
     */
    public static void setReverse(BtnKey key, String isReverse) {
        if (key != null) {
            if (key.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(key.getName())) {
                BtnParams btnParams = mixButtonParams.get(key.getName());
                btnParams.setReverse(isReverse);
                mixButtonParams.replace(key.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(key)) {
                BtnParams btnParams = keyButtonParams.get(key);
                btnParams.setReverse(isReverse);
                keyButtonParams.replace(key, btnParams);
                dirty = true;
                LogUtils.debug("lcbtndebug", "setBtnReverse btn= " + key.getName() + " \t btncode = " + btnParams.getCode() + "\t reverse = " + btnParams.getIsReverse());
            }
        }
    }

    /**
     * Reads "mScreenWidth" from the package's "_template" prefs.
     */
    @Deprecated
    public static int getScreenWidthTemplate(Context context, int defaultValue) {
        return getIntFromTemplate(context, "mScreenWidth", defaultValue);
    }

    /**
     * Horizontal twin of getOverYdelay, with the same package-dependent 55 or 0 default.
     */
    public static int getOverXdelay(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getOverXdelay();
            }
        } else {
            if(getGamePackage().equals("com.tencent.tmgp.pubgm")){
                return 55;
            } else {
                return 0;
            }
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getOverXdelay();
        } else {
            if(getGamePackage().equals("com.tencent.tmgp.pubgm")){
                return 55;
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns the live fixed-key map; direct edits skip the dirty flag.
     */
    public static ConcurrentHashMap<BtnKey, BtnParams> getKeyButtonParams() {
        return keyButtonParams;
    }

    /***
     * 移除组合键
     * @param mixCode 组合键的code值
     */
    public static boolean removeMixBtn(String mixCode) {
        // Returns whether an entry was removed. dirty is not set here, unlike in removeBtnParams.
        if (hasMixBtn(mixCode)) {
            mixButtonParams.remove(mixCode);
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for a null or unmapped key.
     */
    public static int getMaxstepY(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getMaxstep_y();
            }
        } else {
            return 0;
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getMaxstep_y();
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 for a null or unmapped key; resetBtnDefaults stores 0 as well.
     */
    public static int getFpointdelay(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getFpointdelay();
            }
        } else {
            return 0;
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getFpointdelay();
        } else {
            return 0;
        }
    }

    /**
     * Does what loadBtnParamsFromPrefs does, and also puts separate scaled clones into the
     * caller's km and mm, either of which may be null. Each clone call applies the same ratios, so
     * the caller's entries equal the live ones without sharing objects. It also restores the
     * fuzzy-click flag and the switch-combo code from plan 0, which the other loaders leave alone.
     */
    public static void loadBtnParamsToMaps (Context context, ConcurrentHashMap<BtnKey, BtnParams> km, ConcurrentHashMap<String, BtnParams> mm) {
        LogUtils.info(LOG_TAG, "loadBtnParamsFromPrefs");
        JsonConfigUtil config = JsonConfigUtil.getInstance();
        config.reloadConfig(SharedPrefsPaths.getPrefsJsonFile(context, false));
        JSONConfigEntry.PlansBean plansBean = config.selectPlan(0);
        updateScreenScale(context, false);
        if (plansBean != null && plansBean.getBtns() != null && plansBean.getBtns().size() > 0) {
            LogUtils.info(LOG_TAG, "loadBtnParamsFromPrefs plan is not null");
            keyButtonParams.clear();
            getMixButtonMap().clear();
            for (BtnParams param : plansBean.getBtns()) {
                LogUtils.info(LOG_TAG, "loadBtnParamsFromPrefs mBtnParams:" + param);
                if (param.getRow_x() <= 0) continue;
                scaleScript(param);
                if (param.isMix()) {
                    mixButtonParams.put(param.getCode(), cloneScaledBtnParams(param));
                    if (mm != null) {
                        mm.put(param.getCode(), cloneScaledBtnParams(param));
                    }
                } else {
                    cloneScaledBtnParams(param);
                    LogUtils.info(LOG_TAG, "loadBtnParamsFromPrefs mBtnParams:" + param);
                    keyButtonParams.put(BtnKey.valueOf(Integer.parseInt(param.getCode())), cloneScaledBtnParams(param));
                    if (km != null) {
                        km.put(BtnKey.valueOf(Integer.parseInt(param.getCode())), cloneScaledBtnParams(param));
                    }
                }
            }
            scaleAllBtns();
            loadShootingPlans(context);
            mouseMapList = readMouseMapList();
            SppDataHelper.setManager(getG5Manager());
            touchBtnsManager.applyButtonData();
            EventInjectUtil.getDelegate().setEnhanceInject(config.getPhone2().isEnhanceInject());
            enableFuzzyClick = plansBean.isEnableFuzzyClick();
            switchComboCode = plansBean.getSwitchComboCode();
            dirty = false;
        } else {
            LogUtils.info(LOG_TAG, "loadBtnParamsFromPrefs plan:null");
        }
    }

    /**
     * Non-template lookup: it reuses the cached manager while that manager still matches the game
     * package and the current plan, and otherwise deserialises the current plan's copy. No Context
     * is needed on this path.
     */
    public static G5TouchBtnsManager getG5Manager() {
        return loadG5Manager(null, false, null);
    }

    /**
     * Returns "" for a null or unmapped key.
     */
    public static String getAssociate(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getAssociate();
            }
        } else {
            return "";
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getAssociate();
        } else {
            return "";
        }
    }

    /**
     * Rewrites the script in place, line by line. A line starting with "Action" with exactly four
     * comma fields has fields 1 and 2 multiplied by the X and Y ratios. An "Action" line with any
     * other field count is dropped, and every other line is copied. Each kept line ends with "\n".
     * Example at ratio 1.5: "Action,100,200,5" becomes "Action,150.0,300.0,5". Running it twice
     * scales twice, and a non-numeric coordinate throws NumberFormatException.
     */
    private static void scaleScript(BtnParams param) {
        if (param != null && param.getScript() != null && !param.getScript().isEmpty()) {
            String str = param.getScript();
            StringBuilder sb = new StringBuilder();
            String lines[] = str.split("\n");
            for (final String line : lines) {
                if (line.startsWith("Action")) {
                    String data[] = line.split(",");
                    if (data.length == 4) {
                        sb.append(data[0])
                                .append(",")
                                .append(Float.parseFloat(data[1]) * mProportionTempX)
                                .append(",")
                                .append(Float.parseFloat(data[2]) * mProportionTempY)
                                .append(",")
                                .append(data[3])
                                .append("\n");
                    }
                } else {
                    sb.append(line)
                            .append("\n");
                }
            }
            param.setScript(sb.toString());
        }
    }

    /**
     * Same in-place pattern as setMaxstepY.
     */
    public static void setMaxstepX(BtnKey btnKey, int maxstepX) {
        if (btnKey != null) {
            if (btnKey.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btnKey.getName())) {
                BtnParams btnParams = mixButtonParams.get(btnKey.getName());
                btnParams.setMaxstep_x(maxstepX);
                mixButtonParams.replace(btnKey.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btnKey)) {
                BtnParams btnParams = keyButtonParams.get(btnKey);
                btnParams.setMaxstep_x(maxstepX);
                keyButtonParams.replace(btnKey, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Reads the package's legacy prefs XML directly from the shared_prefs directory beside the
     * app's files directory. A missing file gives "". Lines are rejoined with "\n"; on a read
     * error the stack trace is printed and whatever was read so far is returned.
     */
    public static String readSharedPrefsXml(Context context) {
        StringBuffer stringBuilder = new StringBuffer("");
        String filePath = context.getFilesDir().getAbsolutePath() + "/../shared_prefs";
        String fileName = getPrefsName() + ".xml";
        final String targetFilePath = filePath + "/" + fileName;
        File file = new File(targetFilePath);
        if (file.exists()) {
            try {
                FileInputStream input = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(input, "utf-8");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line)
                            .append("\n");
                }
                input.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns -1 for a null or unmapped key, while resetBtnDefaults stores 15.
     */
    public static int getF(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getF();
            }
        } else {
            return -1;
        }
        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getF();
        } else {
            return -1;
        }
    }

    /**
     * Same in-place pattern; resetBtnDefaults stores -1.
     */
    public static void setMapR(BtnKey btn, int r) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setMapR(r);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setMapR(r);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Only an exact "<?xml" prefix counts, so leading whitespace or a byte-order mark gives false.
     */
    public static boolean isXmlContent(String xmlString) {
        if (xmlString.startsWith("<?xml")) {
            return true;
        }
        return false;
    }

    /**
     * Same in-place pattern; a null or unmapped key reads back as false.
     */
    public static void setVibrateEnable(BtnKey btn, boolean enable) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setVibrateEnable(enable);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setVibrateEnable(enable);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Reads "mScreenWidth" from the package's legacy prefs, falling back to the given default.
     */
    @Deprecated
    public static int getScreenWidthPref(Context context, int defaultValue) {
        return getIntPref(context, "mScreenWidth", defaultValue);
    }

    /**
     * Reads "mScreenHeight" from the named prefs rather than the package's own.
     */
    @Deprecated
    public static int getScreenHeightFrom(Context context, String configName, int defaultValue) {
        return getIntPrefFrom(context, configName, "mScreenHeight", defaultValue);
    }

    public static boolean hasMixBtn(String k) {
        return mixButtonParams.containsKey(k);
    }

    @Deprecated
    private static ArrayList<Integer> readMouseMapList(Context context) {
        // Legacy reader from the template prefs. Unlike the JSON-plan reader, a non-numeric piece
        // throws NumberFormatException.
        String value = getStringFromTemplate(context, "m_mouse_map_list", "");
        if (value == null) {
            value = "";
        }
        String[] map = value.split(":");
        ArrayList<Integer> mouseMapList = new ArrayList<>();
        for (String m : map) {
            if (!m.isEmpty()) {
                mouseMapList.add(Integer.parseInt(m));
            }
        }
        return mouseMapList;
    }

    public static void setEnableFuzzyClick(boolean state) {
        // dirty is set only when the value actually changes.
        if (enableFuzzyClick != state) {
            enableFuzzyClick = state;
            dirty = true;
        }
    }

    @Deprecated
    private static ArrayList<Integer> loadMouseMapFrom(Context context, String configName) {
        // Reads "m_mouse_map_list" from the prefs named configName. Empty pieces are skipped, and
        // a non-numeric piece throws.
        String value = getStringPrefFrom(context, configName, "m_mouse_map_list", "");
        String[] map = value.split(":");
        ArrayList<Integer> mouseMapList = new ArrayList<>();
        for (String m : map) {
            if (!m.isEmpty()) {
                mouseMapList.add(Integer.parseInt(m));
            }
        }
        return mouseMapList;
    }

    public static void setDirty(boolean dirtyValue) {
        dirty = dirtyValue;
    }

    public static void markDirty() {
        dirty = true;
    }

    /***
     * 删除对应方案
     * @param modNum 要删除的方案序号
     */
    public static void removePlanAt(Context context, int modNum) {
        // Plan 0 can never be removed. The maps are cleared and left empty, the plan is removed by
        // index, the file is saved at once and the delegate refreshes its plans. An index past the
        // end of the list throws IndexOutOfBoundsException.
        if (modNum == 0) return;
        keyButtonParams.clear();
        getMixButtonMap().clear();
        JsonConfigUtil.getInstance().getConfigEntry().getPlans().remove(modNum);
        JsonConfigUtil.getInstance().saveConfig(SharedPrefsPaths.getPrefsJsonFile(context, false));
        EventInjectUtil.getDelegate().refreshPlans();
    }

    public static void setMutiscript(BtnKey key, String mutiscript) {
        if (key != null) {
            // Same in-place pattern as setScript, writing the separate multi-script field.
            if (key.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams.containsKey(key.getName())) {
                BtnParams btnParams = mixButtonParams.get(key.getName());
                btnParams.setMutiscript(mutiscript);
                mixButtonParams.replace(key.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams.containsKey(key)) {
                BtnParams btnParams = keyButtonParams.get(key);
                btnParams.setMutiscript(mutiscript);
                keyButtonParams.replace(key, btnParams);
                dirty = true;
            }
        }
    }

    // 将组合键掩码转换成 "code_code" 形式的 key
    public static String buildMixKey(String composedKeys, Context context, String configName){
        // A string that already contains "_" is returned unchanged, so repeating the call on a
        // converted key changes nothing.
        if (composedKeys.contains("_")) return composedKeys;

        // The mask is tested against fourteen keys in a fixed order: A, B, X, Y, L1, R1, L2, R2,
        // L3, R3, then the four d-pad directions. The first two matches form the key. Example: a
        // mask with the X and L1 bits gives X's key code, "_", then L1's key code. With fewer than
        // two matches, get(1) throws IndexOutOfBoundsException.
        int keys = Integer.parseInt(composedKeys);
        List<BtnKey> ticketKeys = new ArrayList<>();
        if ((BtnKey.BTN_A.getValue() & keys ) == BtnKey.BTN_A.getValue()) {
            ticketKeys.add(BtnKey.BTN_A);
        }
        if ((BtnKey.BTN_B.getValue() & keys ) == BtnKey.BTN_B.getValue()) {
            ticketKeys.add(BtnKey.BTN_B);
        }
        if ((BtnKey.BTN_X.getValue() & keys ) == BtnKey.BTN_X.getValue()) {
            ticketKeys.add(BtnKey.BTN_X);
        }
        if ((BtnKey.BTN_Y.getValue() & keys ) == BtnKey.BTN_Y.getValue()) {
            ticketKeys.add(BtnKey.BTN_Y);
        }
        if ((BtnKey.BTN_L1.getValue() & keys ) == BtnKey.BTN_L1.getValue()) {
            ticketKeys.add(BtnKey.BTN_L1);
        }
        if ((BtnKey.BTN_R1.getValue() & keys ) == BtnKey.BTN_R1.getValue()) {
            ticketKeys.add(BtnKey.BTN_R1);
        }
        if ((BtnKey.BTN_L2.getValue() & keys ) == BtnKey.BTN_L2.getValue()) {
            ticketKeys.add(BtnKey.BTN_L2);
        }
        if ((BtnKey.BTN_R2.getValue() & keys ) == BtnKey.BTN_R2.getValue()) {
            ticketKeys.add(BtnKey.BTN_R2);
        }
        if ((BtnKey.BTN_L3.getValue() & keys ) == BtnKey.BTN_L3.getValue()) {
            ticketKeys.add(BtnKey.BTN_L3);
        }
        if ((BtnKey.BTN_R3.getValue() & keys ) == BtnKey.BTN_R3.getValue()) {
            ticketKeys.add(BtnKey.BTN_R3);
        }
        if ((BtnKey.DPAD_UP.getValue() & keys ) == BtnKey.DPAD_UP.getValue()) {
            ticketKeys.add(BtnKey.DPAD_UP);
        }
        if ((BtnKey.DPAD_DOWN.getValue() & keys ) == BtnKey.DPAD_DOWN.getValue()) {
            ticketKeys.add(BtnKey.DPAD_DOWN);
        }
        if ((BtnKey.DPAD_LEFT.getValue() & keys ) == BtnKey.DPAD_LEFT.getValue()) {
            ticketKeys.add(BtnKey.DPAD_LEFT);
        }
        if ((BtnKey.DPAD_RIGHT.getValue() & keys ) == BtnKey.DPAD_RIGHT.getValue()) {
            ticketKeys.add(BtnKey.DPAD_RIGHT);
        }
        String key = ticketKeys.get(0).getKeyCode() + "_" + ticketKeys.get(1).getKeyCode();
        // 再将sp文件中旧的组合键替换成 支持的code
        File file = new File(SharedPrefsPaths.getPrefsPath(context, getGamePackage()));
        String data = CommonUtils2.readFileToString(file);

        String c = data.replaceAll("sp_" + keys, "sp_" + key);

        CommonUtils2.saveAsFile(c, file.getAbsolutePath());

        return key;
    }

    /**
     * Returns -1 for a null or unmapped key. resetBtnDefaults stores 5, while the legacy readers
     * default to 6.
     */
    public static int getCombospeed(BtnKey btn) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                return btnParams.getCombospeed();
            }
        } else {
            return -1;
        }

        if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
            BtnParams btnParams = keyButtonParams.get(btn);
            return btnParams.getCombospeed();
        } else {
            return -1;
        }
    }

    /**
     * Same in-place pattern; the getter for this field is getFpointdelay.
     */
    public static void setFpointDelay(BtnKey btn, int fpointDelay) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setFpointdelay(fpointDelay);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setFpointdelay(fpointDelay);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Builds a pad packet from config JSON text without touching the live maps. Plan 0 of the
     * parsed entry is taken or created, scaled with net-data ratios and split into temporary fixed
     * and combination maps for MachineParamsWriter. Shooting plans are reloaded, and the manager
     * comes from JsonConfigUtil's current plan, not from the parsed text. Returns null when the
     * plan has no button list.
     */
    public static byte[] configToBytes (Context context, String config) {
        LogUtils.test("configToByte config:" + config);
        JSONConfigEntry configEntry = JsonConfigUtil.parseConfigToEntry(config);
        JSONConfigEntry.PlansBean plan = JsonConfigUtil.getOrCreatePlan(configEntry, 0);
        updateScreenScale(context, true);
        if (plan != null && plan.getBtns() != null) {
            loadShootingPlans(context);
            SppDataHelper.setManager(getG5Manager());
            touchBtnsManager.applyButtonData();
            ConcurrentHashMap<BtnKey, BtnParams> kp = new ConcurrentHashMap<>();
            ConcurrentHashMap<String, BtnParams> km = new ConcurrentHashMap<>();
            for (BtnParams param : plan.getBtns()) {
                scaleScript(param);
                if (param.isMix()) {
                    km.put(param.getCode(), cloneScaledBtnParams(param));
                } else {
                    kp.put(BtnKey.valueOf(Integer.parseInt(param.getCode())), cloneScaledBtnParams(param));
                }
            }
            return MachineParamsWriter.buildPacket(context, kp, km);
        }
        return null;
    }

    /**
     * Gives btn2 a blank entry if it has none, then swaps the two values. btn1 must be mapped,
     * because a null value makes ConcurrentHashMap.replace throw. dirty is not set.
     */
    public static void swapBtns(BtnKey btn1, BtnKey btn2) {
        if (!keyButtonParams.containsKey(btn2)) {
            addKeyBtn(btn2);
        }
        BtnParams btnParams = keyButtonParams.get(btn1);
        keyButtonParams.replace(btn1, keyButtonParams.get(btn2));
        keyButtonParams.replace(btn2, btnParams);
    }

    /**
     * Legacy reader of one key's params from prefs. The two template branches differ only in which
     * prefs file getPrefsFor opened; both scale by the proportion ratios, while the non-template
     * branch scales by tempScaleX/Y. Only the radius and the row and up-row positions are scaled;
     * X and Y are read as stored. Missing values fall back to -1 for positions, a step of 100 or
     * 10 by handle, F 15, combo speed 6 and radius ratio 20.
     */
    @Deprecated
    private static BtnParams readBtnParams(Context context, BtnKey btn, boolean isTemplate, String configName) {
        SharedPreferences prefs = getPrefsFor(context, isTemplate, configName);
        BtnParams btnParams = new BtnParams();
        if (isTemplate) {
            if (configName != null && configName.length() > 0) {
                btnParams.setX(getIntFromPrefs(prefs, btn.spXKey(), -1));
                btnParams.setY(getIntFromPrefs(prefs, btn.spYKey(), -1));
                btnParams.setR(getIntFromPrefs(prefs, btn.spRKey(), -1));
                if (btnParams.getR() >= 0) {
                    btnParams.setR((int) (btnParams.getR() * mProportionTempX));
                }
                btnParams.setM(getIntFromPrefs(prefs, btn.spMKey(), 0));
                btnParams.setRowX(getIntFromPrefs(prefs, btn.spRowXKey(), -1));
                if (btnParams.getRowX() >= 0) {
                    btnParams.setRowX((int) (btnParams.getRowX() * mProportionTempX));
                }
                btnParams.setRowY(getIntFromPrefs(prefs, btn.spRowYKey(), -1));
                if (btnParams.getRowY() >= 0) {
                    btnParams.setRowY((int) (btnParams.getRowY() * mProportionTempY));
                }
                btnParams.setStep_x(getIntFromPrefs(prefs, btn.spStep2XKey(), HandleStateInfoUtil.isModel3() ? 100 : 10));
                btnParams.setStep_y(getIntFromPrefs(prefs, btn.spStep2YKey(), HandleStateInfoUtil.isModel3() ? 100 : 10));
                btnParams.setStepChage(getIntFromPrefs(prefs, btn.spStepChangeKey(), 0));
                btnParams.setF(getIntFromPrefs(prefs, btn.spFKey(), 15));
                btnParams.setCombospeed(getIntFromPrefs(prefs, btn.spComboSpeedKey(), 6));
                btnParams.setRadiusratio(getIntFromPrefs(prefs, btn.spRadiusRatioKey(), 20));
                btnParams.setScript(getStringFromPrefs(prefs, btn.spScriptKey(), ""));
                btnParams.setReverse(getStringFromPrefs(prefs, btn.spIsReverseKey(), ""));
                btnParams.setUpRowX(getIntFromPrefs(prefs, btn.spUpRowXKey(), -1));
                if (btnParams.getUpRowX() >= 0) {
                    btnParams.setUpRowX((int) (btnParams.getUpRowX() * mProportionTempX));
                }
                btnParams.setUpRowY(getIntFromPrefs(prefs, btn.spUpRowYKey(), -1));
                if (btnParams.getUpRowY() >= 0) {
                    btnParams.setUpRowY((int) (btnParams.getUpRowY() * mProportionTempY));
                }
                btnParams.setMapR(getIntFromPrefs(prefs, btn.spUpMapRKey(), -1));
                btnParams.setFpointdelay(getIntFromPrefs(prefs, btn.spDelayKey(), 0));
                btnParams.setMaxstep_x(getIntFromPrefs(prefs, btn.spMaxStepXKey(), 0));
                btnParams.setMaxstep_y(getIntFromPrefs(prefs, btn.spMaxStepYKey(), 0));
                btnParams.setOverXdelay(getIntFromPrefs(prefs, btn.spOverXDelayKey(), getGamePackage().equals("com.tencent.tmgp.pubgm") ? 55 : 0));
                btnParams.setOverYdelay(getIntFromPrefs(prefs, btn.spOverYDelayKey(), getGamePackage().equals("com.tencent.tmgp.pubgm") ? 55 : 0));
            } else {
                btnParams.setX(getIntFromPrefs(prefs, btn.spXKey(), -1));
                btnParams.setY(getIntFromPrefs(prefs, btn.spYKey(), -1));
                btnParams.setR(getIntFromPrefs(prefs, btn.spRKey(), -1));
                if (btnParams.getR() >= 0) {
                    btnParams.setR((int) (btnParams.getR() * mProportionTempX));
                }
                btnParams.setM(getIntFromPrefs(prefs, btn.spMKey(), 0));
                btnParams.setRowX(getIntFromPrefs(prefs, btn.spRowXKey(), -1));
                if (btnParams.getRowX() >= 0) {
                    btnParams.setRowX((int) (btnParams.getRowX() * mProportionTempX));
                }
                btnParams.setRowY(getIntFromPrefs(prefs, btn.spRowYKey(), -1));
                if (btnParams.getRowY() >= 0) {
                    btnParams.setRowY((int) (btnParams.getRowY() * mProportionTempY));
                }
                btnParams.setStep_x(getIntFromPrefs(prefs, btn.spStep2XKey(), HandleStateInfoUtil.isModel3() ? 100 : 10));
                btnParams.setStep_y(getIntFromPrefs(prefs, btn.spStep2YKey(), HandleStateInfoUtil.isModel3() ? 100 : 10));
                btnParams.setStepChage(getIntFromPrefs(prefs, btn.spStepChangeKey(), 0));
                btnParams.setF(getIntFromPrefs(prefs, btn.spFKey(), 15));
                btnParams.setCombospeed(getIntFromPrefs(prefs, btn.spComboSpeedKey(), 6));
                btnParams.setRadiusratio(getIntFromPrefs(prefs, btn.spRadiusRatioKey(), 20));
                btnParams.setScript(getStringFromPrefs(prefs, btn.spScriptKey(), ""));
                btnParams.setReverse(getStringFromPrefs(prefs, btn.spIsReverseKey(), ""));
                btnParams.setUpRowX(getIntFromPrefs(prefs, btn.spUpRowXKey(), -1));
                if (btnParams.getUpRowX() >= 0) {
                    btnParams.setUpRowX((int) (btnParams.getUpRowX() * mProportionTempX));
                }
                btnParams.setUpRowY(getIntFromPrefs(prefs, btn.spUpRowYKey(), -1));
                if (btnParams.getUpRowY() >= 0) {
                    btnParams.setUpRowY((int) (btnParams.getUpRowY() * mProportionTempY));
                }
                btnParams.setMapR(getIntFromPrefs(prefs, btn.spUpMapRKey(), -1));
                btnParams.setFpointdelay(getIntFromPrefs(prefs, btn.spDelayKey(), 0));
                btnParams.setMaxstep_x(getIntFromPrefs(prefs, btn.spMaxStepXKey(), 0));
                btnParams.setMaxstep_y(getIntFromPrefs(prefs, btn.spMaxStepYKey(), 0));
                btnParams.setOverXdelay(getIntFromPrefs(prefs, btn.spOverXDelayKey(), getGamePackage().equals("com.tencent.tmgp.pubgm") ? 55 : 0));
                btnParams.setOverYdelay(getIntFromPrefs(prefs, btn.spOverYDelayKey(), getGamePackage().equals("com.tencent.tmgp.pubgm") ? 55 : 0));
            }
        } else {
            btnParams.setX(getIntFromPrefs(prefs, btn.spXKey(), -1));
            btnParams.setY(getIntFromPrefs(prefs, btn.spYKey(), -1));
            btnParams.setR(getIntFromPrefs(prefs, btn.spRKey(), -1));
            if (btnParams.getR() >= 0) {
                btnParams.setR((int) (btnParams.getR() * tempScaleX));
            }
            btnParams.setM(getIntFromPrefs(prefs, btn.spMKey(), 0));
            btnParams.setRowX(getIntFromPrefs(prefs, btn.spRowXKey(), -1));
            if (btnParams.getRowX() >= 0) {
                btnParams.setRowX((int) (btnParams.getRowX() * tempScaleX));
            }
            btnParams.setRowY(getIntFromPrefs(prefs, btn.spRowYKey(), -1));
            if (btnParams.getRowY() >= 0) {
                btnParams.setRowY((int) (btnParams.getRowY() * tempScaleY));
            }
            btnParams.setStep_x(getIntFromPrefs(prefs, btn.spStep2XKey(), HandleStateInfoUtil.isModel3() ? 100 : 10));
            btnParams.setStep_y(getIntFromPrefs(prefs, btn.spStep2YKey(), HandleStateInfoUtil.isModel3() ? 100 : 10));
            btnParams.setStepChage(getIntFromPrefs(prefs, btn.spStepChangeKey(), 0));
            btnParams.setF(getIntFromPrefs(prefs, btn.spFKey(), 15));
            btnParams.setCombospeed(getIntFromPrefs(prefs, btn.spComboSpeedKey(), 6));
            btnParams.setRadiusratio(getIntFromPrefs(prefs, btn.spRadiusRatioKey(), 20));
            btnParams.setScript(getStringFromPrefs(prefs, btn.spScriptKey(), ""));
            btnParams.setReverse(getStringFromPrefs(prefs, btn.spIsReverseKey(), ""));
            btnParams.setUpRowX(getIntFromPrefs(prefs, btn.spUpRowXKey(), -1));
            if (btnParams.getUpRowX() >= 0) {
                btnParams.setUpRowX((int) (btnParams.getUpRowX() * tempScaleX));
            }
            btnParams.setUpRowY(getIntFromPrefs(prefs, btn.spUpRowYKey(), -1));
            if (btnParams.getUpRowY() >= 0) {
                btnParams.setUpRowY((int) (btnParams.getUpRowY() * tempScaleY));
            }
            btnParams.setMapR(getIntFromPrefs(prefs, btn.spUpMapRKey(), -1));
            btnParams.setFpointdelay(getIntFromPrefs(prefs, btn.spDelayKey(), 0));
            btnParams.setMaxstep_x(getIntFromPrefs(prefs, btn.spMaxStepXKey(), 0));
            btnParams.setMaxstep_y(getIntFromPrefs(prefs, btn.spMaxStepYKey(), 0));
            btnParams.setOverXdelay(getIntFromPrefs(prefs, btn.spOverXDelayKey(), getGamePackage().equals("com.tencent.tmgp.pubgm") ? 55 : 0));
            btnParams.setOverYdelay(getIntFromPrefs(prefs, btn.spOverYDelayKey(), getGamePackage().equals("com.tencent.tmgp.pubgm") ? 55 : 0));
        }
        return btnParams;
    }

    /**
     * Clones the params and scales radius, row and up-row positions by the proportion ratios,
     * truncating with an int cast: 801 at ratio 1.5 gives 1201. If both ratios are still exactly 1
     * and a tempScale value differs, the tempScale values are copied over. That copy outlasts the
     * call, so later clones and scaleScript use those ratios too. An infinite ratio is reset to 1.
     */
    private static BtnParams cloneScaledBtnParams(BtnParams btnParams) {
        LogUtils.info(LOG_TAG, "createBtnParams mProportionTempX:" + mProportionTempX + ",mProportionTempY:" + mProportionTempY);
        BtnParams tempBtnParams = new BtnParams();
        try {
            tempBtnParams = (BtnParams) btnParams.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (mProportionTempX == 1.0f && mProportionTempY == 1.0f && (tempScaleX != 1 || tempScaleY != 1)) {
            mProportionTempX = tempScaleX;
            mProportionTempY = tempScaleY;
        }
        if (Float.valueOf(mProportionTempX).isInfinite()) {
            mProportionTempX = 1.0f;
        }
        if (Float.valueOf(mProportionTempY).isInfinite()) {
            mProportionTempY = 1.0f;
        }
        if (tempBtnParams.getR() >= 0) {
            tempBtnParams.setR((int) (tempBtnParams.getR() * mProportionTempX));
        }
        if (tempBtnParams.getRowX() >= 0) {
            tempBtnParams.setRowX((int) (tempBtnParams.getRowX() * mProportionTempX));
        }
        if (tempBtnParams.getRowY() >= 0) {
            tempBtnParams.setRowY((int) (tempBtnParams.getRowY() * mProportionTempY));
        }
        if (tempBtnParams.getUpRowX() >= 0) {
            tempBtnParams.setUpRowX((int) (tempBtnParams.getUpRowX() * mProportionTempX));
        }
        tempBtnParams.setUpRowY(btnParams.getUpRowY());
        if (tempBtnParams.getUpRowY() >= 0) {
            tempBtnParams.setUpRowY((int) (tempBtnParams.getUpRowY() * mProportionTempY));
        }
        return tempBtnParams;
    }

    /**
     * Serialises the in-memory config, which is given the local JSON file's location.
     */
    public static String getConfigJson(Context context) {
        JsonConfigUtil config = JsonConfigUtil.getInstance();
        return config.toJsonString(SharedPrefsPaths.getPrefsJsonFile(context, false));
    }

    @Deprecated
    public static void saveScreenSize(SharedPreferences.Editor editor) {
        putIntPref(editor, "mScreenWidth", screenWidth);
        putIntPref(editor, "mScreenHeight", screenHeight);
    }

    /**
     * Adds a blank entry, or replaces an existing one whose row_x is 0 or less. Returns true when
     * a blank entry was placed and false when a placed entry already exists. dirty is not set.
     */
    public static boolean addMixBtn(String mixButtonCode) {
        if (!hasMixBtn(mixButtonCode)) {
            mixButtonParams.put(mixButtonCode, new BtnParams());
            return true;
        } else if (mixButtonParams.get(mixButtonCode).getRow_x() <= 0) {
            mixButtonParams.replace(mixButtonCode, new BtnParams());
            return true;
        }
        return false;
    }

    /**
     * Overwrites any existing params for the key with a blank set, without setting dirty.
     */
    public static void addKeyBtn(BtnKey btnKey) {
        keyButtonParams.put(btnKey, new BtnParams());
    }

    /**
     * The plans are neither saved nor given a recomputed enable flag here; saveShootingPlans does
     * both.
     */
    public static void setShootingPlans(ShootingPlans plans) {
        shootingPlans = plans;
    }

    /***
     * 添加映射按钮鼠标数据
     * @param mouseCode 鼠标按钮编码
     */
    public static Integer addMouseMapCode(int mouseCode, boolean isAdd) {
        // Codes below 1000 pass through unchanged. A known code at index i maps to 1001 + i. A new
        // code is appended when isAdd is true and gets 1000 plus the new size, which is the same
        // formula. Example: with [1500], 1500 gives 1001 and an added 1600 gives 1002. Without
        // isAdd, an unknown code comes back unchanged. dirty is not set.
        if (mouseCode < 1000) {
            return mouseCode;
        }
        for (int i = 0; i < mouseMapList.size(); ++ i) {
            if (mouseCode == mouseMapList.get(i)) {
                return 1001 + i;
            }
        }
        if (isAdd)  {
            mouseMapList.add(mouseCode);
            return mouseMapList.size() + 1000;
        }
        return mouseCode;
    }

    /**
     * Stored on the config's screen section, not per key, and dirty is not set.
     */
    public static void setTagAlpha(int progress) {
        JsonConfigUtil.getInstance().getScreen2().setTag_alpha(progress);
    }

    /**
     * Same in-place pattern; the legacy readers default to 6 and resetBtnDefaults to 5.
     */
    public static void setCombospeed(BtnKey btn, int combospeed) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setCombospeed(combospeed);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setCombospeed(combospeed);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Acts only for keys in the fixed-key map. Adding stores the key's code as text and marks
     * dirty when the code differs. Removing clears the code only when it belongs to this key.
     * Example: with "7" stored, removing a key whose code is 8 changes nothing.
     */
    public static void setSwitchComboFlag(BtnKey btn, boolean isAdd) {
        if (btn != null) {
            if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                String code = btn.getKeyCode() + "";
                if (isAdd) {
                    if (!TextUtils.isEmpty(switchComboCode)) {
                        if (!switchComboCode.equals(code)) {
                            switchComboCode = code;
                            dirty = true;
                        }
                    } else {
                        switchComboCode = code;
                        dirty = true;
                    }
                } else { //移除关联组合键
                    if (!TextUtils.isEmpty(switchComboCode)) {
                        if (switchComboCode.equals(code)) {
                            switchComboCode = "";
                            dirty = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same in-place pattern; a null or unmapped key reads back as "".
     */
    public static void setAssociate(BtnKey btn, String associate) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setAssociate(associate);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setAssociate(associate);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * Template mode always deserialises: from the "g5TouchBtnsManager" prefs string when
     * configName is given, otherwise from the current plan, falling back to a new manager. It also
     * forgets the plan marker. Otherwise the cached manager is kept when the game package contains
     * its package string and it came from the current plan, or no plan is recorded. A null package
     * makes contains throw, which is caught and forces a reload. The marker is then set and the
     * package stamped, so the next call reuses the manager unless the package or plan changes.
     */
    private static G5TouchBtnsManager loadG5Manager(Context context, boolean isTemplate, String configName) {
        long start = SystemClock.uptimeMillis();
        if (isTemplate) {
            if (configName != null && !configName.isEmpty() && configName.length() != 0) {
                String value = getStringPrefFrom(context, configName, "g5TouchBtnsManager", "");
                touchBtnsManager = (G5TouchBtnsManager) ObjectBase64Codec.deserialize(value);
            } else {
                touchBtnsManager = (G5TouchBtnsManager) ObjectBase64Codec.deserialize(JsonConfigUtil.getInstance().getCurrentPlan().getG5TouchBtnsManager());
            }
            if (touchBtnsManager == null) {
                touchBtnsManager = new G5TouchBtnsManager();
            }
            touchBtnsManagerPlan = null;
        } else {
            boolean needLoad = false;
            try {
                needLoad = getGamePackage().contains(touchBtnsManager.getPackages())
                        && (touchBtnsManagerPlan == null || touchBtnsManagerPlan == JsonConfigUtil.getInstance().getCurrentPlan());
            } catch (NullPointerException e) { }
            if (!needLoad) {
                touchBtnsManager = (G5TouchBtnsManager) ObjectBase64Codec.deserialize(JsonConfigUtil.getInstance().getCurrentPlan().getG5TouchBtnsManager());
                LogUtils.error(LOG_TAG, "getG5TouchBtnsManager: " + touchBtnsManager);
                if (touchBtnsManager == null) {
                    touchBtnsManager = new G5TouchBtnsManager();
                }
            }
            touchBtnsManagerPlan = JsonConfigUtil.getInstance().getCurrentPlan();
        }
        touchBtnsManager.setPackages(getGamePackage());
        return touchBtnsManager;
    }

    /**
     * Marks dirty and hands the manager to SppDataHelper, but does not call applyButtonData.
     */
    public static void setG5Manager(G5TouchBtnsManager manager) {
        touchBtnsManager = manager;
        setDirty(true);
        SppDataHelper.setManager(manager);
    }

    /**
     * Same in-place pattern; a null or unmapped key reads back as null.
     */
    public static void setVibrate(BtnKey btn, BtnParams.Vibrate vibrate) {
        if (btn != null) {
            if (btn.getKeyCode() == BtnKey.KEY_MIX && mixButtonParams != null && mixButtonParams.containsKey(btn.getName())) {
                BtnParams btnParams = mixButtonParams.get(btn.getName());
                btnParams.setVibrate(vibrate);
                mixButtonParams.replace(btn.getName(), btnParams);
                dirty = true;
            } else if (keyButtonParams != null && keyButtonParams.containsKey(btn)) {
                BtnParams btnParams = keyButtonParams.get(btn);
                btnParams.setVibrate(vibrate);
                keyButtonParams.replace(btn, btnParams);
                dirty = true;
            }
        }
    }

    /**
     * How the last key was added to the layout; 2 = dragged in from the add-key panel.
     */
    public static int addMode;
    private static BtnKey fireBtnKey;
    private static int configHeight = -1;

    /**
     * The fire key of the shooting plan being written to the pad.
     */
    public static void setFireBtnKey(BtnKey btnKey) {
        fireBtnKey = btnKey;
    }

    /**
     * The screen height (JsonConfigUtil's mode) the loaded config was made for.
     */
    public static void setConfigHeight(int height) {
        configHeight = height;
    }

    /**
     * The connected handle's type number (HandleStateInfoUtil.handleType), as text.
     */
    public static String getCombinationType() {
        return String.valueOf(HandleStateInfoUtil.handleType);
    }

    public static boolean isHandleConnected() {
        return HandleStateInfoUtil.connected;
    }

    /**
     * The handle firmware version as a number with the dots dropped ("3.9" gives 39); 0 when
     * unknown.
     */
    public static int getFirmwareVersion() {
        // Surrounding whitespace is trimmed; any other non-digit besides the dots, such as a
        // leading "v", yields 0.
        String version = BTDeviceManager.getFirmwareVersion();
        try {
            return version == null ? 0 : Integer.parseInt(version.trim().replace(".", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Drops a key's params: a MIX key by its name, any other key by itself.
     */
    public static void removeBtnParams(BtnKey btn) {
        if (btn == null) {
            return;
        }
        if (btn.getKeyCode() == BtnKey.KEY_MIX) {
            removeMixBtn(btn.getName());
        } else {
            keyButtonParams.remove(btn);
        }
        // dirty is set even when nothing was removed.
        dirty = true;
    }

    /**
     * A key without params reads as true. Otherwise Boolean.parseBoolean returns true only for
     * "true" in any letter case, and false for null.
     */
    public static Boolean getBtnFlag(BtnKey btn) {
        BtnParams params = getBtnParamsRaw(btn);
        return params == null || Boolean.parseBoolean(params.getBtnFlag());
    }

    /**
     * Changes the stored object directly; a key without params is ignored.
     */
    public static void setBtnFlag(BtnKey btn, String flag) {
        BtnParams params = getBtnParamsRaw(btn);
        if (params != null) {
            params.setBtnFlag(flag);
            dirty = true;
        }
    }

    /**
     * Returns 0 for a key without params.
     */
    public static int getBtnOpacity(BtnKey btn) {
        BtnParams params = getBtnParamsRaw(btn);
        return params == null ? 0 : params.getBtnOpacity();
    }

    public static void setBtnOpacity(BtnKey btn, int opacity) {
        BtnParams params = getBtnParamsRaw(btn);
        if (params != null) {
            params.setBtnOpacity(opacity);
            dirty = true;
        }
    }

    /**
     * Returns 5 for a key without params.
     */
    public static int getBtnStrokeWidth(BtnKey btn) {
        BtnParams params = getBtnParamsRaw(btn);
        return params == null ? 5 : params.getBtnStrokeWidth();
    }

    public static void setBtnStrokeWidth(BtnKey btn, int strokeWidth) {
        BtnParams params = getBtnParamsRaw(btn);
        if (params != null) {
            params.setBtnStrokeWidth(strokeWidth);
            dirty = true;
        }
    }

    /**
     * Changes the stored object directly and marks dirty; a key without params is ignored.
     */
    public static void setBtnSwitch(BtnKey btn, String value) {
        BtnParams params = getBtnParamsRaw(btn);
        if (params != null) {
            params.setBtnSwitch(value);
            dirty = true;
        }
    }

    /**
     * Same as setBtnSwitch, for the sensitivity value.
     */
    public static void setBtnSensitivity(BtnKey btn, int sensitivity) {
        BtnParams params = getBtnParamsRaw(btn);
        if (params != null) {
            params.setBtnSensitivity(sensitivity);
            dirty = true;
        }
    }
}
