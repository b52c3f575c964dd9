// Stand-in for XPopup (com.lxj.xpopup, not served): the options a XPopup.Builder gives a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    public boolean isViewMode = false;
    public boolean enableDrag = true;
    public boolean isMoveUpToKeyboard = true;
    public PopupAnimation popupAnimation = null;
    public int maxWidth;
    public int maxHeight;
}
