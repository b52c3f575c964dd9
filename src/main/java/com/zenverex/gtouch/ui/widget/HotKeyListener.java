/*
 * Callbacks for key input while a hot key is being recorded: raw presses and releases, then the
 * resulting hot-key text.
 */
package com.zenverex.gtouch.ui.widget;

interface HotKeyListener {

    void onKeyPressed(int keyCode);

    void onKeyReleased(int keyCode);

    void onHotKeyChanged(String hotKeyText, boolean done);
}
