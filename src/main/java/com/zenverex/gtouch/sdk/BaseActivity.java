/*
 * Base activity that draws edge to edge with transparent system bars and recreates itself on each
 * configuration change unless a subclass returns false. It keeps ConfigUtil's loaded flag in step
 * with the lifecycle. A static resumed counter shared by every subclass lets onDestroy clear the
 * flag only when no instance is resumed.
 */
package com.zenverex.gtouch.sdk;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zenverex.gtouch.ui.util.ConfigUtil;

public class BaseActivity extends AppCompatActivity {

    /**
     * onResume adds one and onPause subtracts one, so if A pauses and then B resumes, the count is
     * back to 1.
     */
    private static int sResumedCount = 0;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (onConfigurationChangedReCreate()) {
            recreate();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ConfigUtil.setConfigLoaded(true);
        // 透明的状态栏和导航栏，内容延伸到系统栏下
        SystemBarStyle dark = SystemBarStyle.auto(
                Color.TRANSPARENT,
                Color.TRANSPARENT
        );
        EdgeToEdge.enable(this, dark, dark);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (sResumedCount == 0) {
            ConfigUtil.setConfigLoaded(false);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        sResumedCount--;
        // Cleared on every pause regardless of the counter; the next onResume sets it again.
        ConfigUtil.setConfigLoaded(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        sResumedCount++;
        ConfigUtil.setConfigLoaded(true);
        super.onResume();
    }

    /**
     * 是否在切换配置时重新创建
     *
     * @return 是否重新创建
     */
    public boolean onConfigurationChangedReCreate() {
        // Returning false keeps the instance across configuration changes instead of recreating
        // it.
        return true;
    }

}
