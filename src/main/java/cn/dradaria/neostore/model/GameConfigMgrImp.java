/*
 * A game-side configuration singleton that turns score access on and direct access off.
 */
package cn.dradaria.neostore.model;

import cn.dradaria.config.ConfigManager;

public class GameConfigMgrImp extends ConfigManager {
    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static GameConfigMgrImp sInstance;

    public static GameConfigMgrImp getInstance() {
        if (sInstance == null) {
            sInstance = new GameConfigMgrImp();
        }
        return sInstance;
    }

    @Override
    public boolean isScoreAccess() {
        return true;
    }

    @Override
    public boolean isSupportDirectAccess() {
        return false;
    }
}
