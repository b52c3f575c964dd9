// Stand-in for XPopup (com.lxj.xpopup, not served): how a popup enters; this stand-in fades the
// popup in for ScaleAlphaFromCenter and shows it at once for NoAnimation.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    NoAnimation
}
