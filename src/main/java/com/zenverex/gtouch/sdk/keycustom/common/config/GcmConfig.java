/*
 * Declares what each supported device type must provide to the key customization screens: reset
 * text, an operation handler, parallel tab icons, titles and views, a protocol, parameters, and a
 * check of command and parameter pairs.
 */
package com.zenverex.gtouch.sdk.keycustom.common.config;

import com.zenverex.gtouch.sdk.keycustom.common.parameter.ControlParameters;
import com.zenverex.gtouch.sdk.keycustom.common.view.FunctionSettingView;
import com.zenverex.gtouch.sdk.keycustom.gcm.GcmOperation;

import java.util.ArrayList;

public interface GcmConfig {

    String getResetHint();
    GcmOperation getGcmHandler();
    int[] getTabIcons();
    ArrayList<FunctionSettingView> getViews();
    int[] getTabTitles();

    DataProtocol getProtocol();
    ControlParameters getParameter();

    boolean isSupportedCommand(int type, int parm);
}
