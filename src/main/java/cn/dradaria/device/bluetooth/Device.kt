/*
 * Lists the peripheral kinds, each tied to a code string. findByCode turns a code back into its
 * kind, and deviceRes gives the string resource for the kind's display name. deviceRes uses a when
 * with no else branch, so adding a constant will not compile until it gets a resource there.
 * findByCode does have an else branch, so a constant that is not added to it silently resolves to
 * null.
 */
package cn.dradaria.device.bluetooth

import cn.dradaria.device.R

/**
 * 外设类型及其标识码
 */
enum class Device(val code: String) {
    /**
     * Each code is distinct, and findByCode compares codes as exact, case-sensitive strings, so
     * the spelling here must match whatever callers pass in.
     */
    HANG_HEADSET("peldetra_neck_earph"),
    TWS_HEADSET("peldetra_tws_earph"),
    AUTOBOTS_HEADSET("peldetra_tws_earph_autobots"),
    BOX_2("peldetra_box2"),
    MOUSE("peldetra_mouse"),
    HANDLE("peldetra_handle"),
    JACKET("peldetra_clip"),
    JACKET2("peldetra_turpo_clip"),
    JACKET3("peldetra_charge_clip"),
    KEYBOARD("peldetra_keyboard"),
    G_HANDLE("peldetra_g_handle"),
    /**
     * From this constant on, some codes are bare model strings rather than the prefixed form;
     * findByCode compares them exactly as written.
     */
    G8_HANDLE("G8"),
    PA3132_HANDLE("PA3132"),
    PA3138_HANDLE("PA3138"),
    PA3142_HANDLE("PA3142"),
    PA3251_HANDLE("PA3251"),
    SCREEN("peldetra_gm001J_monitor"),
    JACKET4("rm_charge_clip4"),
    JACKET5("G9"),
    JACKET6Pro("rm_charge_clip6_pro"),
    JACKET6ProPlus("rm_charge_clip6_pro_plus"),
    JACKET6("rm_charge_clip6"),
    JACKET5_LITE("rm_charge_clip5"),
    JACKET8Pro("rm_charge_clip8_pro"),
    CHARGE("peldetra_charge"),
    BH4010("peldetra_bh4010"),
    BH4028("peldetra_bh4028");

    /**
     * The when has no else branch, so it is exhaustive over the enum and a missing constant is a
     * compile error rather than a runtime default.
     */
    val deviceRes: Int
        /**
         * @return 设备名称的字符串资源 id
         */
        get() = when (this) {
            HANG_HEADSET -> R.string.headset_bh4001_name
            TWS_HEADSET -> R.string.headset_bh4002_name
            AUTOBOTS_HEADSET -> R.string.peldetra_auto_bots_delay_headset
            HANDLE -> R.string.handle_peldetra_handle
            BOX_2 -> R.string.peldetra_box2
            JACKET -> R.string.jacket
            JACKET2 -> R.string.jacket2
            JACKET3 -> R.string.jacket3
            JACKET4 -> R.string.jacket4
            JACKET5 -> R.string.jacket5
            JACKET5_LITE -> R.string.jacket5_lite
            JACKET6Pro -> R.string.jacket6_pro
            JACKET6ProPlus -> R.string.jacket6_pro_plus
            JACKET6 -> R.string.jacket6
            JACKET8Pro -> R.string.jacket8_pro
            SCREEN -> R.string.peldetra_screen
            KEYBOARD -> R.string.keyboard
            G_HANDLE -> R.string.g_handle
            G8_HANDLE -> R.string.g8_handle
            PA3132_HANDLE -> R.string.pa3132_handle
            PA3142_HANDLE -> R.string.pa3142_handle
            PA3138_HANDLE -> R.string.pa3138_handle
            PA3251_HANDLE -> R.string.pa3251_handle
            MOUSE -> R.string.peldetra_mouse
            BH4010 -> R.string.peldetra_bh4010
            BH4028 -> R.string.peldetra_bh4028
            CHARGE -> R.string.peldetra_charge
        }

    /**
     * Returns the same string as code; it is not a separate identifier.
     */
    val unityCode: String
        get() = code

    companion object {
        /**
         * Compares the argument against each constant's code in turn and returns the first match.
         * Any string that matches no code returns null, so every caller must handle a null kind.
         */
        fun findByCode(code: String): Device? {
            return when (code) {
                HANG_HEADSET.code -> HANG_HEADSET
                TWS_HEADSET.code -> TWS_HEADSET
                AUTOBOTS_HEADSET.code -> AUTOBOTS_HEADSET
                HANDLE.code -> HANDLE
                BOX_2.code -> BOX_2
                JACKET.code -> JACKET
                JACKET2.code -> JACKET2
                SCREEN.code -> SCREEN
                JACKET3.code -> JACKET3
                JACKET4.code -> JACKET4
                JACKET5.code -> JACKET5
                JACKET5_LITE.code -> JACKET5_LITE
                JACKET8Pro.code -> JACKET8Pro
                JACKET6Pro.code -> JACKET6Pro
                JACKET6ProPlus.code -> JACKET6ProPlus
                JACKET6.code -> JACKET6
                KEYBOARD.code -> KEYBOARD
                MOUSE.code -> MOUSE
                BH4010.code -> BH4010
                BH4028.code -> BH4028
                CHARGE.code -> CHARGE
                G_HANDLE.code -> G_HANDLE
                G8_HANDLE.code -> G8_HANDLE
                PA3132_HANDLE.code -> PA3132_HANDLE
                PA3138_HANDLE.code -> PA3138_HANDLE
                PA3142_HANDLE.code -> PA3142_HANDLE
                PA3251_HANDLE.code -> PA3251_HANDLE
                else -> null
            }
        }
    }
}
