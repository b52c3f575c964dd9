/*
 * Type codes that separate the GTouch virtual-touch UI from the settings UI.
 */
package com.zenverex.gtouch.sdk.handler.gtouch;

public class GTouchConstants {
    public static final int TYPE_1 = 1; // GTouch虚拟触摸
    public static final int TYPE_2 = 2; //GTouch设置项
}
