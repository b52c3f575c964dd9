/*
 * Acts as the launch screen and never stays open. In onCreate it resets the OTA dialog helper and
 * opens the landscape device list when the game key is enabled, otherwise Home3Activity. It then
 * loads the initial permission XML, reports startup with the game-key flag and finishes itself.
 */
package cn.dradaria.externdevice.start;

import android.os.Bundle;

import cn.dradaria.baseres.base.BaseActivity;
import cn.dradaria.baseres.utils.AppUiUtilsKt;
import cn.dradaria.baseres.utils.GameKeyUtil;
import cn.dradaria.baseres.utils.NeoLog;
import cn.dradaria.device.bigevent.DeviceEventReporter;
import cn.dradaria.device.ui2.charge.upgrade.OtaDialogHelper;
import cn.dradaria.externdevice.start.devicelist.LandDeviceListActivity;
import cn.dradaria.neostore.utils.PermissionManager;

import org.jetbrains.annotations.Nullable;

/**
 * @Description: 启动页，按当前模式跳转到对应首页后关闭自身
 */
public final class AppStartActivity extends BaseActivity {

    /**
     * This field is assigned nowhere in the class, so it keeps its default false and swipe stays
     * disabled.
     */
    private boolean started;

    @Override
    protected boolean isSwipeEnabled() {
        return started;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OtaDialogHelper.INSTANCE.reset();
        NeoLog.info(getLogTag(), "AppStartActivity onCreate");
        if(GameKeyUtil.isGameKeyEnabled(this)){
            AppUiUtilsKt.startActivityWithFlags(this, LandDeviceListActivity.class, null, true);
        }else{
            AppUiUtilsKt.startActivityWithFlags(this, Home3Activity.class, null, true);
        }
        PermissionManager.getInstance().loadInitPermissionXml();

        // The game-key setting is read again here rather than reused from the branch above.
        DeviceEventReporter.INSTANCE.reportStartup(GameKeyUtil.isGameKeyEnabled(this));
        // Finishing right after the launch keeps this screen off the back stack.
        finish();
    }


    @Override
    public void onCreated() {
    }

    @Override
    public void handleOrientation() {

        NeoLog.info(getLogTag(), "handleOrientation do nothing");
    }

}
