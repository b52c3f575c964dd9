package com.zenverex.gtouch.ui.abstracts;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.zenverex.gtouch.ui.config.JsonConfigUtil;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.util.EventInjectUtil;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.DisplayUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.lang.reflect.Field;

/**
 * Subclass hooks are called from the constructor, so they run before the subclass's own field
 * initializers. Any state the hooks need must be set inside them.
 */
public abstract class KeyboardTagInteraction extends FrameLayout {
    private static final String logTag = "KeyboardTagInteraction";
    protected Context context;    //android应用上下文环境
    protected boolean pendingInit = true;// 是否第一次初始化

    //手机横屏模式下，应用的宽高
    protected int screenWidth = -1;    //屏幕的长边
    protected int screenHeight = -1;    //屏幕的短边

    //当前手机的方向，默认为竖向
    protected int orientation = Configuration.ORIENTATION_PORTRAIT;    //手机当前的方向

    protected int statusBarHeight = 0;
    protected boolean keyboardVisible = false;

    public KeyboardTagInteraction(Context context) {
        super(context);
        this.context = context;
        initValues();
        ZenveRexUtils.hideNavigationBar(getRootView());
        initViews();
        findViews();
        
        // Set back to true after the hooks, so the first layout always triggers onLayoutReady even
        // if a hook changed the flag.
        pendingInit = true;

        configHeight = JsonConfigUtil.getInstance().getMode();

        ConfigUtil.loadBtnParamsFromPrefs(getContext());
        ConfigUtil.updateScreenScale(getContext(), false);

        // Only a positive mode replaces the config height. The two-argument constructor never
        // reads it and leaves it at -1.
        if (configHeight > 0) {
            ConfigUtil.setConfigHeight(configHeight);
        }

        initScreenParams();
    }

    public KeyboardTagInteraction(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initValues();
        ZenveRexUtils.hideNavigationBar(getRootView());
        initViews();
        findViews();
        
        pendingInit = true;

        ConfigUtil.loadBtnParamsFromPrefs(getContext());
        ConfigUtil.updateScreenScale(getContext(), false);

        EventInjectUtil.startDelegate();

        initScreenParams();
    }

    // 初始化屏幕的宽高，记录横屏模式下的长边和短边，并监听布局变化
    private void initScreenParams(){
        orientation = context.getResources().getConfiguration().orientation;
        if (statusBarHeight <= 0) {
            statusBarHeight = getStatusBarHeight(context);
        }

        int[] realSize = DisplayUtil.getRealSize(getContext());
        // Stored as long side and short side whatever the orientation: a real size of 1080x2400
        // gives 2400 and 1080.
        screenWidth = Math.max(realSize[0], realSize[1]);
        screenHeight = Math.min(realSize[0], realSize[1]);
        LogUtil.i(logTag, "initScreenParams mScreenWidth:" + screenWidth + ",mScreenHeight:" + screenHeight);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.i(logTag, "onGlobalLayout \ngetHeight:" + getHeight() + ",mScreenHeight:" + screenHeight
                        + "\ngetWidth:" + getWidth() + ",mScreenWidth:" + screenWidth);
                // When the view's height matches either recorded side, or the view is at least as
                // large as the recorded size, its current size replaces the stored width and
                // height. With sides 2400 and 1080, a 2400x900 layout matches neither rule, so
                // keyboardVisible turns false and the stored sizes stay.
                if (getHeight() == screenWidth
                        || getHeight() == screenHeight) {
                    keyboardVisible = true;
                    screenWidth = getWidth();
                    screenHeight = getHeight();
                    LogUtil.i(logTag, "onGlobalLayout mScreenHeight:" + screenHeight);
                } else if (getWidth() >= screenWidth && getHeight() >= screenHeight){
                    keyboardVisible = true;
                    screenWidth = getWidth();
                    screenHeight = getHeight();
                    LogUtil.i(logTag, "onGlobalLayout 2 mScreenHeight:" + screenHeight);
                } else {
                    keyboardVisible = false;
                }

                // onLayoutReady runs once, on the first layout pass, when the view already has a
                // size. The listener stays registered and keeps updating the fields on every later
                // pass.
                if (pendingInit) {
                    onLayoutReady();
                    pendingInit = false;
                }
            }
        });
    }

    public void onLayoutReady() {
        initLayout();
        setupListeners();
    }

    /**
     * Returns 0 when the dimension cannot be read by reflection.
     */
    public int getStatusBarHeight(Context context) {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 初始变量
     */
    protected abstract void initValues();

    /**
     * 初始化界面的View
     */
    protected abstract void initViews();

    /**
     * 初始化布局
     */
    protected abstract void initLayout();

    /**
     * 查找界面的View
     */
    protected abstract void findViews();

    protected abstract void setupListeners();

    protected abstract void onReset();

    protected abstract void applyScript(BtnKey key);

    protected abstract void removeScript(BtnKey key);

    private int configHeight = -1;

}
