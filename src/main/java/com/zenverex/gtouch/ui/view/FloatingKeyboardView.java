package com.zenverex.gtouch.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenverex.gtouch.ui.abstracts.KeyboardTagInteraction;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.model.BtnParams;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.Map;

/**
 * The key tips over the game: a full-screen overlay window that neither takes touches nor focus,
 * showing each mapped key's icon where the key touches the screen (the same spot and size as in
 * the keyboard view's editor). initView() puts it on the screen, initLayout() lays the tips out
 * from the current key config, unregisterListener() takes it off again.
 */
public class FloatingKeyboardView extends KeyboardTagInteraction {
    private static final String TAG = "FloatingKeyboardView";

    private WindowManager windowManager;
    private boolean attached;

    public FloatingKeyboardView(Context context) {
        super(context);
    }

    public void initView() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        try {
            windowManager.addView(this, lp);
            attached = true;
        } catch (Exception e) {
            LogUtil.e(TAG, "initView addView failed", e);
        }
    }

    public void unregisterListener() {
        if (attached && windowManager != null) {
            windowManager.removeViewImmediate(this);
            attached = false;
        }
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    public void initLayout() {
        removeAllViews();
        for (Map.Entry<BtnKey, BtnParams> entry : ConfigUtil.getKeyButtonParams().entrySet()) {
            addTip(entry.getKey());
        }
    }

    private void addTip(BtnKey btnKey) {
        int x = ConfigUtil.getRowX(btnKey);
        int y = ConfigUtil.getRowY(btnKey);
        if (x < 0 || y < 0) {
            return;
        }
        Drawable drawable = btnKey.getBtnDrawable(context, false);
        if (drawable == null) {
            return;
        }
        ImageView tip = new ImageView(context);
        tip.setImageDrawable(drawable);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
        params.leftMargin = x;
        params.topMargin = y;
        // Centred on the point with the key's radius, as the editor places it.
        int radius = ConfigUtil.getR(btnKey);
        if (radius > 0) {
            params.width = params.height = radius * 2;
            params.leftMargin -= radius;
            params.topMargin -= radius;
        }
        addView(tip, params);
    }

    @Override
    protected void onReset() {
        initLayout();
    }

    @Override
    protected void applyScript(BtnKey key) {
        initLayout();
    }

    @Override
    protected void removeScript(BtnKey key) {
        initLayout();
    }
}
