/*
 * Maps keycodes to string resource ids for button labels, overriding only getLabelRes and leaving
 * icons and names to DefaultSkin2. An unlisted keycode yields 0 rather than deferring to the
 * parent, unlike the fallback to super used by the other overrides in this package.
 */
package skin;

import com.zenverex.gtouch.sdk.R;

public class DefaultSkin extends DefaultSkin2{


    /**
     * The lookup is a flat switch over keycodes 0 to 46 with gaps, and several keycodes share one
     * resource, so a label cannot be traced back to a single keycode.
     */
    @Override
    public int getLabelRes(int keyCode) {
        // Stays 0 for any keycode without a case, such as 16, 19 to 22, anything above 46 or a
        // negative value. Callers must treat 0 as no label, since Android reserves resource id 0
        // as null.
        int labelRes = 0;
        switch (keyCode) {
            // Keycodes 0, 1, 2 and 5 all resolve to gtouch_j1, while 3 uses gtouch_j21.
            case 0:
                labelRes = R.string.gtouch_j1;
                break;
            case 1:
                labelRes = R.string.gtouch_j1;
                break;
            case 2:
                labelRes = R.string.gtouch_j1;
                break;
            case 3:
                labelRes = R.string.gtouch_j21;
                break;
            case 4:
                labelRes = R.string.gtouch_j3;
                break;
            case 5:
                labelRes = R.string.gtouch_j1;
                break;
            case 6:
                labelRes = R.string.gtouch_j4;
                break;
            case 7:
                labelRes = R.string.gtouch_j2;
                break;
            case 8:
                labelRes = R.string.gtouch_hc;
                break;
            case 9:
                labelRes = R.string.gtouch_sy;
                break;
            // 10 and 11 use the select and start label resources, matching the SELECT and START
            // comments in the other skins.
            case 10:
                labelRes = R.string.gtouch_keybtn_select;
                break;
            case 11:
                labelRes = R.string.gtouch_keybtn_start;
                break;
            case 12:
                labelRes = R.string.gtouch_hf;
                break;
            case 13:
                labelRes = R.string.gtouch_tj;
                break;
            case 14:
                labelRes = R.string.gtouch_zb1;
                break;
            case 15:
                labelRes = R.string.gtouch_zb2;
                break;
            // There is no case for 16, so that keycode returns 0.
            case 17:
                labelRes = R.string.gtouch_y1;
                break;
            case 18:
                labelRes = R.string.gtouch_joystick_r;
                break;
            // There are no cases for 19 to 22, so those keycodes also return 0.
            case 23:
                labelRes = R.string.gtouch_td;
                break;
            case 24:
                labelRes = R.string.gtouch_gr;
                break;
            case 25:
                labelRes = R.string.gtouch_js;
                break;
            case 26:
                labelRes = R.string.gtouch_gj;
                break;
            case 27:
                labelRes = R.string.gtouch_ct;
                break;
            case 28:
                labelRes = R.string.gtouch_jh;
                break;
            case 29:
                labelRes = R.string.gtouch_sd;
                break;
            case 30:
                labelRes = R.string.gtouch_s1;
                break;
            case 31:
                labelRes = R.string.gtouch_s2;
                break;
            case 32:
                labelRes = R.string.gtouch_tt;
                break;
            case 33:
                labelRes = R.string.gtouch_xb;
                break;
            case 34:
                labelRes = R.string.gtouch_sz;
                break;
            case 35:
                labelRes = R.string.gtouch_keybtn_bn13;
                break;
            case 36:
                labelRes = R.string.gtouch_keybtn_bn14;
                break;
            case 37:
                labelRes = R.string.gtouch_keybtn_bn15;
                break;
            case 38:
                labelRes = R.string.gtouch_keybtn_bn16;
                break;
            case 39:
                labelRes = R.string.gtouch_pg;
                break;
            case 40:
                labelRes = R.string.gtouch_qx;
                break;
            case 41:
                labelRes = R.string.gtouch_keybtn_e1;
                break;
            case 42:
                labelRes = R.string.gtouch_keybtn_e2;
                break;
            case 43:
                labelRes = R.string.gtouch_keybtn_e3;
                break;
            case 44:
                labelRes = R.string.gtouch_keybtn_e4;
                break;
            case 45:
                labelRes = R.string.gtouch_keybtn_e5;
                break;
            case 46:
                labelRes = R.string.gtouch_keybtn_e6;
                break;
        }
        return labelRes;
    }
}
