package com.zenverex.gtouch.sdk.view.titlebar;

/**
 * Listener of the back (left) button of a TitleBar.
 */
public interface TitleBarListener {

    void onBackClick(TitleBar titleBar);
}
