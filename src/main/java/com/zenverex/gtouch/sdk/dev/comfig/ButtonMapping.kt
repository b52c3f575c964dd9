/*
 * Holds a fixed catalog of controller key codes paired with icon and description resources, plus a
 * mode value and an optional listener slot. The catalog is an insertion-ordered map built when
 * each instance is constructed, so every ButtonMapping, including subclass instances, starts with
 * its own copy of the same 50 entries. getButtonList turns that map into a list whose order
 * follows the map literal, which is how a caller gets the buttons in display order. currentMode
 * starts at STATE_IDLE and can be changed at any time; no method here reads it, and nothing here
 * depends on the order of calls.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import com.zenverex.gtouch.sdk.R

/**
 * The class is open, and buttons is a val holding a mutable LinkedHashMap. A subclass or caller
 * therefore cannot swap the map, but can add, replace or remove entries in it, and getButtonList
 * reflects whatever the map holds when it is called. Keys span 0 to 510 and fall into four groups:
 * codes 5 to 10, the codes 0, 254 and 255, and the 400s and 500s ranges. Entries given only two
 * drawables rely on ButtonConfigItem for the arguments they omit. Keys 5 to 10 alternate between
 * the L5 and R5 icons and differ only by their description string.
 */
open class ButtonMapping {
    /**
     * These are compile-time constants shared by all instances, usable as ButtonMapping.STATE_IDLE
     * without creating an object.
     */
    companion object {
        /**
         * Initial value of currentMode. The three state constants are 0, 1 and 2, but currentMode
         * is a plain Int and its setter accepts any value, not only these.
         */
        const val STATE_IDLE = 0
        const val STATE_ACTIVE = 1
        /**
         * The states are distinct plain values rather than bit flags, so one currentMode value
         * holds exactly one state; 1 or 2 combined would give 3, which matches none of them.
         */
        const val STATE_SELECTED = 2

        /**
         * Every key in buttons is below this bound of 512, the largest being 510, so an array of
         * this length indexed by key code would cover every entry; a new entry keyed 512 or higher
         * would not fit such an array.
         */
        const val MAX_BUTTON_COUNT = 512
    }

    /**
     * Null until a caller assigns one, so any code invoking it must use a safe call. This class
     * never calls it, including when currentMode changes.
     */
    var listener: IntQuad? = null

    /**
     * Readable and writable from outside, and starts at STATE_IDLE (0) on each new instance.
     */
    var currentMode = STATE_IDLE
        set(value) {
            // The setter stores the value exactly as given, with no range check and no
            // notification: assigning 7 keeps 7, and listener is not informed.
            field = value
        }


    // Key code -> mapping icons, test icons and optional description string, in display order
    val buttons: LinkedHashMap<Int, ButtonConfigItem> = linkedMapOf(

        (439 to ButtonConfigItem(
            439,
            R.drawable.button_mapping_x_norm,
            R.drawable.button_mapping_x_select,
            R.drawable.button_test_x_norm,
            R.drawable.button_test_x_select
        )),
        (440 to ButtonConfigItem(
            440,
            R.drawable.button_mapping_y_norm,
            R.drawable.button_mapping_y_select,
            R.drawable.button_test_y_norm,
            R.drawable.button_test_y_select
        )),
        (436 to ButtonConfigItem(
            436,
            R.drawable.button_mapping_a_norm,
            R.drawable.button_mapping_a_select,
            R.drawable.button_test_a_norm,
            R.drawable.button_test_a_select
        )),
        (437 to ButtonConfigItem(
            437,
            R.drawable.button_mapping_b_norm,
            R.drawable.button_mapping_b_select,
            R.drawable.button_test_b_norm,
            R.drawable.button_test_b_select
        )),
        (432 to ButtonConfigItem(
            432,
            R.drawable.button_mapping_up_norm,
            R.drawable.button_mapping_up_select,
            R.drawable.button_test_shizi,
            R.drawable.button_test_up_select
        )),
        (433 to ButtonConfigItem(
            433,
            R.drawable.button_mapping_down_norm,
            R.drawable.button_mapping_down_select,
            R.drawable.button_test_shizi,
            R.drawable.button_test_down_select
        )),
        (434 to ButtonConfigItem(
            434,
            R.drawable.button_mapping_left_norm,
            R.drawable.button_mapping_left_select,
            R.drawable.button_test_shizi,
            R.drawable.button_test_left_select
        )),
        (435 to ButtonConfigItem(
            435,
            R.drawable.button_mapping_right_norm,
            R.drawable.button_mapping_right_select,
            R.drawable.button_test_shizi,
            R.drawable.button_test_right_select
        )),
        (491 to ButtonConfigItem(491, R.drawable.button_mapping_up_left_norm, R.drawable.button_mapping_up_left_select)),
        (493 to ButtonConfigItem(493, R.drawable.button_mapping_up_right_norm, R.drawable.button_mapping_up_right_select)),
        (492 to ButtonConfigItem(492, R.drawable.button_mapping_down_left_norm, R.drawable.button_mapping_down_left_select)),
        (494 to ButtonConfigItem(494, R.drawable.button_mapping_down_right_norm, R.drawable.button_mapping_down_right_select)),
        (446 to ButtonConfigItem(
            446,
            R.drawable.button_mapping_lt_norm,
            R.drawable.button_mapping_lt_select,
            R.drawable.button_test_lt_norm,
            R.drawable.button_test_lt_norm
        )),
        (442 to ButtonConfigItem(
            442,
            R.drawable.button_mapping_lb_norm,
            R.drawable.button_mapping_lb_select,
            R.drawable.button_test_lb_norm,
            R.drawable.button_test_lb_select
        )),
        (447 to ButtonConfigItem(
            447,
            R.drawable.button_mapping_rt_norm,
            R.drawable.button_mapping_rt_select,
            R.drawable.button_test_rt_norm,
            R.drawable.button_test_rt_norm
        )),
        (443 to ButtonConfigItem(
            443,
            R.drawable.button_mapping_rb_norm,
            R.drawable.button_mapping_rb_select,
            R.drawable.button_test_rb_norm,
            R.drawable.button_test_rb_select
        )),
        (448 to ButtonConfigItem(
            448,
            R.drawable.button_mapping_l3_norm,
            R.drawable.button_mapping_l3_select,
            R.drawable.button_mapping_l3_norm,
            R.drawable.button_mapping_l3_select
        )),
        (449 to ButtonConfigItem(
            449,
            R.drawable.button_mapping_r3_norm,
            R.drawable.button_mapping_r3_select,
            R.drawable.button_mapping_r3_norm,
            R.drawable.button_mapping_r3_select
        )),
        (459 to ButtonConfigItem(
            459,
            R.drawable.button_mapping_l4_norm,
            R.drawable.button_mapping_l4_select,
            R.drawable.button_test_l4_norm,
            R.drawable.button_test_l4_select,
            R.string.button_l4_des_name
        )),
        (461 to ButtonConfigItem(
            461,
            R.drawable.button_mapping_r4_norm,
            R.drawable.button_mapping_r4_select,
            R.drawable.button_test_r4_norm,
            R.drawable.button_test_r4_select,
            R.string.button_r4_des_name
        )),
        (462 to ButtonConfigItem(
            462,
            R.drawable.button_mapping_l5_norm,
            R.drawable.button_mapping_l5_select,
            R.drawable.button_test_l5_norm,
            R.drawable.button_test_l5_select,
            R.string.button_l5_des_name
        )),
        (463 to ButtonConfigItem(
            463,
            R.drawable.button_mapping_r5_norm,
            R.drawable.button_mapping_r5_select,
            R.drawable.button_test_r5_norm,
            R.drawable.button_test_r5_select,
            R.string.button_r5_des_name
        )),
        (5 to ButtonConfigItem(
            5,
            R.drawable.button_mapping_l5_norm,
            R.drawable.button_mapping_l5_select,
            R.drawable.button_test_l5_norm,
            R.drawable.button_test_l5_select,
            R.string.button_l6_des_name
        )),
        (6 to ButtonConfigItem(
            6,
            R.drawable.button_mapping_r5_norm,
            R.drawable.button_mapping_r5_select,
            R.drawable.button_test_r5_norm,
            R.drawable.button_test_r5_select,
            R.string.button_r6_des_name
        )),
        (7 to ButtonConfigItem(
            7,
            R.drawable.button_mapping_l5_norm,
            R.drawable.button_mapping_l5_select,
            R.drawable.button_test_l5_norm,
            R.drawable.button_test_l5_select,
            R.string.button_l7_des_name
        )),
        (8 to ButtonConfigItem(
            8,
            R.drawable.button_mapping_r5_norm,
            R.drawable.button_mapping_r5_select,
            R.drawable.button_test_r5_norm,
            R.drawable.button_test_r5_select,
            R.string.button_r7_des_name
        )),
        (9 to ButtonConfigItem(
            9,
            R.drawable.button_mapping_l5_norm,
            R.drawable.button_mapping_l5_select,
            R.drawable.button_test_l5_norm,
            R.drawable.button_test_l5_select,
            R.string.button_l8_des_name
        )),
        (10 to ButtonConfigItem(
            10,
            R.drawable.button_mapping_r5_norm,
            R.drawable.button_mapping_r5_select,
            R.drawable.button_test_r5_norm,
            R.drawable.button_test_r5_select,
            R.string.button_r8_des_name
        )),
        (445 to ButtonConfigItem(
            445,
            R.drawable.button_mapping_start_norm,
            R.drawable.button_mapping_start_select,
            R.drawable.button_test_start_norm,
            R.drawable.button_test_start_select
        )),
        (444 to ButtonConfigItem(
            444,
            R.drawable.button_mapping_select_norm,
            R.drawable.button_mapping_select_select,
            R.drawable.button_test_select_norm,
            R.drawable.button_test_select_select
        )),
        (468 to ButtonConfigItem(
            468,
            R.drawable.button_mapping_prt_scn_norm,
            R.drawable.button_mapping_prt_scn_select
        )),

        (0 to ButtonConfigItem(
            0,
            R.drawable.button_mapping_norm_null,
            R.drawable.button_mapping_norm_null
        )),
        (255 to ButtonConfigItem(
            255,
            R.drawable.button_macro_norm,
            R.drawable.button_macro_select
        )),
        (254 to ButtonConfigItem(
            254,
            R.drawable.button_bing_select,
            R.drawable.button_bing_select
        )),

        (495 to ButtonConfigItem(
            495,
            R.drawable.button_mapping_l_left_norm,
            R.drawable.button_mapping_l_left_select,
        )),
        (496 to ButtonConfigItem(
            496,
            R.drawable.button_mapping_l_up_left_norm,
            R.drawable.button_mapping_l_up_left_select,
        )),
        (497 to ButtonConfigItem(
            497,
            R.drawable.button_mapping_l_up_norm,
            R.drawable.button_mapping_l_up_select,
        )),
        (498 to ButtonConfigItem(
            498,
            R.drawable.button_mapping_l_up_right_norm,
            R.drawable.button_mapping_l_up_right_select,
        )),
        (499 to ButtonConfigItem(
            499,
            R.drawable.button_mapping_l_right_norm,
            R.drawable.button_mapping_l_right_select,
        )),
        (500 to ButtonConfigItem(
            500,
            R.drawable.button_mapping_l_down_right_norm,
            R.drawable.button_mapping_l_down_right_select,
        )),
        (501 to ButtonConfigItem(
            501,
            R.drawable.button_mapping_l_down_norm,
            R.drawable.button_mapping_l_down_select,
        )),
        (502 to ButtonConfigItem(
            502,
            R.drawable.button_mapping_l_down_left_norm,
            R.drawable.button_mapping_l_down_left_select,
        )),

        (503 to ButtonConfigItem(
            503,
            R.drawable.button_mapping_r_left_norm,
            R.drawable.button_mapping_r_left_select,
        )),
        (504 to ButtonConfigItem(
            504,
            R.drawable.button_mapping_r_up_left_norm,
            R.drawable.button_mapping_r_up_left_select,
        )),
        (505 to ButtonConfigItem(
            505,
            R.drawable.button_mapping_r_up_norm,
            R.drawable.button_mapping_r_up_select,
        )),
        (506 to ButtonConfigItem(
            506,
            R.drawable.button_mapping_r_up_right_norm,
            R.drawable.button_mapping_r_up_right_select,
        )),
        (507 to ButtonConfigItem(
            507,
            R.drawable.button_mapping_r_right_norm,
            R.drawable.button_mapping_r_right_select,
        )),
        (508 to ButtonConfigItem(
            508,
            R.drawable.button_mapping_r_down_right_norm,
            R.drawable.button_mapping_r_down_right_select,
        )),
        (509 to ButtonConfigItem(
            509,
            R.drawable.button_mapping_r_down_norm,
            R.drawable.button_mapping_r_down_select,
        )),
        (510 to ButtonConfigItem(
            510,
            R.drawable.button_mapping_r_down_left_norm,
            R.drawable.button_mapping_r_down_left_select,
        )),

    )

    /**
     * mapNotNull walks the map's entries in insertion order and keeps each value. Because the
     * values are typed non-null, none are dropped, so the list has one item per key: 50 for the
     * map as built, starting with key 439 and ending with 510. The result is a new list, so later
     * changes to buttons do not show up in a list already returned. If an entry is put again under
     * an existing key, LinkedHashMap keeps that key's original position, so the new item appears
     * where the old one did.
     */
    fun getButtonList(): List<ButtonConfigItem> = buttons.mapNotNull { it.value }
}
