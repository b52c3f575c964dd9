package com.zenverex.gtouch.ui.abstracts;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zenverex.gtouch.device.bluetooth.model.AxisEvent;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.model.BtnParams;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.util.EventInjectUtil;

/**
 * Base for an injection backend. enabled and injectionEnabled are separate flags: enable() and
 * disable() change only injectionEnabled.
 */
public abstract class InjectionInteraction {

    /**
     * Log lines from this class appear under EventInjectUtil's class name.
     */
    private static final String logTag = EventInjectUtil.class.getSimpleName();

    protected boolean enabled = true;

    protected boolean injectionEnabled = false;

    /**
     * No method here assigns cancelled. setCancelled is abstract, so the field changes only where
     * a subclass sets it.
     */
    protected boolean cancelled = false;

    protected boolean suspended = false;//注入接口是否被挂起

    // 禁用注入
    public void disable() {
        // Returns early when already disabled. applyState, onEnabledChanged and setActive then
        // fire only on a real change, in that order, and all see the new value.
        if (!injectionEnabled) {
            return;
        }
        injectionEnabled = false;
        applyState();
        onEnabledChanged(injectionEnabled);
        setActive(injectionEnabled);
    }

    // 启用注入
    public void enable() {
        // Same guard as disable(); a second call only logs a warning.
        if (injectionEnabled) {
            LogUtils.warn(logTag, "enable return mIsInjectionEnabled is true");
            return;
        }

        injectionEnabled = true;
        applyState();
        onEnabledChanged(injectionEnabled);
        setActive(injectionEnabled);
    }

    /**
     * 返回注入接口是否被挂起
     */
    public boolean isSuspended() {
        return suspended;
    }

    /**
     * 返回注入接口是否被取消
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 注入接口是否正在进行
     */
    public boolean isRunning() {
        // Reflects EventInjectUtil's shared state, not the flags of this instance.
        return EventInjectUtil.isAlive();
    }

    /**
     * 注入回调函数是否有效
     */
    public boolean isInjectionEnabled() {
        return injectionEnabled;
    }

    /**
     * 当前是否激活
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the flag directly, without applyState, onEnabledChanged or setActive. Use enable() or
     * disable() when those callbacks must run.
     */
    public void setInjectionEnabled(boolean injectionEnabled) {
        this.injectionEnabled = injectionEnabled;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 注入接口根据当前屏幕方向将宽高转为横屏模式
     */
    public void reportScreenSize() {
        // Always passes the longer side first, so 1080x2400 is reported as (2400, 1080). Equal
        // sides take the first branch.
        if (ConfigUtil.screenWidth >= ConfigUtil.screenHeight) {
            setScreenSize(ConfigUtil.screenWidth, ConfigUtil.screenHeight);
        } else {
            setScreenSize(ConfigUtil.screenHeight, ConfigUtil.screenWidth);
        }
    }

    /**
     * 注入接口重置
     */
    public void reset() {
        // Only calls onFinish; the enabled, suspended and cancelled flags keep their values.
        onFinish();
    }

    /**
     * 注入脚本
     */
    public <T> void injectScript(T key, BtnParams params) {
        // A BtnKey sends its key code as a string to the parameter call and as an Integer to the
        // script call. A String key is passed unchanged. Any other key type is ignored. params
        // must be non-null for both handled types.
        if (key instanceof BtnKey) {
            BtnKey btnKey = (BtnKey) key;
            injectScriptParams(String.valueOf(btnKey.getKeyCode()), params.getRowX(),
                    params.getRowY(), params.getR(), params.getM(), params.getStep_x(), params.getStep_y(), params.getStepChage(),
                    params.getF(), params.getCombospeed(), params.getRadiusratio(), params.getIsReverse(),
                    params.getUpRowX(), params.getUpRowY(), params.getFpointdelay(), 
                    params.getMaxstep_x(), params.getMaxstep_y(), params.getOverXdelay(), params.getOverYdelay(), params.getSMode());
            injectScriptValue(Integer.valueOf(btnKey.getKeyCode()), params.getScript());
        } else if (key instanceof String) {
            injectScriptParams((String) key, params.getRowX(),
                    params.getRowY(), params.getR(), params.getM(), params.getStep_x(), params.getStep_y(), params.getStepChage(),
                    params.getF(), params.getCombospeed(), params.getRadiusratio(), params.getIsReverse(),
                    params.getUpRowX(), params.getUpRowY(), params.getFpointdelay(), 
                    params.getMaxstep_x(), params.getMaxstep_y(), params.getOverXdelay(), params.getOverYdelay(), params.getSMode());
            injectScriptValue(key, params.getScript());
        }
    }

    /**
     * 将MotionEvent转换为轴事件注入
     */
    public void injectMotionEvent(MotionEvent event) {
        // A new AxisEvent is built from the MotionEvent on every call.
        injectAxisEvent(new AxisEvent(event));
    }

    /**
     * 注入按键
     */
    public abstract void injectKey(int keyCode);

    /**
     * 注入单击
     */
    public abstract void injectTap(int x, int y);

    /**
     * 注入滑动事件,持续duration
     */
    public abstract void injectSwipe(int fromX, int fromY, int duration);

    /**
     * 注入连续滑动事件
     */
    public abstract void injectSwipeStep(int fromX, int fromY, int toX, int toY);

    public abstract void attachContext(Context context);

    /**
     * 注入KeyEvent事件
     */
    public abstract void injectKeyEvent(KeyEvent event);

    /**
     * 注入轴事件
     */
    public abstract void injectAxisEvent(AxisEvent event);

     /**
     * 注入值
     *
     * @param <T> int,String
     */
    public abstract <T> void injectValue(T value);
 
    /**
     * 注入值和脚本
     *
     * @param <T> int,String
     */
    public abstract <T> void injectScriptValue(T value, String script);

    /**
     * 注入文字
     */
    public abstract void injectText(String text);

    /**
     * 注入脚本参数
     */
    public abstract void injectScriptParams(String carvesMode, float x, float y,
                                            float r, int type, int step_x, int step_y,
                                            int stepChage, int f, int combospeed,
                                            int radiusratio, String isReverse,
                                            int upX, int upY,
                                            int fpointdelay, int maxstep_x, int maxstep_y, 
                                            int overXdelay, int overYdelay, int sMode);

    /**
     * 设置是否激活
     */
    public abstract void setActive(boolean show);

    public abstract void onStart();

    public abstract void setTouchX(int pathX);

    /*
      提供屏幕的宽高，以横屏的宽高为参数
     */
    public abstract void setScreenSize(int screenW, int screenH);

    public abstract void detachContext(Context context);

    public abstract void setTouchable(boolean touchable);

    /**
     * 设置注入完成后是否取消了
     */
    public abstract void setCancelled(boolean cancelled);

    /**
     * 注入回调函数是否有效
     */
    public abstract void onEnabledChanged(boolean enabled);

    public abstract void setRunning(boolean running);

    public abstract void setPaused(boolean paused);

    public abstract void setMirror(boolean mirror);

    public abstract void setFocused(boolean focused);

    public abstract void onStop();

    public abstract void onReset();

    public abstract void applyState();

    public abstract void onFinish();

    public abstract void onRelease();
}
