/*
 * Maps BH4028 mode codes to localized labels, and picker indexes to mode codes, for light, EQ,
 * game and touch settings. Each text function returns a string resource for the codes it knows and
 * an empty string for any other code.
 */
package cn.dradaria.device.ui3.bh4028;

import cn.dradaria.baseres.utils.AppUiUtilsKt;
import cn.dradaria.device.R;

import org.jetbrains.annotations.NotNull;

public final class BH4028TextKt {

    /**
     * Only codes 0, 2 and 4 have labels; 1, 3 and any other code yield empty text.
     */
    @NotNull
    public static final String BH4028LightModeText(int mode) {
        if (mode == 0) {
            return AppUiUtilsKt.getStringValue(R.string.light_mode_close);
        }
        if (mode == 2) {
            return AppUiUtilsKt.getStringValue(R.string.light_mode_on);
        }
        if (mode == 4) {
            return AppUiUtilsKt.getStringValue(R.string.light_mode_breath);
        }
        return "";
    }

    /**
     * Index 0 gives 0, 1 gives 4, 2 gives 2, and any other index gives 0, so the index order
     * differs from the code order.
     */
    public static final int BH4028LightModeValue(int index) {
        if (index == 0) {
            return 0;
        }
        if (index != 1) {
            return index != 2 ? 0 : 2;
        }
        return 4;
    }

    @NotNull
    public static final String BH4028EqModeText(int mode) {
        if (mode == 0) {
            return AppUiUtilsKt.getStringValue(R.string.eq_mode_nature);
        }
        if (mode == 1) {
            return AppUiUtilsKt.getStringValue(R.string.eq_mode_rock);
        }
        if (mode == 2) {
            return AppUiUtilsKt.getStringValue(R.string.eq_mode_pop);
        }
        if (mode == 3) {
            return AppUiUtilsKt.getStringValue(R.string.eq_mode_classic);
        }
        if (mode == 4) {
            return AppUiUtilsKt.getStringValue(R.string.eq_mode_jazz);
        }
        if (mode == 5) {
            return AppUiUtilsKt.getStringValue(R.string.eq_mode_country);
        }
        if (mode == 6) {
            // This label comes from the baseres module's resources, not this module's R.
            return AppUiUtilsKt.getStringValue(cn.dradaria.baseres.R.string.eq_mode63);
        }
        return "";
    }

    /**
     * The first test reduces to index == 1, so index 1 gives 6 and index 0 or any other index
     * gives 5.
     */
    public static final int BH4028EqModeValue(int index) {
        if (index != 0 && index == 1) {
            return 6;
        }
        return 5;
    }

    @NotNull
    public static final String BH4028GameModeText(int mode) {
        if (mode == 0) {
            return AppUiUtilsKt.getStringValue(R.string.normal_mode2);
        }
        if (mode == 1) {
            return AppUiUtilsKt.getStringValue(R.string.game_mode);
        }
        return "";
    }

    @NotNull
    public static final String BH4028TouchActionText(int action) {
        if (action == 5) {
            return AppUiUtilsKt.getStringValue(R.string.touch_play_pause);
        }
        if (action == 6) {
            return AppUiUtilsKt.getStringValue(R.string.touch_answer_phone_call);
        }
        if (action == 7) {
            return AppUiUtilsKt.getStringValue(R.string.touch_hangup_call);
        }
        return "";
    }

    /**
     * Same shape as BH4028EqModeValue: index 1 gives 7 and everything else gives 5, so code 6
     * never comes out.
     */
    public static final int BH4028TouchActionCode(int index) {
        if (index != 0 && index == 1) {
            return 7;
        }
        return 5;
    }
}
