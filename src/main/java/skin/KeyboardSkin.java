/*
 * Names on-screen buttons after keyboard and mouse inputs by mapping keycodes to kb_ prefixed
 * strings. Only getBtnName is overridden, so icons and labels come from DefaultSkin2, and any
 * keycode without a case falls back to the parent's name.
 */
package skin;

public class KeyboardSkin extends DefaultSkin2 {
    @Override
    public String getBtnName(int keycode) {
        // null marks an unmapped keycode. Every case assigns a non-null string, so the final check
        // cleanly separates mapped from unmapped keycodes.
        String btnName = null;
        switch (keycode) {
            case 0:
                btnName = "kb_w";
                break;
            case 1:
                btnName = "kb_s";
                break;
            case 2:
                btnName = "kb_a";
                break;
            case 3:
                btnName = "kb_d";
                break;
            case 4:
                btnName = "kb_ctrl";
                break;
            case 5:
                btnName = "kb_tab";
                break;
            case 6:
                btnName = "kb_l_mouse";
                break;
            case 7:
                btnName = "kb_alt";
                break;
            case 8:
                btnName = "kb_n1";
                break;
            case 9:
                btnName = "kb_n2";
                break;
            // 10 and 11 have no case, so they keep the parent's names; 12 and 13 continue the
            // number-key series as kb_n3 and kb_n4.
            case 12:
                btnName = "kb_n3";
                break;
            case 13:
                btnName = "kb_n4";
                break;
            case 14:
                btnName = "kb_r_mouse";
                break;
            case 15:
                btnName = "kb_space";
                break;
            // Keycodes 16 to 22 have no case and defer to the parent.
            case 23:
                btnName = "kb_shift";
                break;
            case 24:
                btnName = "kb_=";
                break;
            case 25:
                btnName = "kb_m";
                break;
            case 26:
                btnName = "kb_q";
                break;
            case 27:
                btnName = "kb_g";
                break;
            case 28:
                btnName = "kb_e";
                break;
            case 29:
                btnName = "kb_n5";
                break;
            case 30:
                btnName = "kb_x";
                break;
            case 31:
                btnName = "kb_r";
                break;
            case 32:
                btnName = "kb_c";
                break;
            case 33:
                btnName = "kb_z";
                break;
            case 34:
                btnName = "kb_b";
                break;
            // 35, 36 and everything above 37 defer to the parent.
            case 37:
                btnName = "kb_f";
                break;

        }
        // For example, keycode 24 gives kb_= and keycode 10 gives super.getBtnName(10).
        return btnName == null? super.getBtnName(keycode) : btnName;
    }
}
