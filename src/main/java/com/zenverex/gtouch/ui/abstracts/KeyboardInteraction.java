package com.zenverex.gtouch.ui.abstracts;

import android.content.Context;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.callback.OnBackBtnClickListener;
import app.callback.OnModeChangeListener;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.util.EventInjectUtil;
import com.zenverex.gtouch.ui.util.KeyEventDispatcher;
import com.zenverex.gtouch.ui.util.SharedPrefsPaths;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.SharePrefrenceHelper;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Base layout for the keyboard overlay. The constructor fixes the setup order: screen scale,
 * inflateLayout, initValue, findViews, initViews, then screen sizes and injection. The hooks run
 * before subclass field initializers and before preferences is assigned, so preferences is still
 * null inside them.
 */
public abstract class KeyboardInteraction extends FrameLayout {
    private static final String logTag = "b";

    protected OnBackBtnClickListener backBtnListener;//返回按钮监听器
    protected OnModeChangeListener modeListener;//切换模式监听器
    protected View.OnKeyListener keyListener;

    protected SharePrefrenceHelper preferences;//配置文件
    protected Context context;
    protected boolean firstLayout = true;
    /**
     * Static, so the lookup happens once per process. A result of 0 is retried by the next
     * instance.
     */
    protected static int statusBarHeight = 0;
    // 是否发生了系统重置屏幕大小
    protected boolean screenChanged = false;

    /**
     * Static, so the sides are shared by every instance; any instance's constructor or layout pass
     * overwrites them for all.
     */
    protected static int screenLongSide = -1;    //屏幕的长边
    protected static int screenShortSide = -1;    //屏幕的短边

    public KeyboardInteraction(Context context) {
        super(context);
        this.context = context;

        LogUtil.d(logTag, "KeyboardInteraction");

        ConfigUtil.getScreenScale(context);
        ConfigUtil.updateScreenScale(getContext(), false);
        LogUtil.d(logTag, "injectSoul");
        ZenveRexUtils.injectSoul(getContext());
        LogUtil.d(logTag, "inflateLayout");
        inflateLayout();
        LogUtil.d(logTag, "initValue");
        initValue();
        LogUtil.d(logTag, "findViews");
        findViews();
        LogUtil.d(logTag, "initViews");
        initViews();
        firstLayout = true;

        LogUtil.d(logTag, "initScreenParams");
        initScreenParams();
        LogUtil.d(logTag, "disableInjection");

        EventInjectUtil.begin();
        LogUtil.d(logTag, "setWillNotDraw");
        setWillNotDraw(false);
        LogUtil.d(logTag, "SharePrefrenceHelper");

        preferences = new SharePrefrenceHelper(this.context).open("gtouch_sp_kv_config");
        LogUtil.d(logTag, "regDeviceWatch");
        registerDeviceWatch();
        LogUtil.d(logTag, "getIsEnableShooting");
        getIsEnableShooting();
        LogUtil.d(logTag, "setUpViewTranslationAbility");
        KeyEventDispatcher.getInstance().setUpViewTranslationAbility(this);
        LogUtil.d(logTag, "switchShowView");
        switchShowView();
        LogUtil.d(logTag, "end");
    }

    /**
     * Every generic motion event goes to KeyEventDispatcher and is reported as handled, so child
     * views never get it through normal dispatch.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        KeyEventDispatcher.getInstance().handleMotionEvent(motionEvent);
        return true;
    }

    /**
     * Key events are taken before the input method and always reported as handled, so neither the
     * IME nor child views receive them.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        KeyEventDispatcher.getInstance().handleKeyEvent(keyEvent);
        return true;
    }

    /**
     * Field initializers run after super() and before the rest of the constructor, so this
     * listener is already set when initScreenParams registers it.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> checkScreenSize();

    // 初始化屏幕的宽高，记录横屏模式下的长边和短边
    protected void initScreenParams() {
        if (statusBarHeight <= 0) {
            statusBarHeight = getStatusBarHeight(context);
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        int w = point.x;
        int h = point.y;
        screenLongSide = Math.max(w, h);
        screenShortSide = Math.min(w, h);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Runs on every layout pass. A height matching either recorded side, or a view at least as
     * large, becomes the new long and short side and sets screenChanged. Otherwise screenChanged
     * is false and the sides stay.
     */
    private void checkScreenSize() {
        if (getHeight() == screenLongSide
                || getHeight() == screenShortSide) {
            screenChanged = true;
            screenLongSide = getWidth();
            screenShortSide = getHeight();
        } else if (getWidth() >= screenLongSide && getHeight() >= screenShortSide) {
            screenChanged = true;
            screenLongSide = getWidth();
            screenShortSide = getHeight();
        } else {
            screenChanged = false;
        }
    }

    public int getStatusBarHeight(Context context) {
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(dimen).toString());
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setOnBackBtnClickListener(OnBackBtnClickListener listener) {
        backBtnListener = listener;
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        modeListener = listener;
    }

    public void setonkeyListener(OnKeyListener listener) {
        keyListener = listener;
    }

    public void loadSavedConfig() {

        String pckName = ConfigUtil.getGamePackage();
        String savedConfig = SharedPrefsPaths.getTemplateKey(pckName);

        boolean exist = new File(SharedPrefsPaths.getPrefsPath(getContext(), pckName)).exists();
        // Either the per-package prefs file or the custom JSON file is enough to trigger a load.
        exist |= SharedPrefsPaths
                .getPrefsJsonFile(getContext(), true).exists();

        if (exist) {
            // The current state is saved before the load replaces it.
            saveConfig(getContext());
            String customConfig = null;
            if (SharedPrefsPaths.getPrefsJsonFile(getContext(), true)
                    .exists()) {
                customConfig = SharedPrefsPaths
                        .getPrefsJsonFile(getContext(), true).getAbsolutePath();
            }

            // The custom JSON file, when present, wins over the package's template key.
            if (customConfig != null) {
                savedConfig = customConfig;
            }

            ConfigUtil.loadBtnParamsFromTemplate(getContext(), savedConfig);
            applyConfig();

            // After loading, clear the dirty flag, persist the loaded values, refresh the scale
            // and restart the injection delegate.
            ConfigUtil.setDirty(false);
            ConfigUtil.saveBtnParams(getContext());
            ConfigUtil.saveConfig(getContext());
            ConfigUtil.updateScreenScale(context, false);
            EventInjectUtil.initDelegate(context);
            EventInjectUtil.startDelegate();
        }

        // Cleared whether or not a config was loaded.
        ConfigUtil.autoRestore = false;
    }

    /**
     * 保存当前配置并重新加载
     */
    public void saveAndReload() {
        // Saving first means the reload from prefs reads back exactly what was just saved.
        saveConfig(getContext());

        ConfigUtil.loadBtnParamsFromPrefs(getContext());
        applyConfig();
        ConfigUtil.setDirty(false);
        ConfigUtil.autoRestore = false;
        ConfigUtil.autoRotate = false;
    }

    /**
     * 重置时，解除某些状态
     */
    public void resetState() {
        // Unlike saveAndReload, nothing is saved or reloaded. The current config is reapplied, and
        // useTouchPad is also cleared.
        applyConfig();
        ConfigUtil.setDirty(false);
        ConfigUtil.autoRestore = false;
        ConfigUtil.autoRotate = false;
        ConfigUtil.useTouchPad = false;
    }

    /**
     * 初始化变量
     */
    protected abstract void initValue();

    /**
     * 初始化界面
     */
    protected abstract void initViews();

    /**
     * 加载布局
     */
    protected abstract void inflateLayout();

    /**
     * 查找View
     */
    protected abstract void findViews();

    /**
     * 注册设备监听
     */
    protected abstract void registerDeviceWatch();

    public abstract boolean isLocked();

    public abstract boolean isVisibleMode();

    public abstract boolean isEditMode();

    public abstract boolean isFullScreen();

    public abstract void refresh();

    public abstract void setContext(Context context);

    /**
     * 按键设置脚本
     */
    public abstract void bindScript(int keyCode, BtnKey key);

    /**
     * 保存配置
     */
    public abstract void commit();

    public abstract void applyConfig();

    public abstract void release();

    public abstract void clear();

    public abstract void onPause();
 
    public abstract void refreshState();

    public abstract void onResume();

    protected abstract void loadConfig(Context context);

    protected abstract void saveConfig(Context context);

    public abstract void save();

    public abstract void dispose();

    /**
     * 云游戏模式
     */
    public abstract void setCloudApp(boolean cloudApp);

    public abstract void hide();

    public abstract void setVisible(boolean visible);

    protected abstract void hideScript(BtnKey key);

    protected abstract void showScript(BtnKey key);

    /*    显示没有隐藏的按钮
     */
    public abstract void showUnhiddenButtons();

    /*    切换模式
     */
    public abstract void setMode(int mode);

    public abstract void startListening();

    protected abstract void switchShowView();

    public abstract void stopListening();

    /**
     * 云游戏模式
     */
    public abstract boolean getCloudState();
    
    protected abstract void getIsEnableShooting();

    /**
     * Hooks of the edit overlay: the arrays of placed-button views, the listeners and panels set
     * up once the views are found, the data loaded after them, and the removal of placed keys.
     */
    protected abstract void initBtnArrays();

    protected abstract void initListeners();

    protected abstract void initData();

    protected abstract void loadCloudConfig(Context context);

    protected abstract void removeBtnOnly(BtnKey btnKey);

    protected abstract void removeBtn(BtnKey btnKey);

    protected abstract void clearAllBtns(Context context);

}
