/*
 * Keeps one process-wide JSON configuration in memory, parsed with Gson from a file or a string
 * and turned back into JSON for saving. The configuration holds a list of plans, and a
 * current-plan index is tracked against that list; every parse resets the index to 0. When the
 * plan list is null or empty, selectPlan and getCurrentPlan create a single plan named
 * defaultPlanName. Most reads and writes of config run under synchronized(this), but saveConfig,
 * getConfigEntry, hasXmlConfig and the plan-count queries read it without taking the lock.
 */
package com.zenverex.gtouch.ui.config;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.ui.util.CommonUtils2;

import java.io.File;
import java.util.ArrayList;

public class JsonConfigUtil {
    private static final String TAG = "JSONConfigUtil";

    /**
     * Replaced as a whole by parseConfig, and also changed in place: plan 0 is renamed, and plans,
     * config info, screen and phone are created lazily.
     */
    private JSONConfigEntry config;
    private Gson gson;
    /**
     * Mutable static that saveConfig and toJsonString write into plan 0's name; every default plan
     * created here also receives it.
     */
    public static String defaultPlanName = "";

    /**
     * Set by selectPlan and reset to 0 by parseConfig; it is never checked against the plan list
     * size.
     */
    private int planIndex = 0;

    /**
     * Stored by setMode and returned by getMode only; no other method in this class reads it.
     */
    private int mode = 0;

    /**
     * The JVM creates INSTANCE once, when this holder class is first initialized on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        private static final JsonConfigUtil INSTANCE = new JsonConfigUtil();

        static JsonConfigUtil getInstance() {
            return INSTANCE;
        }
    }

    private JsonConfigUtil() {
        config = new JSONConfigEntry();
        gson = new Gson();
    }

    /**
     * Returns the index of the first plan whose hotkey equals s, or -1. For hotkeys ["A","B","B"]
     * and s "B" the result is 1. s must be non-null, because s.equals is called on it.
     */
    public int findPlanIndexByHotkey(String s) {
        int planIndex = -1;
        synchronized (this) {
            // Fewer than two plans always gives -1, so a config with a single plan never matches,
            // even when its hotkey is equal.
            if(config.getPlans() == null || config.getPlans().isEmpty() || config.getPlans().size() == 1) return planIndex;
            for (int x = 0 ; x < config.getPlans().size() ; x++){
                if (s.equals(config.getPlans().get(x).getHotkey())){
                    planIndex = x;
                    break;
                }
            }
        }
        return planIndex;
    }

    /**
     * Same search as findPlanIndexByHotkey, but on plan names; a null or empty name returns -1
     * before the plan list is checked.
     */
    public int findPlanIndexByName(String planName) {
        int planIndex = -1;
        synchronized (this) {
            if(planName == null || planName.isEmpty()) return planIndex;
            if(config.getPlans() == null || config.getPlans().isEmpty() || config.getPlans().size() == 1) return planIndex;
            for (int i = 0 ; i < config.getPlans().size() ; i++){
                if (planName.equals(config.getPlans().get(i).getName())){
                    planIndex = i;
                    break;
                }
            }
        }
        return planIndex;
    }

    public static JsonConfigUtil getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Renames plan 0, then writes the JSON to the file's absolute path. Any exception, including a
     * null or empty plan list on get(0), is only logged, and the file is then left unwritten.
     */
    public void saveConfig(final File file) {
        try {
            config.getPlans().get(0).setName(defaultPlanName);
            CommonUtils2.saveAsFile(gson.toJson(config), file.getAbsolutePath());
        } catch (Exception e) {
            LogUtils.error("json error ", e.getLocalizedMessage());
        }
    }

    /**
     * Loads from the file only when config is null, then renames plan 0 as saveConfig does;
     * exceptions here are not caught.
     */
    public String toJsonString(File file) {
        synchronized (this) {
            if (config == null) {
                reloadConfig(file);
            }
            config.getPlans().get(0).setName(defaultPlanName);
            return gson.toJson(config);
        }
    }

    public void reloadConfig(File file) {
        loadConfigFile(file);
    }

    /**
     * Gson returns null for empty or null content, and that case becomes a fresh empty entry. A
     * JsonSyntaxException is not caught, so it leaves config and planIndex as they were.
     */
    public void parseConfig(String content) {
        synchronized (this) {
            JSONConfigEntry entry = gson.fromJson(content, JSONConfigEntry.class);
            if (entry == null) {
                LogUtils.info(TAG, "parseConfig entry is null");
                config = new JSONConfigEntry();
            } else {
                LogUtils.info(TAG, "parseConfig entry is success");
                config = entry;
            }
            // The old index may not fit the new plan list, so the index goes back to the first
            // plan.
            planIndex = 0;
        }
    }

    private void loadConfigFile(File file) {
        String result= CommonUtils2.readFileToString(file);
        // Logs the whole file content together with the path and whether the file exists.
        LogUtils.info(TAG, "loadConfig content:" + result + " file path:" + (file == null ? "" : file.getAbsoluteFile()) + " exists:" + (file != null && file.exists()));
        parseConfig(result);
    }

    public JSONConfigEntry getConfigEntry() {
        return config;
    }

    /**
     * Static and independent of the singleton: it uses its own Gson and never touches config.
     * Malformed JSON gives an empty entry instead of an exception.
     */
    public static JSONConfigEntry parseConfigToEntry(String content) {
        JSONConfigEntry entry = null;
        try {
            Gson gson = new Gson();
            entry = gson.fromJson(content, JSONConfigEntry.class);
            if (entry == null) {
                LogUtils.info(TAG,"parseConfigToJSONConfigEntry entry is null");
                entry = new JSONConfigEntry();
            } else {
                LogUtils.info(TAG,"parseConfigToJSONConfigEntry entry is success");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtils.error(TAG,"parseConfigToJSONConfigEntry entry is failure JsonSyntaxException");
            entry = new JSONConfigEntry();
        }
        return entry;
    }

    public boolean hasXmlConfig() {
        JSONConfigEntry entry = getConfigEntry();
        return entry.getXmlconfig().length() > 0;
    }

    public int getPlanIndex() {
        return planIndex;
    }

    /**
     * Creates the ConfigInfo on first use and stores it, so later calls return the same object;
     * getScreen2 and getPhone2 follow this pattern.
     */
    public JSONConfigEntry.ConfigInfo getConfigInfo() {
        synchronized (this) {
            if (getConfigEntry().getConfiginfo() == null) {
                getConfigEntry().setConfiginfo(new JSONConfigEntry.ConfigInfo());
            }
            return config.getConfiginfo();
        }
    }

    public JSONConfigEntry.ScreenBean getScreen2() {
        synchronized (this) {
            if (getConfigEntry().getScreen() == null) {
                getConfigEntry().setScreen(new JSONConfigEntry.ScreenBean());
            }
            return config.getScreen();
        }
    }

    public JSONConfigEntry.PhoneBean getPhone2() {
        synchronized (this) {
            if (getConfigEntry().getPhone() == null) {
                getConfigEntry().setPhone(new JSONConfigEntry.PhoneBean());
            }
            return config.getPhone();
        }
    }

    /**
     * Goes through selectPlan, so with no plans it creates and returns the default plan.
     */
    public JSONConfigEntry.PlansBean getCurrentPlan() {
        return selectPlan(planIndex);
    }

    /**
     * Static variant that works on any entry. It does not record planIndex or check its bounds
     * against the list.
     */
    public static JSONConfigEntry.PlansBean getOrCreatePlan(JSONConfigEntry entry, int planIndex){
        if(entry.getPlans() == null || entry.getPlans().isEmpty()){
            entry.setPlans(new ArrayList<>());
            entry.getPlans().add(new JSONConfigEntry.PlansBean());
            entry.getPlans().get(0).setBtns(new ArrayList<>());
            entry.getPlans().get(0).setName(defaultPlanName);
            return entry.getPlans().get(0);
        }
        return entry.getPlans().get(planIndex);
    }

    /**
     * With a null or empty list it creates one plan with an empty button list, named
     * defaultPlanName, and leaves planIndex unchanged. Otherwise the index is stored before the
     * lookup, so callers must pass 0..size-1.
     */
    public JSONConfigEntry.PlansBean selectPlan(int index){
        synchronized (this){
            if(config.getPlans() == null || config.getPlans().isEmpty()){
                config.setPlans(new ArrayList<>());
                config.getPlans().add(new JSONConfigEntry.PlansBean());
                config.getPlans().get(0).setBtns(new ArrayList<>());
                config.getPlans().get(0).setName(defaultPlanName);
                return config.getPlans().get(0);
            }else {
                planIndex = index;
                return config.getPlans().get(planIndex);
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public boolean hasMultiplePlans() {
        // True only for two or more plans, the same threshold the findPlanIndex methods need
        // before they search.
        if(config == null || config.getPlans() == null || config.getPlans().size() <= 1) return false;
        return true;
    }

    /**
     * Number of plans in the loaded config; 0 without one.
     */
    public int getPlanCount() {
        if (config == null || config.getPlans() == null) return 0;
        return config.getPlans().size();
    }

    public boolean isPlansEmpty() {
        // True for a null config, a null plan list or zero plans.
        if(config == null || config.getPlans() == null || config.getPlans().size() == 0) return true;
        return false;
    }
}
